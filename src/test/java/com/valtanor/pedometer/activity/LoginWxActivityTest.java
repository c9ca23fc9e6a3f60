/*
 * Covers WeChat sign-in: a helper brings a fresh Session to the WeChat login screen and answers it
 * with a code, then each test checks where the app lands and which user it stores. A new WeChat
 * user must bind a phone by SMS code before reaching the main screen. A WeChat account already
 * bound to a phone goes straight there.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginWxActivityTest {

    /**
     * Accepts the terms, asks for WeChat login and grants permissions; the second tap on layout_wx
     * then starts the WeChat step that the scripted code answers.
     */
    static Session wxLogin(String code) throws Exception {
        Session s = new Session().boot();
        s.run("start LoginActivity", "click btn_yes", "click layout_wx", "grant");
        assertTrue(s.current() instanceof LoginWxActivity);
        return s.run("click layout_wx", "wechat " + code);
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndReachesTheMainScreen() throws Exception {
        Session s = wxLogin("wxnew13970700021");
        assertTrue(s.until(() -> "请绑定手机号".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String code = s.sms("13970700021", "text edit_phone 13970700021", "click btn_verification");
        s.run("text edit_psd " + code, "click btn_bind");
        assertTrue(s.until(() -> s.current() instanceof MainActivity, 10000));
        MainActivity main = (MainActivity) s.current();
        assertEquals("13970700021", main.getLoginUser().getResult().getPhone());
        assertFalse(main.getLoginUser().getResult().getOpenid().isEmpty());
    }

    @Test
    public void aWeChatBoundToAPhoneSignsInAtOnce() throws Exception {
        Session s = new Session().boot().login("13970700022").run("click layout_wx", "wechat wx13970700022");
        assertTrue(s.until(() -> s.current() instanceof MainActivity, 10000));
        MainActivity first = (MainActivity) s.current();
        s.run("start LoginWxActivity", "click layout_wx", "wechat wx13970700022");
        // Comparing with the first instance makes sure a new main screen opened, rather than the
        // old one simply staying in front.
        assertTrue(s.until(() -> s.current() instanceof MainActivity && s.current() != first, 10000));
        assertEquals("13970700022", ((MainActivity) s.current()).getLoginUser().getResult().getPhone());
    }
}
