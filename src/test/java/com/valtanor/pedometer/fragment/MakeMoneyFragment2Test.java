/*
 * Builds the task tab that several test classes share and tests its rows. taskTab signs in a new
 * user by phone and WeChat, closes the version dialog, and waits for the walk tab and then for
 * every row's own load. It also waits out the tab's quick-tap guard. The static helpers find views
 * by id without failing when they are absent, and they reach the server's user records by
 * reflection. Each test claims one row's reward and checks both the screen and the server balance.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.activity.DayShareActivity;
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.activity.VedioActivity;
import com.valtanor.pedometer.dialog.GetCoinSuccessNoDoubleDialog;
import com.valtanor.pedometer.dialog.VersionDialog;
import com.valtanor.pedometer.service.StepServiceTest;
import com.valtanor.pedometer.start.Session;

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
public class MakeMoneyFragment2Test {
    // row buttons (btn_litener) in the tab's order
    static final int READ = 0, LUCKY = 1, SHAKE = 2, ANSWER = 3, Y_STEP = 4, VEDIO = 6, SHARE = 8, PHONE = 9;

    /** A new user signed in with phone and WeChat, on the task tab with its rows loaded. */
    public static Session taskTab(String phone) throws Exception {
        Session s = new Session().boot();
        // as the splash sets it for an online build
        PreferenceUtil.setPrefrenceBool("show_ad", true, RuntimeEnvironment.getApplication());
        // "wechat wx" plus the phone plays WeChat's login reply, so each phone gets its own WeChat
        // account.
        s.login(phone).run("click layout_wx", "wechat wx" + phone);
        assertTrue(s.until(() -> s.current() instanceof MainActivity && ShadowDialog.getLatestDialog() instanceof VersionDialog, 15000));
        s.run("click img_close");
        // the main screen has loaded
        assertTrue(s.until(() -> WalkFragmentTest.loaded(s), 15000));
        s.run("click layout_money");
        // the rows' own loads are in: reading, both videos, phone and WeChat binding
        assertTrue(s.until(() -> row(s, PHONE).equals("领奖励") && row(s, PHONE + 1).equals("领奖励") && row(s, VEDIO).startsWith("去观看(")
                && row(s, VEDIO + 1).startsWith("去观看(") && textOf(s, "txt_content", 0).startsWith("今日阅读已获得"), 20000));
        // the app drops a row tap that comes within a second (wall-clock time) of the walk tab's opening: its quick-tap guard
        s.pass(1000);
        return s;
    }

    /**
     * find throws IllegalArgumentException when no view matches, and that is read as absent.
     * Unlike PersonFramentOPPOTest.shown, the view's visibility is not checked here.
     */
    public static boolean shown(Session s, String id) {
        try {
            return s.find(id, 0) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static String row(Session s, int n) {
        return textOf(s, "btn_litener", n);
    }

    /** The text of the n-th visible view with that id, "" while there is none. */
    public static String textOf(Session s, String id, int n) {
        try {
            // The view is cast to TextView, so the id must name a text view or a button.
            return ((TextView) s.find(id, n)).getText().toString();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The stand-in server's record of a user (its own JVM copy, outside the sandbox). */
    public static Object serverUser(String phone) throws Exception {
        // The system class loader is used so that the class seen is the server's own, outside
        // Robolectric's sandbox loader. Its static users map is scanned by phone, and a missing
        // phone fails the test with an AssertionError.
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("server.Backend");
        Field users = backend.getDeclaredField("users");
        users.setAccessible(true);
        for (Object u : ((Map<?, ?>) users.get(null)).values()) {
            Field f = u.getClass().getDeclaredField("phone");
            f.setAccessible(true);
            if (phone.equals(f.get(u))) return u;
        }
        throw new AssertionError("no user " + phone);
    }

    /**
     * This reads any private field of a record that serverUser returned, boxed as its wrapper
     * type; ints, for example, come back as Integer.
     */
    public static Object serverField(Object user, String name) throws Exception {
        Field f = user.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(user);
    }

    @Test
    public void theBindRewardIsPaidOnceAndTheBalanceFollows() throws Exception {
        Session s = taskTab("13970900001");
        assertEquals("0", s.text("txt_coin"));
        assertEquals("今日阅读已获得0金币", s.text("txt_content"));
        assertEquals("去抽奖", row(s, LUCKY));
        s.run("click btn_litener " + PHONE);
        assertTrue(s.until(() -> ShadowDialog.getLatestDialog() instanceof GetCoinSuccessNoDoubleDialog, 10000));
        assertEquals("恭喜您获得200金币", ShadowToast.getTextOfLatestToast());
        s.run("click img_close");
        assertEquals("200", s.text("txt_coin"));
        // 200 coins show as about 0.02 yuan, which is 10000 coins to the yuan. txt_money index 1
        // is the second visible match.
        assertEquals("≈0.02元", textOf(s, "txt_money", 1));
        assertTrue(s.until(() -> row(s, PHONE).equals("已完成"), 5000));
        assertEquals(200, serverField(serverUser("13970900001"), "coins"));
    }

    @Test
    public void aWatchedVideoShowsItsCoinsAndIsPaid() throws Exception {
        Session s = taskTab("13970900002");
        assertEquals("去观看(10)", row(s, VEDIO));
        s.run("click btn_litener " + VEDIO);
        assertTrue(s.until(() -> s.current() instanceof VedioActivity, 5000));
        assertEquals("本次获得50金币", s.text("txt_get_coin"));
        assertTrue(s.until(() -> s.find("btn_get", 0).isEnabled(), 6000));
        s.run("click btn_get");
        // Claiming one video lowers the row's remaining count from 10 to 9.
        assertTrue(s.until(() -> row(s, VEDIO).equals("去观看(9)"), 10000));
        // Either the balance already reads 50, or a reward dialog is shown over it; both count as
        // paid.
        assertTrue(s.until(() -> "50".equals(textOf(s, "txt_coin", 0)) || ShadowDialog.getLatestDialog() instanceof GetCoinSuccessNoDoubleDialog, 5000));
        assertEquals(50, serverField(serverUser("13970900002"), "coins"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void yesterdaysStepRankRewardIsClaimedFromItsRow() throws Exception {
        Session s = taskTab("13970900003");
        assertEquals("未完成", row(s, Y_STEP));
        ((Map<String, Integer>) serverField(serverUser("13970900003"), "steps")).put(LocalDate.now().minusDays(1).toString(), 9_000_000);
        // Leaving the task tab and coming back after the one-second guard makes the row load again
        // with the new rank.
        s.run("click layout_run");
        s.pass(1000);
        s.run("click layout_money");
        assertTrue(s.until(() -> row(s, Y_STEP).equals("领500金币"), 10000));
        // The log's current length marks where this claim starts, so only later requests are
        // searched.
        int seen = StepServiceTest.serverLog().length();
        s.run("click btn_litener " + Y_STEP);
        assertTrue(s.until(() -> row(s, Y_STEP).equals("已完成"), 10000));
        assertEquals(500, serverField(serverUser("13970900003"), "coins"));
        // the signed claim went over https
        assertTrue(StepServiceTest.serverLog().substring(seen).contains("GET https://api.pedometer.example/api/money/rank_yesterday_money "));
    }

    @Test
    public void theShareScreenPaysForAShareWeChatReports() throws Exception {
        Session s = taskTab("13970900004");
        s.run("click btn_litener " + SHARE);
        // the invite screen's list has loaded: nobody invited yet
        assertTrue(s.until(() -> shown(s, "layout_null_invate"), 5000));
        s.run("click btn_invate");
        assertTrue(s.current() instanceof DayShareActivity);
        s.run("wechat share");
        assertTrue(s.until(() -> "分享成功,获得30金币".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(30, serverField(serverUser("13970900004"), "coins"));
    }
}
