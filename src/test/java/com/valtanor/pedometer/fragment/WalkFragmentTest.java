/*
 * Robolectric checks of the walk tab, the app's home screen. signedIn turns ads on and logs a new
 * number in, walkTab binds WeChat, closes the dialog that follows and waits for loaded, and the
 * tests then drive step counts, refresh, coin claims, signing in and the banner bonus. Dialogs are
 * found through ShadowDialog, toasts through ShadowToast, and uploads through the server log read
 * by StepServiceTest.serverLog, searched only past an offset taken before each action.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.GetStepCoinActivity;
import com.valtanor.pedometer.activity.LoginWxActivity;
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.activity.VedioActivity;
import com.valtanor.pedometer.dialog.GetCoinDialog;
import com.valtanor.pedometer.dialog.GetCoinSuccessDialog;
import com.valtanor.pedometer.dialog.GetCoinSuccessNoDoubleDialog;
import com.valtanor.pedometer.service.StepServiceTest;
import com.valtanor.pedometer.start.Session;
import com.valtanor.pedometer.weight.CoinView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalkFragmentTest {

    /** A phone whose splash found ads on, signed in with a new number (BindWxActivity). */
    static Session signedIn(String phone) throws Exception {
        Session s = new Session().boot();
        PreferenceUtil.setPrefrenceBool("show_ad", true, RuntimeEnvironment.getApplication());
        return s.login(phone);
    }

    /** Binds WeChat; the app lands on MainActivity's walk tab. */
    static Session walkTab(Session s, String phone) throws Exception {
        s.run("click layout_wx", "wechat w" + phone);
        // The close button belongs to the dialog shown on arrival; closing it uncovers the walk
        // tab.
        assertTrue(s.until(() -> shown(s, "img_close"), 10000));
        s.run("click img_close");
        assertTrue(s.until(() -> loaded(s), 10000));
        // the app drops a tap that comes within a second (wall-clock time) of the tab's opening: its quick-tap guard
        s.pass(1000);
        return s;
    }

    /** The walk tab as a user sees it once its loads are in: its "金币领取中..." box has closed and the coin bubble shows. */
    public static boolean loaded(Session s) {
        return walk(s) != null && !showing(GetCoinDialog.class) && shown(s, "coin_view3");
    }

    static WalkFragment walk(Session s) {
        if (!(s.current() instanceof MainActivity)) return null;
        for (Fragment f : ((MainActivity) s.current()).getSupportFragmentManager().getFragments())
            if (f instanceof WalkFragment && f.isResumed()) return (WalkFragment) f;
        return null;
    }

    static boolean showing(Class<? extends Dialog> type) {
        // Robolectric keeps dialogs in this list after they are dismissed, so isShowing is checked
        // as well.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return true;
        return false;
    }

    static boolean shown(Session s, String id) {
        try {
            // find throws IllegalArgumentException for an id with no visible view, and that case
            // reads as false.
            return s.find(id, 0) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static String toast() {
        // The toast uses a custom view holding txt_msg, so its text is read from that view;
        // callers check first that a toast exists.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void countedStepsFillTheGaugeAndAreUploaded() throws Exception {
        Session s = walkTab(signedIn("13970800002"), "13970800002");
        // The first reading is the baseline, so 10000 then 11234 mean 1234 steps today, and the
        // gauge shows what remains to the next stage: 3000 - 1234 = 1766.
        s.run("steps 10000", "steps 11234");
        assertTrue(s.until(() -> "1766".equals(s.text("txt_noty_step")), 5000));
        assertEquals("3000", s.text("txt_next_step"));
        // Log text before this offset is ignored, so only the upload set off by the screen-off
        // broadcast below can pass.
        int seen = StepServiceTest.serverLog().length();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(s.until(() -> StepServiceTest.serverLog().substring(seen).contains("update_step {step=1234,"), 8000));
        assertEquals("领取金币", s.text("txt_getcoin"));
    }

    @Test
    public void homeDataShowsTheSignStripAndTodaysStepRanking() throws Exception {
        Session s = walkTab(signedIn("13970800003"), "13970800003");
        assertEquals("1天", s.text("txt_day"));
        assertEquals("10", s.text("txt_coin_num"));
        s.run("steps 20000", "steps 22345");
        // 20000 then 22345 are 2345 steps, leaving 3000 - 2345 = 655 to the next stage.
        assertTrue(s.until(() -> "655".equals(s.text("txt_noty_step")), 5000));
        // The refresh listener is private in SwipeRefreshLayout, so it is fetched by reflection
        // and called directly, as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(s.find("swip", 0))).onRefresh();
        assertTrue(s.until(() -> {
            // Ranking rows are scanned up to 20 deep for one showing this user's 2345 steps; find
            // throws once the index passes the last txt_walk view, which ends the scan as not
            // found.
            for (int i = 0; shown(s, "txt_walk") && i < 20; i++) {
                try {
                    if (((TextView) s.find("txt_walk", i)).getText().toString().equals("2345步")) return true;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            }
            return false;
        }, 8000));
    }

    @Test
    public void aReachedStageIsClaimedAndDoubledByAVideo() throws Exception {
        Session s = walkTab(signedIn("13970800004"), "13970800004");
        // The claim flow: the coin button opens GetStepCoinActivity, its coin pays 10 coins in
        // GetCoinSuccessDialog, doubling opens VedioActivity, and its get button, enabled once the
        // video allows, pays again in GetCoinSuccessNoDoubleDialog.
        s.run("click txt_getcoin");
        assertTrue(s.current() instanceof GetStepCoinActivity);
        assertTrue(s.until(() -> shown(s, "img_coin"), 5000));
        s.run("click img_coin");
        assertTrue(s.until(() -> showing(GetCoinSuccessDialog.class), 8000));
        assertEquals("10金币", s.text("txt_coin"));
        assertEquals("10金币", s.text("txt_my_coin"));
        s.run("click btn_double");
        assertTrue(s.current() instanceof VedioActivity);
        assertTrue(s.until(() -> s.find("btn_get", 0).isEnabled(), 6000));
        s.run("click btn_get");
        assertTrue(s.until(() -> showing(GetCoinSuccessNoDoubleDialog.class), 8000));
        assertEquals("10金币", s.text("txt_coin"));
        // The coin-claiming dialog must be gone after the second payment.
        assertFalse(showing(GetCoinDialog.class));
    }

    @Test
    public void signingInPaysTheDayAndMovesTheStrip() throws Exception {
        Session s = walkTab(signedIn("13970800005"), "13970800005");
        // Offset into the server log, so only requests made by the tap below are searched.
        int seen = StepServiceTest.serverLog().length();
        s.run("click txt_sign");
        assertTrue(s.until(() -> showing(GetCoinSuccessDialog.class), 8000));
        assertEquals("签到成功 获得 ", s.text("txt_notify"));
        assertEquals("10金币", s.text("txt_coin"));
        assertTrue(s.until(() -> "1天".equals(s.text("txt_sign_day")), 10000));
        // the signed claim went over https
        assertTrue(StepServiceTest.serverLog().substring(seen).contains("GET https://app-server.example/api/money/sign "));
    }

    @Test
    public void theBubbleCoinPaysTheAmountItShows() throws Exception {
        Session s = walkTab(signedIn("13970800006"), "13970800006");
        assertTrue(s.until(() -> shown(s, "coin_view3"), 5000));
        // The amount is read off the bubble before the tap, and the success dialog must show the
        // same figure.
        String coins = ((CoinView) s.find("coin_view3", 0)).getCoinNum();
        s.run("click coin_view3");
        assertTrue(s.until(() -> showing(GetCoinSuccessDialog.class), 8000));
        assertEquals("收取金币 获得 ", s.text("txt_notify"));
        assertEquals(coins + "金币", s.text("txt_coin"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aUserActiveYesterdayGetsTheBannerClickBonus() throws Exception {
        // The user exists from here, but the walk tab is not opened until the server's record of
        // yesterday's steps is changed below.
        Session s = signedIn("13970800007");
        // the stand-in server (outside the sandbox) remembers steps walked yesterday
        Field users = ClassLoader.getSystemClassLoader().loadClass("server.Backend").getDeclaredField("users");
        users.setAccessible(true);
        for (Object u : ((Map<?, ?>) users.get(null)).values()) {
            Field phone = u.getClass().getDeclaredField("phone"), steps = u.getClass().getDeclaredField("steps");
            phone.setAccessible(true);
            steps.setAccessible(true);
            // Steps are keyed by date text in ISO form, so yesterday's key is
            // LocalDate.now().minusDays(1) as yyyy-MM-dd, given 3000 steps.
            if ("13970800007".equals(phone.get(u))) ((Map<String, Integer>) steps.get(u)).put(LocalDate.now().minusDays(1).toString(), 3000);
        }
        walkTab(s, "13970800007");
        assertTrue(s.until(() -> shown(s, "txt_click_adv") && "点击下方广告可获取20金币".equals(s.text("txt_click_adv")), 10000));
        s.run("click ad_box");
        assertTrue(s.until(() -> ShadowToast.getLatestToast() != null && toast().equals("恭喜你获得20金币"), 10000));
    }

    @Test
    public void aLoggedOutTapAsksToLogIn() throws Exception {
        Session s = new Session().boot();
        // Waiting 1500 ms carries the tap past the tab's one-second quick-tap guard; with no user,
        // the tap brings up the login question in place of the claim flow.
        s.run("fragment WalkFragment", "wait 1500", "click txt_getcoin");
        assertEquals("用户未登录,是否登录", s.text("txt_msg"));
        // txt_right is the question's confirming side, which leads to LoginWxActivity.
        s.run("click txt_right");
        assertTrue(s.current() instanceof LoginWxActivity);
    }
}
