/*
 * Logs a user in, opens BindedPhoneActivity and checks the masked current number. It then verifies
 * that number with its SMS code, moves on to BindPhoneActivity, binds a new number with that
 * number's code, and expects a success toast, the new number in the stored user preference, and
 * both calls in the server log sent as HTTPS POSTs.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.service.StepServiceTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindedPhoneActivityTest {

    @Test
    public void thePhoneIsChangedAfterTheCurrentOneIsVerified() throws Exception {
        Session s = new Session().boot().login("13970700031");
        s.run("start BindedPhoneActivity");
        // The log's current length is noted so that only the requests made by this test are
        // searched afterwards.
        int seen = StepServiceTest.serverLog().length();
        // Only the first four and last three digits of the number are shown.
        assertEquals("1397****031", s.text("txt_phone"));
        // Runs the given steps and takes the code sent to that number, which is then typed into
        // edit_psd.
        String code = s.sms("13970700031", "click btn_upload", "click btn_verification");
        s.run("text edit_psd " + code, "click btn_bind");
        assertTrue(s.until(() -> s.current() instanceof BindPhoneActivity, 10000));
        code = s.sms("13970700032", "text edit_phone 13970700032", "click btn_verification");
        s.run("text edit_psd " + code, "click btn_bind");
        assertTrue(s.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        serverUser("13970700032");
        // The saved "user" preference must now hold the new number, not only the server.
        assertTrue(PreferenceUtil.getPrefrence("user", RuntimeEnvironment.getApplication()).contains("13970700032"));
        // the phone and its code went over https
        String log = StepServiceTest.serverLog().substring(seen);
        assertTrue(log.contains("POST https://app-server.example/api/send_msg_code ") && log.contains("POST https://app-server.example/api/bind_phone "));
    }
}
