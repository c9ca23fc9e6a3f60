/*
 * Tests the profile tab on a fixed 360×720 dp xhdpi screen. signedIn boots the app, signs in any
 * earlier phones (leaving each at WeChat binding), then signs in the target phone. It can set that
 * user's coins on the server before WeChat binding and waits until the main screen has loaded.
 * profile also opens the profile tab. The server helper reads, or overwrites, a field of a user
 * record by reflection. The tests cover the name and balance, entering an invite code, copying
 * one's own code, and logging out.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.activity.LoginActivity;
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.dialog.VersionDialog;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PersonFramentOPPOTest {

    /**
     * A new user signed in with phone and WeChat; with coins set on the server first, if not negative.
     * The phones before are signed in first on the same phone, so the server has those users too.
     */
    public static Session signedIn(String phone, int coins, String... before) throws Exception {
        Session s = new Session().boot();
        // as the splash sets it for an online build
        PreferenceUtil.setPrefrenceBool("show_ad", true, RuntimeEnvironment.getApplication());
        // each leaves the WeChat binding screen by its back arrow, so only the last one answers WeChat's reply
        for (String other : before) s.login(other).run("click img_back");
        s.login(phone);
        // The coins are written before WeChat binding so that the balance the app loads after
        // sign-in already has them; -1 skips the write.
        if (coins >= 0) server(phone, "coins", coins);
        s.run("click layout_wx", "wechat wx" + phone);
        assertTrue(s.until(() -> s.current() instanceof MainActivity && ShadowDialog.getLatestDialog() instanceof VersionDialog
                && shown(s, "img_close"), 15000));
        // Closing the version dialog lets the walk tab's loads be waited on.
        s.run("click img_close");
        // the main screen has loaded: the user is in and so are the walk tab's own loads
        assertTrue(s.until(() -> WalkFragmentTest.loaded(s), 15000));
        return s;
    }

    /** The same, on the profile tab. */
    public static Session profile(String phone, int coins, String... before) throws Exception {
        Session s = signedIn(phone, coins, before);
        s.run("click layout_person");
        assertTrue(s.until(() -> shown(s, "txt_nikename"), 5000));
        return s;
    }

    public static boolean shown(Session s, String id) {
        try {
            // Unlike MakeMoneyFragment2Test.shown, this also needs the view and its parents to be
            // visible, so a hidden row counts as not shown.
            return s.find(id, 0).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static String toast() {
        // It returns "" when no toast exists, so callers can compare with equals without checking
        // for null.
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    /** A field of the stand-in server's record of a user (its copy outside the sandbox); set to value if one is given. */
    @SuppressWarnings("unchecked")
    public static Object server(String phone, String field, Object... value) throws Exception {
        Field users = ClassLoader.getSystemClassLoader().loadClass("server.Backend").getDeclaredField("users");
        users.setAccessible(true);
        for (Object u : ((Map<String, Object>) users.get(null)).values()) {
            // Both fields are looked up on every record before the phone is compared, so the named
            // field must exist on each record's class.
            Field p = u.getClass().getDeclaredField("phone"), f = u.getClass().getDeclaredField(field);
            p.setAccessible(true);
            f.setAccessible(true);
            if (!phone.equals(p.get(u))) continue;
            // Only the first value is used; the field is set and then read back, so the return
            // value is the new value.
            if (value.length > 0) f.set(u, value[0]);
            return f.get(u);
        }
        throw new AssertionError("no user " + phone);
    }

    @Test
    public void theProfileShowsNameCoinsAndMoney() throws Exception {
        Session s = profile("13971000001", 12345);
        assertEquals(server("13971000001", "name"), s.text("txt_nikename"));
        assertEquals("12345", s.text("txt_coin_num"));
        // 12345 coins at 10000 to the yuan is 1.2345, shown with two decimals as ￥1.23.
        assertEquals("￥1.23", s.text("txt_advance"));
        assertTrue(shown(s, "ad_box"));
    }

    @Test
    public void anInviteCodeEnteredHidesTheEntry() throws Exception {
        // 13971000002 is signed in first so that its record and invite code exist on the server;
        // -1 leaves the coins alone.
        Session s = profile("13971000003", -1, "13971000002");
        String code = (String) server("13971000002", "code");
        // The invented code ZZZZZZ is entered first to show the error toast, then the real code on
        // the same screen.
        s.run("click layout_put_invite", "text edit_code ZZZZZZ", "click btn_submit");
        assertTrue(s.until(() -> toast().equals("邀请码不存在"), 5000));
        s.run("text edit_code " + code, "click btn_submit");
        assertTrue(s.until(() -> s.current() instanceof MainActivity && !shown(s, "layout_put_invite"), 5000));
        // The invitee's inviter field must hold the inviter's id after the code is accepted.
        assertEquals(server("13971000002", "id"), server("13971000003", "inviter"));
    }

    @Test
    public void myCodeIsCopied() throws Exception {
        Session s = profile("13971000004", -1);
        s.run("click layout_wdyqm");
        // The dialog's message view must show exactly this user's server code.
        assertEquals(server("13971000004", "code"), ((TextView) s.find("message", 0)).getText().toString());
        s.run("click button2");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server("13971000004", "code"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());
    }

    @Test
    public void logoutInSettingsOpensTheLoginAfterAnotherScreenWasLeft() throws Exception {
        Session s = profile("13971000005", -1);
        // a screen opened for a result and left by Back answers too, so the next result reaches its own caller
        s.run("click layout_put_invite", "back", "click layout_item 4", "click btn_logout", "click txt_right");
        assertTrue(s.until(() -> s.current() instanceof LoginActivity, 5000));
        // Logging out clears the stored user to an empty string.
        assertEquals("", PreferenceUtil.getPrefrence("user", RuntimeEnvironment.getApplication()));
    }
}
