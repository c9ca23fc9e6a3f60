package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.miderix.modle.util.DataUtils;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareRunActivityTest {

    @Test
    public void theCardShowsTheRunSharesAndSavesAsAPicture() throws Exception {
        Session phone = new Session().boot().login("13971200008");
        phone.run("start ShareRunActivity type=int:1 step=int:2000", "wait 500");
        assertEquals("太棒了,成功完成目标!", phone.text("txt_tittle"));
        assertEquals("2000步", phone.text("txt_today_run"));
        assertEquals("1.20公里", phone.text("txt_today_distance"));
        assertEquals(com.valtanor.pedometer.util.RunUtils.getCalorieByStep(2000) + "大卡", phone.text("txt_today_caluli"));
        assertEquals(DataUtils.getSystemStringDay(), phone.text("txt_time"));

        for (String to : new String[]{"layout_share_wx", "layout_share_wxs", "layout_share_qq"}) {
            ShadowToast.reset();
            phone.run("click " + to, "wait 100");
            assertEquals(to, "分享成功", ShadowToast.getTextOfLatestToast());
        }
        phone.run("click layout_share_save", "wait 100");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
