/*
 * Drives the shake screen end to end from the task tab that MakeMoneyFragment2Test.taskTab
 * prepares. Each test opens the shake row, then waits for the screen's own check to turn the
 * button white before it shakes. With ads on, the shake passes through the reward video page and
 * pays coins that the server records. With ads off, it only shows a toast and stays on the shake
 * screen. Server balances are read by reflection through serverUser and serverField, so each test
 * uses its own phone number to keep the records apart.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverField;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverUser;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.taskTab;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.dialog.GetCoinDialog;
import com.valtanor.pedometer.dialog.LuckyDownDialog2;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

    @Test
    public void aShakePaysThroughTheRewardPageAndStartsTheCountdown() throws Exception {
        // Both tests open the row at index 2, which is SHAKE among MakeMoneyFragment2Test's row
        // constants.
        Session s = taskTab("13970900021");
        s.run("click btn_litener 2");
        // the screen's own check has answered: the button turns white
        assertTrue(s.until(() -> textOf(s, "txt_shake", 0).equals("点击摇一摇") && ((TextView) s.find("txt_shake", 0)).getCurrentTextColor() == Color.WHITE, 10000));
        s.run("click txt_shake");
        assertTrue(s.until(() -> s.current() instanceof VedioActivity, 5000));
        // The amount is kept as digits only; for example "本次获得40金币" becomes "40". The same string
        // is later matched against the dialog text and the server balance.
        String coins = s.text("txt_get_coin").replaceAll("\\D", "");
        // The claim button starts locked (VedioActivityTest shows it unlocking after three
        // seconds), so the wait allows 6000 ms.
        assertTrue(s.until(() -> s.find("btn_get", 0).isEnabled(), 6000));
        s.run("click btn_get");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyDownDialog2);
        assertEquals(coins + "金币", s.text("txt_coin"));
        // The whole server balance must equal the video's amount, because this new user has earned
        // nothing else.
        assertEquals(Integer.parseInt(coins), serverField(serverUser("13970900021"), "coins"));
        // The countdown is matched loosely, as four or five minutes with any seconds, because some
        // time has ticked away before the text is read.
        assertTrue(s.until(() -> textOf(s, "txt_shake", 0).matches("00:0[45]:\\d\\d后可再次摇奖"), 5000));
        assertFalse(s.find("txt_shake", 0).isEnabled());
    }

    @Test
    public void withoutAdsTheCoinsAreToldAndTheLoadingCloses() throws Exception {
        Session s = taskTab("13970900022");
        // The flag is written after taskTab has set it to true and before the row is opened, so
        // the shake screen reads false.
        PreferenceUtil.setPrefrenceBool("show_ad", false, s.current());
        s.run("click btn_litener 2");
        // the screen's own check has answered: the button turns white
        assertTrue(s.until(() -> textOf(s, "txt_shake", 0).equals("点击摇一摇") && ((TextView) s.find("txt_shake", 0)).getCurrentTextColor() == Color.WHITE, 10000));
        s.run("click txt_shake");
        assertTrue(s.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("恭喜您获取"), 5000));
        // Every dialog shown so far is checked, so a GetCoinDialog that opened for the shake must
        // have closed again.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof GetCoinDialog && d.isShowing());
        assertTrue(s.current() instanceof ShakeActivity);
    }
}
