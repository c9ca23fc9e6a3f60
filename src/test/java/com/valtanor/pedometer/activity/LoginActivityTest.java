/*
 * Drives the sign-in screens through a Session script and checks the result in three places: the
 * server log, the stored preferences and the screen left in front. One test follows a phone
 * sign-in to the WeChat binding screen. One covers input checks and a send-code countdown that
 * keeps running after the screen is left. One opens the privacy page and then refuses the terms.
 * Each test boots its own Session, and the first also resets a static field by reflection so its
 * result cannot come from an earlier test.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.miderix.modle.util.PreferenceUtil;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.valtanor.pedometer.service.StepServiceTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void theCodeSignsInStoresTheUserAndSetsUpTheOfferWalls() throws Exception {
        Field wall = PceggsWallUtils.class.getDeclaredField("app");
        wall.setAccessible(true);
        // Clears the static field before signing in, so the non-null check at the end proves that
        // this login filled it.
        wall.set(null, null);
        // Only log text written after this offset is searched, so entries from earlier tests
        // cannot satisfy the check.
        int seen = StepServiceTest.serverLog().length();
        Session s = new Session().boot().login("13970700011");
        // the phone and its code went over https
        assertTrue(StepServiceTest.serverLog().substring(seen).contains("POST https://app-server.example/api/phone_login "));
        assertTrue(s.current() instanceof BindWxActivity);
        BindWxActivity bind = (BindWxActivity) s.current();
        assertEquals("13970700011", bind.getLoginUser().getResult().getPhone());
        assertFalse(PreferenceUtil.getPrefrence("token", bind).isEmpty());
        assertNotNull(wall.get(null));
    }

    @Test
    public void badNumbersAndAWrongCodeAreRefusedAndTheCountdownOutlivesTheScreen() throws Exception {
        Session s = new Session().boot();
        s.run("start LoginActivity", "click btn_yes", "click btn_login", "grant");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        s.run("text edit_phone 1397070001", "click btn_login");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String code = s.sms("13970700012", "text edit_phone 13970700012", "click btn_verification");
        assertTrue(s.until(() -> s.text("btn_verification").matches("5[0-8]秒后重新获取"), 5000));
        s.run("back", "start LoginActivity");
        assertEquals("13970700012", s.text("edit_phone"));
        assertFalse(s.find("btn_verification", 0).isEnabled());
        // The upper bound is one below the earlier check's bound, which shows the countdown kept
        // going instead of restarting at its top.
        assertTrue(s.until(() -> s.text("btn_verification").matches("5[0-7]秒后重新获取"), 2000));
        // Picks a code that cannot be the one sent: if the server sent 0000 the test types 0001,
        // otherwise it types 0000.
        s.run("text edit_psd " + (code.equals("0000") ? "0001" : "0000"), "click btn_login");
        assertTrue(s.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(s.current() instanceof LoginActivity);
    }

    @Test
    public void thePrivacyPageOpensAndRefusingTheTermsCloses() throws Exception {
        Session s = new Session().boot();
        s.run("start LoginActivity", "click txt_yszc");
        assertTrue(s.current() instanceof WebActivity);
        assertEquals("《走路赚吧隐私政策》", s.text("txt_tittle"));
        WebView web = s.current().findViewById(com.valtanor.pedometer.R.id.web_view);
        assertEquals("http://walkapp.example/yinsi", Shadows.shadowOf(web).getLastLoadedUrl());
        s.run("click img_back", "click btn_no");
        assertNull(s.current());
    }
}
