package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    public void aPhoneWithoutOneIsToldSoAndTheScreenCloses() throws Exception {
        Session phone = new Session().boot(false);
        phone.run("start SplashActivity");
        assertEquals("抱歉!您的设备不支持计步", ShadowToast.getTextOfLatestToast());
        phone.pass(2100);
        assertNull(phone.current());
    }
}
