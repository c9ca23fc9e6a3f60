/*
 * Robolectric checks of the video tab inside MainActivity. main brings a new user through login,
 * WeChat binding and the optional new-version dialog to a loaded walk tab with ads switched on,
 * and the tests then open the video tab. They read the player's status text through player, force
 * ring progress by reflection to count rewards and the interstitial, and confirm that the ring
 * thread started for the tab ends once its host activity finishes.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class VedioFragmentTest {

    /** A new phone user, logged in and bound to WeChat, on MainActivity. */
    public static Session main(String phone) throws Exception {
        Session s = new Session().boot();
        // what the splash stores from the server's online setting: ads (and the game and video tabs) on
        PreferenceUtil.setPrefrenceBool("show_ad", true, org.robolectric.RuntimeEnvironment.getApplication());
        s.login(phone).run("click layout_wx", "wechat wx" + phone);
        if (!s.until(() -> s.current() instanceof MainActivity, 10000)) throw new AssertionError("no MainActivity");
        // This wait's result is not checked: either the close button or the tab layout may appear
        // first, and the next lines handle both.
        s.until(() -> shown(s, "img_close") != null || shown(s, "content_layout") != null, 5000);
        if (shown(s, "img_close") != null) s.run("click img_close"); // the new-version dialog: later
        if (!s.until(() -> s.current().findViewById(com.valtanor.pedometer.R.id.content_layout).isShown(), 10000))
            throw new AssertionError("no MainActivity with its tabs");
        if (!s.until(() -> WalkFragmentTest.loaded(s), 10000)) throw new AssertionError("the walk tab did not load");
        return s;
    }

    /** The visible view with that id name, or null. */
    public static android.view.View shown(Session s, String id) {
        // Session.find signals a missing view with IllegalArgumentException, turned here into null
        // so waits can poll for a view that is not there yet.
        try {
            return s.find(id, 0);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static VedioFragment tab(Session s) {
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) s.current()).getSupportFragmentManager().getFragments())
            if (f instanceof VedioFragment) return (VedioFragment) f;
        throw new AssertionError("no video tab");
    }

    static String player(Session s) {
        // The player's first child is a TextView whose text begins with a play or pause mark,
        // which the tests compare by prefix.
        android.view.ViewGroup box = tab(s).getView().findViewById(com.draralio.sdk.ui.R.id.yl_little_player);
        return ((android.widget.TextView) box.getChildAt(0)).getText().toString();
    }

    @Test
    public void aWatchedVideoFillsTheRingAndPays() throws Exception {
        Session s = main("13971100001");
        s.run("click layout_vedio");
        assertTrue(s.until(() -> !s.text("yl_little_author").isEmpty(), 5000));
        assertTrue(player(s).startsWith("▶ 播放中"));
        assertTrue(s.until(() -> shown(s, "txt_coin") != null, 14000));
        assertEquals("恭喜您获得10金币", s.text("txt_coin"));
        assertEquals("2/3", s.text("txt_num"));
        // Switching to the game tab pauses the player, and coming back resumes it.
        s.run("click layout_game");
        assertTrue(player(s).startsWith("❚❚ 已暂停"));
        s.run("click layout_vedio");
        assertTrue(player(s).startsWith("▶ 播放中"));
    }

    @Test
    public void theFifthFinishedRingShowsTheFirstInterstitial() throws Exception {
        Session s = main("13971100002");
        s.run("click layout_vedio");
        assertTrue(s.until(() -> !s.text("yl_little_author").isEmpty(), 5000));
        Field progress = VedioFragment.class.getDeclaredField("progress");
        progress.setAccessible(true);
        for (int ring = 1; ring <= 5; ring++) {
            if (ring > 1) s.run("click yl_little_next");
            // Setting the private progress field to 350 is what the test relies on to finish a
            // ring, in place of waiting out the video.
            progress.setInt(tab(s), 350);
            // The counter wraps over three: ring 1 gives 2/3, ring 2 gives 3/3, ring 3 gives 1/3,
            // ring 4 gives 2/3 and ring 5 gives 3/3.
            String next = (ring % 3 + 1) + "/3";
            assertTrue(s.until(() -> s.text("txt_num").equals(next), 3000));
            // The ad_cp_show preference stays empty through rings 1 to 4 and is set only at the
            // fifth.
            assertEquals(ring == 5, !PreferenceUtil.getPrefrence("ad_cp_show", s.current()).isEmpty());
        }
    }

    @Test
    public void theRingThreadEndsWithTheTab() throws Exception {
        Session s = main("13971100003");
        s.run("click layout_vedio");
        VedioFragment tab = tab(s);
        assertTrue(ringThreadAlive(tab));
        s.current().finish();
        // settle lets the finish run through to the fragment's teardown before the thread is
        // looked for.
        s.settle();
        assertTrue(s.until(() -> !ringThreadAlive(tab), 1000));
    }

    static boolean ringThreadAlive(VedioFragment tab) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are picked by the ring runnable's class name, then matched to this exact tab
            // through the inner class's reference to its enclosing fragment, so threads left by
            // other tabs do not count.
            if (!t.isAlive() || !t.getClass().getName().endsWith("VedioFragment$LokingRunnable")) continue;
            try {
                Field outer = t.getClass().getDeclaredField("this$0");
                outer.setAccessible(true);
                if (outer.get(t) == tab) return true;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
