/*
 * Checks the reward video page on its own. It opens with num 40 and shows that amount. The claim
 * button stays locked through a per-second countdown, leaves non-back keys to the system, and
 * finishes with RESULT_OK and the coins in the result intent.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VedioActivityTest {

    @Test
    public void theClaimUnlocksAfterThreeSecondsAndReturnsTheCoins() throws Exception {
        Session s = new Session().boot();
        // The num extra of 40 must come back both in the text and in the result's "coin" extra.
        s.run("start VedioActivity num=int:40");
        Activity page = s.current();
        assertEquals("本次获得40金币", s.text("txt_get_coin"));
        assertFalse(s.find("btn_get", 0).isEnabled());
        // its last second: still locked
        assertTrue(s.until(() -> "1秒后可领取".equals(s.text("btn_get")), 3000));
        assertFalse(s.find("btn_get", 0).isEnabled());
        assertTrue(s.until(() -> "点击领取".equals(s.text("btn_get")), 3000));
        assertTrue(s.find("btn_get", 0).isEnabled());
        // keys other than back (volume here) are left to the system
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        s.run("click btn_get");
        // Tapping claim both finishes the page and sets the result that its caller (for example
        // the task tab) reads.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(40, shadowOf(page).getResultIntent().getIntExtra("coin", 0));
    }
}
