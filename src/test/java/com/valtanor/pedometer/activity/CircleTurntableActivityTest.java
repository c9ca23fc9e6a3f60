/*
 * Robolectric tests of the lucky-wheel screen, driven through the Session script helper and the
 * fake-server helpers imported from MakeMoneyFragment2Test. wheel opens the task tab for a given
 * phone number, taps the btn_litener at index 1 and waits until the label shows 15 spins left, so
 * each test starts from a known daily count. The first test pins the activity's random roll and
 * follows one spin through the prize dialog, the doubling video and back, then checks the label
 * reads 14 and the server holds 10 coins. The second test seeds a spin count of 5 first and checks
 * the prompt that comes before the wheel turns.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverField;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverUser;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.shown;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.taskTab;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.miderix.modle.dialog.NotifyDialog;
import com.valtanor.pedometer.dialog.GetCoinDialog;
import com.valtanor.pedometer.dialog.LuckyDownDialog;
import com.valtanor.pedometer.dialog.LuckyDownDialog2;
import com.valtanor.pedometer.start.Session;
import com.valtanor.pedometer.weight.LuckyPanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CircleTurntableActivityTest {

    /**
     * Each test passes a phone number of its own, so its user starts with the full count of 15
     * that the wait below expects.
     */
    static Session wheel(String phone) throws Exception {
        Session s = taskTab(phone);
        s.run("click btn_litener 1");
        assertTrue(s.until(() -> textOf(s, "txt_surplus", 0).equals("今日剩余抽奖15次"), 10000));
        return s;
    }

    @Test
    public void aFreeSpinLandsOnTheLowestRollsSlotAndPaysIt() throws Exception {
        Session s = wheel("13970900011");
        // the lowest roll of the chance (the first slot's share)
        Field f = CircleTurntableActivity.class.getDeclaredField("random");
        // setAccessible lets the test write the field whatever its declared access.
        f.setAccessible(true);
        // nextInt gives 0 for every bound, so each roll the activity draws is the lowest one; the
        // swap has to happen before the start tap for the spin to use it.
        f.set(s.current(), new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        });
        // The first tap sets the wheel turning, and the tap after the 600 pass stops it, which is
        // what brings up the prize dialog.
        s.run("click img_start");
        assertTrue(((LuckyPanView) s.find("lucky_view", 0)).isStart());
        s.pass(600);
        s.run("click img_start");
        assertTrue(s.until(() -> ShadowDialog.getLatestDialog() instanceof LuckyDownDialog, 5000));
        // A roll of 0 lands on the first slot, and this asserts that slot pays 10 coins.
        assertEquals("10金币", s.text("txt_coin"));
        // yestoday_act is 0 for a new user: the double button still comes
        assertTrue(s.until(() -> shown(s, "btn_double") && s.find("btn_double", 0).isEnabled(), 4000));
        s.run("click btn_double");
        assertTrue(s.current() instanceof VedioActivity);
        // The claim button only becomes enabled after the video has run, hence the wait.
        assertTrue(s.until(() -> s.find("btn_get", 0).isEnabled(), 6000));
        s.run("click btn_get");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyDownDialog2);
        assertTrue(s.until(() -> shown(s, "img_close2"), 4000));
        s.run("click img_close2");
        // The count drops to 14 only once the second prize dialog is closed.
        assertTrue(s.until(() -> textOf(s, "txt_surplus", 0).equals("今日剩余抽奖14次"), 5000));
        // The user is read from the fake server, so this checks that the coins were credited there
        // and not only shown on screen.
        assertEquals(10, serverField(serverUser("13970900011"), "coins"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withTenSpinsLeftAVideoComesFirstAndTheWheelIsFreeToStop() throws Exception {
        // The helper is not used here because the count has to be seeded before the wheel screen
        // loads it.
        Session s = taskTab("13970900012");
        ((Map<String, Integer>) serverField(serverUser("13970900012"), "count")).put(LocalDate.now() + "|spin", 5);
        // Today's spin key holds 5, so the label reads 15 - 5 = 10 left.
        s.run("click btn_litener 1");
        assertTrue(s.until(() -> textOf(s, "txt_surplus", 0).equals("今日剩余抽奖10次"), 10000));
        s.run("click img_start");
        // With 10 spins left the start tap shows a NotifyDialog instead of spinning at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotifyDialog);
        s.run("click txt_right");
        assertTrue(((LuckyPanView) s.find("lucky_view", 0)).isStart());
        // Every dialog shown so far is checked, and the test fails only on a GetCoinDialog that is
        // still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof GetCoinDialog && d.isShowing());
    }
}
