/*
 * Runs the main screen after phone and WeChat sign-in and covers the update offer, the notice
 * dialog, stored settings, Back handling, refused permissions and the no-user case. The main
 * helper is shared with other test classes. serverStrongUpdate switches the server's forced-update
 * flag through reflection and must be reset afterwards, because every later test reads the same
 * server record. newsShown looks for a visible notice dialog among the dialogs Robolectric
 * recorded.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.dialog.NotityNewsDialog;
import com.valtanor.pedometer.dialog.VersionDialog;
import com.valtanor.pedometer.fragment.WalkFragment;
import com.valtanor.pedometer.fragment.WalkFragmentTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A new user signed in with phone and WeChat, on the main screen with the update offer open. */
    public static Session main(String phone) throws Exception {
        Session s = new Session().boot();
        // Stored on the application context before sign-in, so the flag is already present when
        // the first screen opens.
        PreferenceUtil.setPrefrenceBool("show_ad", true, RuntimeEnvironment.getApplication());
        s.login(phone).run("click layout_wx", "wechat wx" + phone);
        // Waits up to 15 seconds for the main screen with the update dialog as the latest dialog;
        // a test that expects no offer cannot use this helper.
        assertTrue(s.until(() -> s.current() instanceof MainActivity && ShadowDialog.getLatestDialog() instanceof VersionDialog, 15000));
        return s;
    }

    /** The stand-in server's version record (its own JVM copy, outside the sandbox). */
    static void serverStrongUpdate(String value) throws Exception {
        Field f = ClassLoader.getSystemClassLoader().loadClass("server.Backend").getDeclaredField("S");
        f.setAccessible(true);
        // The server's classes come from a different class loader, so its objects cannot be cast
        // here. getAsJsonObject and addProperty are therefore called by reflection on the static
        // field S, which sets strong_update inside its version object.
        Object v = f.get(null).getClass().getMethod("getAsJsonObject", String.class).invoke(f.get(null), "version");
        v.getClass().getMethod("addProperty", String.class, String.class).invoke(v, "strong_update", value);
    }

    static boolean newsShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NotityNewsDialog && d.isShowing());
    }

    @Test
    public void anOptionalUpdateClosesAndTheMainScreenLoadsTheUser() throws Exception {
        Session s = main("13970700001");
        assertEquals("发现新版本(1.1)", s.text("txt_version"));
        s.run("click img_close");
        // Closing the optional offer leads to the notice dialog, whose btn_ok is clicked next.
        assertTrue(newsShown());
        s.run("click btn_ok");
        MainActivity main = (MainActivity) s.current();
        // the user is loaded, the walk tab's own loads are in (its box that takes Back has closed), and the settings are stored
        assertTrue(s.until(() -> main.findViewById(com.valtanor.pedometer.R.id.img_load).getVisibility() == View.GONE
                && WalkFragmentTest.loaded(s) && !PreferenceUtil.getPrefrence("splash_radio", main).isEmpty()
                && !PreferenceUtil.getPrefrence("click_banner_coin", main).isEmpty()
                && !PreferenceUtil.getPrefrence("run_config", main).isEmpty(), 10000));
        assertTrue(PreferenceUtil.getPrefrenceBool("ishasnotify", main));
        assertEquals("20", PreferenceUtil.getPrefrence("click_banner_coin", main));
        assertEquals("30", PreferenceUtil.getPrefrence("clike_vedio_coin", main));
        assertFalse(PreferenceUtil.getPrefrence("run_config", main).isEmpty());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WalkFragment && f.isVisible()));
        assertEquals("1", PreferenceUtil.getPrefrence("baochihoutai", main));
        // s.outside() holds intents sent outside the app, and one of them must ask to ignore
        // battery optimisation.
        assertTrue(s.outside().stream().anyMatch(i -> Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(i.getAction())));
        // The first Back only warns with a toast; the second Back closes the screen and leaves no
        // current activity.
        s.run("back");
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        s.run("back");
        assertNull(s.current());
    }

    @Test
    public void aForcedUpdateCanOnlyBeDownloadedAndInstalled() throws Exception {
        // Turns the forced update on before sign-in because the helper reads the offer; the
        // finally block sets it back to 1 so later tests see the optional offer.
        serverStrongUpdate("2");
        try {
            Session s = main("13970700002");
            // A forced offer hides its close button, and Back leaves the dialog showing.
            assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(com.valtanor.pedometer.R.id.img_close).getVisibility());
            s.run("back");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            s.run("click btn_upload");
            assertTrue(s.until(() -> s.outside().stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), 10000));
            assertEquals("下载中100%", s.text("txt_content"));
            Intent install = s.outside().stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.valtanor.pedometer.fileprovider", install.getData().getAuthority());
            // The install intent carries the file through the app's FileProvider authority with
            // read permission granted, so the installer can open the content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            File apk = new File(s.current().getExternalFilesDir(null), "pedometer-1.1.apk");
            // 64 * 1024 = 65536 bytes is the full download size the test expects on disk.
            assertEquals(64 * 1024, apk.length());
        } finally {
            serverStrongUpdate("1");
        }
    }

    @Test
    public void withTheNewestVersionTheScreenGoesOnWithoutAnOffer() throws Exception {
        Session s = new Session().boot();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.valtanor.pedometer");
        // Setting the installed versionName to 1.1, the version named in the first test's offer
        // text, makes the app treat itself as current. No VersionDialog ever shows, so the wait
        // targets the notice dialog instead.
        info.versionName = "1.1";
        s.login("13970700003").run("click layout_wx", "wechat wx13970700003");
        assertTrue(s.until(MainActivityTest::newsShown, 15000));
        assertTrue(s.current() instanceof MainActivity);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof VersionDialog));
    }

    @Test
    public void deniedPermissionsCloseTheScreen() throws Exception {
        Session s = new Session().boot();
        s.run("start MainActivity", "deny");
        // Refusing permissions shows the warning toast, and the screen then finishes by itself
        // within 5 seconds.
        assertEquals("请务必开启必要权限,否则程序无法正常运行", ShadowToast.getTextOfLatestToast());
        assertTrue(s.until(() -> s.current() == null, 5000));
    }

    @Test
    public void aRefusedBalanceOnReturnIsToldAndTheScreenStays() throws Exception {
        Session s = com.valtanor.pedometer.fragment.PersonFramentOPPOTest.signedIn("13970700004", 500);
        // the server no longer knows the session: it refuses the balance asked for on return
        com.valtanor.pedometer.fragment.PersonFramentOPPOTest.server("13970700004", "token", "expired");
        // The refused balance shows only as a toast; the next check makes sure the screen is
        // neither closed nor replaced.
        s.home(500);
        assertTrue(s.until(() -> ShadowToast.showedToast("个人余额获取失败"), 5000));
        assertTrue(s.current() instanceof MainActivity);
    }

    @Test
    public void withoutAUserTheLoginOpens() throws Exception {
        Session s = new Session().boot();
        // With no stored user, the main screen hands over to the login screen once permissions are
        // granted.
        s.run("start MainActivity", "grant");
        assertTrue(s.current() instanceof LoginActivity);
    }
}
