/*
 * Drives the app through a Session to the video player, pages ten videos forward to one author,
 * and raises that author's follower count directly on the server. It then opens the author's page
 * and checks that it shows the server's figures. Follow and unfollow are checked against the
 * displayed count and against FollowEvent and FollowListEvent posts. The two subscriber methods
 * collect these into a shared list while the test is registered on YLEventEngine. The test ends by
 * switching the list style and opening a video from it.
 */
package com.draralio.sdk.ui.cp.detail;

import static com.valtanor.pedometer.fragment.VedioFragmentTest.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ui.event.FollowEvent;
import com.draralio.sdk.ui.event.FollowListEvent;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CpDetailFragmentTest {
    /**
     * Filled only between the register and unregister calls below, so the count checked after the
     * follow click covers that click alone.
     */
    final List<Object> events = new ArrayList<>();

    @YLSubscribe
    public void on(FollowEvent e) {
        events.add(e);
    }

    @YLSubscribe
    public void on(FollowListEvent e) {
        events.add(e);
    }

    @Test
    public void theAuthorsPageFollowsTogglesItsListAndOpensAVideo() throws Exception {
        Session s = main("13971100021");
        s.run("click layout_vedio");
        // Waits up to 5000 ms for the author name to appear before paging through the videos.
        assertTrue(s.until(() -> !s.text("yl_little_author").isEmpty(), 5000));
        for (int i = 0; i < 10; i++) s.run("click yl_little_next");
        assertEquals("@跑步小白", s.text("yl_little_author"));
        // meanwhile someone else follows the author: the video list's copy says 860, the server 861
        HttpURLConnection c = (HttpURLConnection) new URL(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW) + "?id=102&is_del=0&user_hash=h2").openConnection();
        assertEquals(200, c.getResponseCode());
        s.run("click yl_little_author");
        assertTrue(s.current() instanceof CpDetailActivity);
        // the page's own loads are in: the author's videos and the server's count
        assertTrue(s.until(() -> "1.0w".equals(s.text("tv_like_count")) && "861".equals(s.text("num_follow")), 5000));
        assertEquals("跑步小白", s.text("nick_name"));
        assertEquals("这个人很懒，什么都没有留下", s.text("desc"));
        assertEquals("9", s.text("num_video"));
        YLEventEngine.getDefault().register(this);
        s.run("click tv_follow");
        assertTrue(s.until(() -> s.text("tv_follow").equals("已关注"), 5000));
        assertEquals("862", s.text("num_follow"));
        // One follow click yields two events; registering just before the click keeps earlier
        // posts out of the list.
        assertEquals(2, events.size());
        // Lets 1100 ms of time pass between the follow click and the unfollow click.
        s.pass(1100);
        s.run("click tv_follow");
        assertTrue(s.until(() -> s.text("tv_follow").equals("+ 关注"), 3000));
        // Back to 861, not 860: the unfollow removes only the app's own follow, so the outside
        // follow made above still counts.
        assertEquals("861", s.text("num_follow"));
        YLEventEngine.getDefault().unregister(this);
        s.run("click im_list_style");
        assertEquals("第一次跑三公里", s.text("video_title"));
        s.run("click video_title");
        assertTrue(s.current() instanceof YLLittleVideoActivity);
        assertEquals("第一次跑三公里", s.text("yl_little_title"));
    }
}
