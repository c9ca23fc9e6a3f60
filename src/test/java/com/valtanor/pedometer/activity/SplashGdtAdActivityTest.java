/*
 * Checks the GDT splash: at launch it shows the ad, starts at "跳过 5" and opens the main screen. On
 * return, a no-fill callback hands over to SplashAdActivity, which then closes back to the screen
 * that was already open.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashGdtAdActivityTest {

    @Test
    public void theAdCountsDownAndLeavesForTheMainScreen() throws Exception {
        Session s = new Session().boot();
        s.run("start SplashGdtAdActivity type=int:0");
        assertEquals("开屏广告", s.text("ad_box"));
        // No wait is used here, so the countdown must already read 5 as soon as the screen starts.
        assertEquals("跳过 5", s.text("txt_time"));
        assertTrue(s.until(() -> s.current() instanceof MainActivity, 6000));
    }

    @Test
    public void noFillOnAReturnSplashFallsBackWithoutASecondMainScreen() throws Exception {
        Session s = new Session().boot();
        // A WebActivity is opened first so that there is a known screen underneath the return
        // splash.
        s.run("start WebActivity tittle=t url=http://pedometer.example/fuwu");
        Activity below = s.current();
        s.run("start SplashGdtAdActivity type=int:1");
        ((SplashGdtAdActivity) s.current()).onNoAD(null);
        assertTrue(s.until(() -> s.current() instanceof SplashAdActivity, 2000));
        // The same WebActivity instance must come back, which proves that no second MainActivity
        // was opened.
        assertTrue(s.until(() -> s.current() == below, 8000));
    }
}
