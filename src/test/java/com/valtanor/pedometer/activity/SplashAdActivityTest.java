package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverField;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        s.pass(600);
        assertEquals("跳过 4", s.text("txt_time"));
        assertTrue(s.until(() -> s.current() instanceof MainActivity, 6000));
    }

    @Test
    public void aReturnSplashOnlyCloses() throws Exception {
        Session s = new Session().boot();
        s.run("start SplashAdActivity type=int:1");
        s.pass(5000);
        assertNull(s.current());
    }

    @Test
    public void theClickBonusIsOfferedAndPaid() throws Exception {
        Session s = MainActivityTest.main("13970700051");
        s.run("click img_close", "start SplashAdActivity type=int:1");
        assertTrue(s.until(() -> s.text("txt_click_adv").equals("点击下方广告可获取20金币"), 10000));
        s.run("click ad_box");
        assertTrue(s.until(() -> "恭喜你获得20金币".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(20, serverField(serverUser("13970700051"), "coins"));
        File log = new File(System.getProperty("java.io.tmpdir"), "pedometer-stub/server.log");
        String check = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8).stream()
                .filter(l -> l.contains("can_click_adv_money_lua") && l.contains("banner13")).findFirst().get();
        assertTrue(check.contains("type=banner"));
        assertFalse(check.contains("?type"));
    }
}
