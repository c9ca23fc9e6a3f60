/*
 * Opens the run-share card for a finished goal of 2000 steps. It checks the figures the card
 * derives from that count and today's date. It then taps each share target and the save action.
 * The card's picture request must finish first, which the wait on NetProgressDialog detects.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.miderix.modle.dialog.NetProgressDialog;
import com.miderix.modle.util.DataUtils;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareRunActivityTest {

    @Test
    public void theCardShowsTheRunSharesAndSavesAsAPicture() throws Exception {
        Session phone = new Session().boot().login("13971200008");
        phone.run("start ShareRunActivity type=int:1 step=int:2000");
        // the card's picture request has answered: its "请稍后" box has closed
        assertTrue(phone.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof NetProgressDialog && d.isShowing()), 5000));
        assertEquals("太棒了,成功完成目标!", phone.text("txt_tittle"));
        assertEquals("2000步", phone.text("txt_today_run"));
        // 2000 steps show as 1.20 km, which works out to 0.6 m per step.
        assertEquals("1.20公里", phone.text("txt_today_distance"));
        // The expected calories come from the app's own RunUtils.getCalorieByStep, so this check
        // follows that formula rather than fixing a number.
        assertEquals(com.valtanor.pedometer.util.RunUtils.getCalorieByStep(2000) + "大卡", phone.text("txt_today_caluli"));
        assertEquals(DataUtils.getSystemStringDay(), phone.text("txt_time"));

        for (String to : new String[]{"layout_share_wx", "layout_share_wxs", "layout_share_qq"}) {
            // The reset stops the previous target's toast from satisfying the next wait.
            ShadowToast.reset();
            phone.run("click " + to);
            assertTrue(to, phone.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        }
        phone.run("click layout_share_save");
        assertTrue(phone.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The save must create DCIM/Camera under external storage, holding exactly one non-empty
        // .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
