/*
 * Checks the invite screen with two users on one device. The inviter's code is read from the
 * stored user JSON. The invitee then submits that code with a direct HTTP call that carries the
 * invitee's own bearer token. Signing the inviter back in shows exactly one invitee, and a WeChat
 * share from the invite flow pays coins. Each login replaces the stored user and token, so every
 * value must be read right after the login it belongs to.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.miderix.modle.been.User;
import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theInviteScreenListsInviteesAndASharePaysCoins() throws Exception {
        Session s = new Session().boot().login("13970800008");
        // This read must come before the next login overwrites the stored user.
        String code = new Gson().fromJson(PreferenceUtil.getPrefrence("user", RuntimeEnvironment.getApplication()), User.class).getResult().getMy_invitation_code();
        s.login("13970800009");
        // the invitee enters the inviter's code
        String token = PreferenceUtil.getPrefrence("token", RuntimeEnvironment.getApplication());
        // The request is a POST with an empty form and the code in the query string. Its response
        // is closed without its status being checked.
        new OkHttpClient().newCall(new Request.Builder().url("http://app-server.example/api/invitation/input_invitation_code?invitation_code=" + code)
                .header("Authorization", "Bearer " + token).post(new FormBody.Builder().build()).build()).execute().close();
        s.login("13970800008");
        s.run("start ShareActivity");
        // listRecorder is read straight from the activity. A count of 1 is the single invitee
        // registered above.
        assertTrue(s.until(() -> ((ShareActivity) s.current()).listRecorder.getCount() == 1, 5000));
        s.run("click btn_invate");
        // the share picture has loaded
        assertTrue(s.until(() -> ((ImageView) s.find("img_bg", 0)).getDrawable() != null, 5000));
        // The WeChat target is picked, then "wechat share" plays WeChat's reply so that
        // DayShareActivity can claim the reward.
        s.run("click btn_share", "click layout_share_wx", "wechat share");
        assertTrue(s.current() instanceof DayShareActivity);
        // The toast uses a custom view, so its text is read from txt_msg rather than from
        // getTextOfLatestToast.
        assertTrue(s.until(() -> ShadowToast.getLatestToast() != null
                && ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_msg)).getText().toString().startsWith("分享成功,获得"), 5000));
    }
}
