/*
 * Drives YLFeedFragment through a booted Session on a Robolectric runner. The first test waits for
 * the first row to load, taps it to start playback, then adds a comment both on the server and as
 * an event, and expects the row's comment count to rise by one. The second test checks the
 * adapter's row count for one page, finds the ad row at position 4, and expects a second page to
 * arrive once the list reaches its last row.
 */
package com.draralio.sdk.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ui.comment.add.AddCommentEvent;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class YLFeedFragmentTest {

    @Test
    public void theFeedPlaysATappedRowAndShowsANewComment() throws Exception {
        Session s = new Session().boot();
        s.run("fragment com.draralio.sdk.ui.feed.YLFeedFragment");
        // The condition polls for up to 3000; while the title view cannot be found, s.text throws
        // IllegalArgumentException, and the catch turns that into "not yet" so until keeps polling
        // instead of failing.
        assertTrue(s.until(() -> {
            try {
                return s.text("yl_feed_title").equals("公园晨走");
            } catch (IllegalArgumentException e) {
                return false;
            }
        }, 3000));
        assertEquals("♥ 937   评论 13", s.text("yl_feed_count"));
        // Waits 300 before the tap so the first row is in place when the click is sent.
        s.run("wait 300", "click yl_feed_title");
        ViewGroup content = (ViewGroup) s.find("layout_content", 0);
        assertTrue(s.until(() -> content.getChildCount() == 1, 3000));
        // Only one child in layout_content shows that the tap started a single player, and its
        // text marks the playing state.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("▶ 播放中"));
        // someone comments on the video in the SDK's page, which then tells the feed
        HttpURLConnection c = (HttpURLConnection) new URL(Urls.getCommonUrl(Path.COMMENT_ADD) + "?video_id=v1001&content=good&user_hash=h1").openConnection();
        // A 200 here means the server now holds 14 comments for v1001, so the event below has a
        // raised count to read.
        assertEquals(200, c.getResponseCode());
        // The event carries only the video id, and the count is checked again after it, so 13
        // becoming 14 shows the feed updated that row.
        YLEventEngine.getDefault().post(new AddCommentEvent("v1001"));
        assertTrue(s.until(() -> s.text("yl_feed_count").equals("♥ 937   评论 14"), 3000));
    }

    @Test
    public void aPageHasItsAdRowAndTheNextComesNearTheEnd() throws Exception {
        Session s = new Session().boot();
        s.run("fragment com.draralio.sdk.ui.feed.YLFeedFragment");
        assertTrue(s.until(() -> s.text("yl_feed_title").equals("公园晨走"), 3000));
        RecyclerView list = (RecyclerView) s.find("rv_video", 0);
        int rows = list.getAdapter().getItemCount();
        assertEquals(20 + 1 + 1, rows); // videos, the ad row, the footer
        // Scrolling to position 4 makes the list bind a holder there, so
        // findViewHolderForAdapterPosition can return the ad holder.
        list.scrollToPosition(4);
        assertTrue(s.until(() -> list.findViewHolderForAdapterPosition(4) instanceof YLFeedAdViewHolder, 3000));
        // Scrolling to the footer row should load the next page: 22 + 21 = 43 rows expected.
        list.scrollToPosition(rows - 1);
        assertTrue(s.until(() -> list.getAdapter().getItemCount() == rows + 21, 3000));
    }
}
