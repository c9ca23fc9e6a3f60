/*
 * Tests the shared activity base through real screens. Returning from the background after more
 * than 20 seconds shows a splash once, and that splash gives the same main screen back. A splash
 * ad tapped before sign-in leads to the main screen. The video click check reports its amount
 * through a callback.
 */
package com.valtanor.pedometer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.activity.MainActivityTest;
import com.valtanor.pedometer.activity.SplashAdActivity;
import com.valtanor.pedometer.activity.SplashGdtAdActivity;
import com.valtanor.pedometer.fragment.WalkFragmentTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDataActivityTest {

    @Test
    public void backFromMoreThan20SecondsAwayTheSplashShowsOnce() throws Exception {
        Session s = MainActivityTest.main("13970700061");
        s.run("click img_close");
        MainActivity main = (MainActivity) s.current();
        assertTrue(s.until(() -> WalkFragmentTest.loaded(s), 10000));
        // home() sends the app to the background for the given number of milliseconds. After 5000
        // ms the same main screen is still on top.
        s.home(5000);
        assertSame(main, s.current());
        // After 21000 ms, which is past the 20-second limit, either splash kind may come up.
        s.home(21000);
        assertTrue(s.current() instanceof SplashAdActivity || s.current() instanceof SplashGdtAdActivity);
        // The splash then closes, and the main instance saved before must be current again.
        assertTrue(s.until(() -> s.current() == main, 8000));
    }

    @Test
    public void aSplashAdTappedBeforeSignInLeavesForTheMainScreen() throws Exception {
        Session s = new Session().boot();
        s.run("start SplashAdActivity type=int:0");
        assertTrue(s.until(() -> "开屏广告".equals(s.text("ad_box")), 5000));
        s.run("click ad_box");
        assertTrue(s.until(() -> s.current() instanceof MainActivity, 8000));
    }

    @Test
    public void theVideoClickHintTellsTheVideoAmount() throws Exception {
        Session s = MainActivityTest.main("13970700062");
        s.run("click img_close");
        MainActivity main = (MainActivity) s.current();
        // clike_vedio_coin is filled by the main screen's loads, and the check below depends on
        // it.
        assertTrue(s.until(() -> !com.miderix.modle.util.PreferenceUtil.getPrefrence("clike_vedio_coin", main).isEmpty(), 10000));
        // A one-element array holds the callback's answer, because a lambda can only assign into
        // an effectively final holder.
        String[] coin = new String[1];
        main.isCanClickVedioCoin("video2", (can, c) -> coin[0] = can + " " + c);
        assertTrue(s.until(() -> coin[0] != null, 5000));
        // The callback formats as "<can> <coins>"; a new user on video2 gets "true 30".
        assertEquals("true 30", coin[0]);
    }
}
