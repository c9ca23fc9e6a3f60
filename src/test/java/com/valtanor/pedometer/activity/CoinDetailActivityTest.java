/*
 * Opens the coin log page from a signed-in profile on a fixed screen size, with the user's
 * server-side log filled from a helper. It checks that the log arrives 20 rows at a time and that
 * an idle scroll at the last row fetches the other 5. It also checks that a page the server
 * refuses once is asked for again on the next scroll, and that an empty log shows a toast while
 * the page still replaces the loading view.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.profile;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.server;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.shown;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CoinDetailActivityTest {

    /** The user's coin log holds 25 rows; the detail page opens on its first 20. */
    @SuppressWarnings("unchecked")
    static ListView openALogOf25(Session s, String phone) throws Exception {
        // The server's log for the phone can be changed in place, so rows added here are what the
        // page loads.
        java.util.List<java.util.Map<String, Object>> log = (java.util.List<java.util.Map<String, Object>>) server(phone, "log");
        // Every row has the same date and amount, and the remark is numbered from "签到0" to "签到24".
        for (int i = 0; i < 25; i++) log.add(new java.util.HashMap<>(java.util.Map.of("created_at", "2024-01-01 08:00", "remark", "签到" + i, "tu_money", "+100")));
        s.run("click layout_tx");
        ListView list = (ListView) s.current().findViewById(com.valtanor.pedometer.R.id.list_recorder);
        // Waits until the first 20 rows are present and layout_main is shown, so callers start
        // from a fully loaded page.
        assertTrue(s.until(() -> list.getCount() == 20 && shown(s, "layout_main"), 5000));
        return list;
    }

    @Test
    public void theLogComesTwentyAPageAndMoreAtTheEnd() throws Exception {
        Session s = profile("13971000021", 2500);
        ListView list = openALogOf25(s, "13971000021");
        assertEquals("2500", s.text("txt_coin"));
        // the user scrolls to the end
        java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        // Row 19 is the last one loaded; the list must actually show it before the scroll event is
        // sent.
        list.setSelection(19);
        assertTrue(s.until(() -> list.getLastVisiblePosition() == 19, 2000));
        ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 20 + 5 = 25 once the second page is added.
        assertTrue(s.until(() -> list.getCount() == 25, 5000));
    }

    @Test
    public void aPageTheServerRefusesIsAskedForAgainOnTheNextScroll() throws Exception {
        Session s = profile("13971000023", 2500);
        ListView list = openALogOf25(s, "13971000023");
        java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) f.get(list);
        list.setSelection(19);
        assertTrue(s.until(() -> list.getLastVisiblePosition() == 19, 2000));
        // the server refuses the second page once (the session is not known to it)
        Object token = server("13971000023", "token");
        // A token the server does not know makes it refuse the second page, which shows up as the
        // login toast.
        server("13971000023", "token", "expired");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(s.until(() -> toast().equals("请先登录"), 5000));
        // The stored token is put back, so the next idle scroll succeeds.
        server("13971000023", "token", token);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The list reaching 25 shows the refused page was requested again and not skipped.
        assertTrue(s.until(() -> list.getCount() == 25, 5000));
    }

    @Test
    public void anEmptyLogSaysSoAndShowsThePage() throws Exception {
        // No rows are added to this user's log, so the first request comes back empty.
        Session s = profile("13971000022", -1);
        s.run("click layout_tx");
        assertTrue(s.until(() -> toast().equals("没有更多数据了"), 5000));
        // After 1100 the loading image must be gone and the page shown, even though no rows
        // arrived.
        s.pass(1100);
        assertTrue(shown(s, "layout_main"));
        assertFalse(shown(s, "img_load"));
    }
}
