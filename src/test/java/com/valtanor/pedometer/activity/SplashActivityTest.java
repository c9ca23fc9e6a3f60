/*
 * Covers the splash screen's three outcomes: a normal boot reaches MainActivity; a stored
 * splash_radio that gives all the weight to ylh routes to SplashGdtAdActivity and writes the ad
 * flags; and boot(false) shows the unsupported-device toast and closes. The first outcome allows a
 * long wait of 15000 ms.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aPhoneWithAStepCounterReachesTheMainScreen() throws Exception {
        Session phone = new Session().boot();
        phone.run("start SplashActivity");
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity, 15000));
    }

    @Test
    public void theStoredRatioPicksTheGdtSplashAndTheAdFlagsAreWritten() throws Exception {
        Session phone = new Session().boot();
        // Weights of 0 and 100 leave only the ylh side possible, so the route is certain rather
        // than random.
        PreferenceUtil.setPrefrence("splash_radio", "{\"pangle\":0,\"ylh\":100}", RuntimeEnvironment.getApplication());
        phone.run("start SplashActivity");
        assertTrue(phone.until(() -> phone.current() instanceof SplashGdtAdActivity, 3000));
        assertTrue(PreferenceUtil.getPrefrenceBool("show_ad", phone.current()));
        // type 0 marks a splash at launch; SplashAdActivityTest shows that type 1 is a splash on
        // return, which only closes.
        assertEquals(0, phone.current().getIntent().getIntExtra("type", -1));
    }

    @Test
    public void aPhoneWithoutOneIsToldSoAndTheScreenCloses() throws Exception {
        Session phone = new Session().boot(false);
        phone.run("start SplashActivity");
        // The toast is checked with no wait, so it is shown during start itself.
        assertEquals("抱歉!您的设备不支持计步", ShadowToast.getTextOfLatestToast());
        // null from current() means no activity is left open.
        assertTrue(phone.until(() -> phone.current() == null, 3000));
    }
}
