package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunNoTargetActivityTest {

    public static boolean countedDown(Session phone) {
        return phone.current().findViewById(com.valtanor.pedometer.R.id.txt_count_down).getVisibility() == View.GONE;
    }

    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void aFreeRunCountsItsStepsLeavesOutThePauseAndEndsOnTheCard() throws Exception {
        Session phone = new Session().boot().login("13971200003");
        phone.run("start RunNoTargetActivity");
        assertTrue(phone.until(() -> countedDown(phone), 8000));
        phone.run("steps 2000", "steps 2150");
        assertTrue(phone.until(() -> "150".equals(phone.text("txt_step")), 3000));
        assertEquals("0.09", phone.text("txt_run_num"));

        phone.run("click btn_pause", "steps 2400", "wait 1100", "click btn_go_on", "steps 2450");
        assertTrue(phone.until(() -> "200".equals(phone.text("txt_step")), 3000));

        phone.run("back", "click txt_right");
        assertTrue(phone.current() instanceof ShareRunActivity);
        assertEquals("200步", phone.text("txt_today_run"));
    }

    @Test
    public void holdingStopEndsTheRunAndLettingGoEarlyLeavesNoBusyThread() throws Exception {
        Session phone = new Session().boot().login("13971200004");
        phone.run("start RunNoTargetActivity");
        assertTrue(phone.until(() -> countedDown(phone), 8000));
        phone.run("click btn_pause");
        View stop = phone.find("layout_stop", 0);
        touch(stop, MotionEvent.ACTION_DOWN);
        phone.pass(100);
        touch(stop, MotionEvent.ACTION_UP);
        assertTrue(phone.until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("LoadingThread") && t.getState() == Thread.State.RUNNABLE), 2000));
        assertTrue(phone.current() instanceof RunNoTargetActivity);

        touch(stop, MotionEvent.ACTION_DOWN);
        assertTrue(phone.until(() -> phone.current() instanceof ShareRunActivity, 10000));
        assertEquals("每一步都是对自我的突破!", phone.text("txt_tittle"));
    }
}
