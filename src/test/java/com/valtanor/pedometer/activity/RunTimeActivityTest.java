package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTimeActivityTest {

    @Test
    public void aMusicStopDuringTheCountdownIsHarmlessAndTheTimeTargetEndsTheRun() throws Exception {
        Session phone = new Session().boot().login("13971200006");
        phone.run("start RunTimeActivity time=int:3", "wait 500");
        phone.current().sendBroadcast(new Intent(RunTimeActivity.MUSIC_STATE2).setPackage(phone.current().getPackageName()).putExtra("state", "0"));
        phone.run("wait 100");
        assertTrue(phone.current() instanceof RunTimeActivity);

        assertTrue(phone.until(() -> RunNoTargetActivityTest.countedDown(phone), 8000));
        phone.run("steps 4000", "steps 4030");
        assertTrue(phone.until(() -> phone.current() instanceof ShareRunActivity, 6000));
        assertEquals("太棒了,成功完成目标!", phone.text("txt_tittle"));
        assertEquals("30步", phone.text("txt_today_run"));
    }
}
