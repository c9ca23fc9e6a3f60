/*
 * Exercises the fallback splash ad in three ways. As a launch splash (type 0) it counts down and
 * opens the main screen. As a return splash (type 1) it only closes. For a signed-in user it
 * offers a click bonus, pays it once the ad box is tapped, and leaves a request line in the server
 * log that the test parses.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverField;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.fragment.WalkFragmentTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void theAdCountsDownAndLeavesForTheMainScreen() throws Exception {
        Session s = new Session().boot();
        s.run("start SplashAdActivity type=int:0");
        assertEquals("开屏广告", s.text("ad_box"));
        // Seeing "跳过 4" within two seconds shows that the countdown ticks from a higher start.
        assertTrue(s.until(() -> "跳过 4".equals(s.text("txt_time")), 2000));
        assertTrue(s.until(() -> s.current() instanceof MainActivity, 6000));
    }

    @Test
    public void aReturnSplashOnlyCloses() throws Exception {
        Session s = new Session().boot();
        s.run("start SplashAdActivity type=int:1");
        assertTrue(s.until(() -> s.current() == null, 8000));
    }

    @Test
    public void theClickBonusIsOfferedAndPaid() throws Exception {
        // MainActivityTest.main gives a signed-in user on the main screen, and img_close dismisses
        // the dialog shown there.
        Session s = MainActivityTest.main("13970700051");
        s.run("click img_close");
        // the main screen's loads are in, the bonus amount the splash offers among them
        assertTrue(s.until(() -> WalkFragmentTest.loaded(s) && !PreferenceUtil.getPrefrence("click_banner_coin", s.current()).isEmpty(), 10000));
        s.run("start SplashAdActivity type=int:1");
        assertTrue(s.until(() -> s.current() instanceof SplashAdActivity && s.text("txt_click_adv").equals("点击下方广告可获取20金币"), 10000));
        s.run("click ad_box");
        assertTrue(s.until(() -> "恭喜你获得20金币".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // 20 is the whole balance, because this new user has no other earnings.
        assertEquals(20, serverField(serverUser("13970700051"), "coins"));
        // The server writes its requests to a log under java.io.tmpdir. The first line that
        // mentions both the click check and banner13 is taken, and get() fails the test if no such
        // line exists.
        File log = new File(System.getProperty("java.io.tmpdir"), "pedometer-stub/server.log");
        String check = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).stream()
                .filter(l -> l.contains("can_click_adv_money_lua") && l.contains("banner13")).findFirst().get();
        // type=banner must appear in the logged line, but never right after a question mark.
        assertTrue(check.contains("type=banner"));
        assertFalse(check.contains("?type"));
    }
}
