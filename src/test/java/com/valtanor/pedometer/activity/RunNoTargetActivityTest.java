/*
 * Tests the free-run screen and holds helpers that the distance and time run tests reuse. The
 * helpers check whether the countdown is over and whether RunStepService is registered with the
 * sensor manager. They also end a run or stop the music during the countdown, and send raw
 * touches. The free-run test traces the step count through a pause; the others cover the
 * countdown's vibration and the hold-to-stop control.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.valtanor.pedometer.service.RunStepService;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunNoTargetActivityTest {

    public static boolean countedDown(Session phone) {
        return phone.current().findViewById(com.valtanor.pedometer.R.id.txt_count_down).getVisibility() == View.GONE;
    }

    /** The run's step service is counting: it listens to the step counter. */
    public static boolean runServiceListens() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Checks Robolectric's list of sensor listeners for a RunStepService instance, so a
        // service that is started but not registered does not count.
        return shadowOf(sensors).getListeners().stream().anyMatch(l -> l instanceof RunStepService);
    }

    /** The run is ended from the Back dialog while the count-down still runs: nothing of the run starts later. */
    public static void endDuringTheCountdown(Session phone) throws Exception {
        phone.run("back", "click txt_right");
        assertTrue(phone.current() instanceof ShareRunActivity);
        // assertFalse on until means the full 6 seconds must pass with no listener, so a start
        // still pending from the countdown would show up within that window.
        assertFalse(phone.until(RunNoTargetActivityTest::runServiceListens, 6000));
    }

    /** A music stop request while the count-down shows 3: the count-down goes on past it, to 2. */
    public static void stopTheMusicDuringTheCountdown(Session phone, String musicAction) throws Exception {
        assertTrue(phone.until(() -> "3".equals(phone.text("txt_count_down")), 3000));
        // The broadcast is limited to the app's own package and carries state 0 as the stop
        // request.
        phone.current().sendBroadcast(new Intent(musicAction).setPackage(phone.current().getPackageName()).putExtra("state", "0"));
        assertTrue(phone.until(() -> "2".equals(phone.text("txt_count_down")), 3000));
    }

    static void touch(View v, int action) {
        // Down time and event time are both now; the touch lands at (1, 1) inside the view with no
        // meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void aFreeRunCountsItsStepsLeavesOutThePauseAndEndsOnTheCard() throws Exception {
        Session phone = new Session().boot().login("13971200003");
        phone.run("start RunNoTargetActivity");
        assertTrue(phone.until(() -> countedDown(phone), 8000));
        // Steps are counted from the first sensor reading: 2150 - 2000 = 150.
        phone.run("steps 2000", "steps 2150");
        assertTrue(phone.until(() -> "150".equals(phone.text("txt_step")), 3000));
        assertEquals("0.09", phone.text("txt_run_num"));

        // Steps taken while paused are dropped. The 250 from 2150 to 2400 do not count, and after
        // resuming only 2450 - 2400 = 50 are added, giving 150 + 50 = 200.
        phone.run("click btn_pause", "steps 2400", "wait 1100", "click btn_go_on", "steps 2450");
        assertTrue(phone.until(() -> "200".equals(phone.text("txt_step")), 3000));

        phone.run("back", "click txt_right");
        assertTrue(phone.current() instanceof ShareRunActivity);
        assertEquals("200步", phone.text("txt_today_run"));
    }

    @Test
    public void theCountdownBuzzesOnItsThreeAndARunEndedDuringItStartsNothingLater() throws Exception {
        Session phone = new Session().boot().login("13971200010");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        phone.run("start RunNoTargetActivity");
        // The vibration is checked while the countdown still shows 3.
        assertTrue(phone.until(() -> shadowOf(vibrator).isVibrating(), 3000));
        assertEquals("3", phone.text("txt_count_down"));
        endDuringTheCountdown(phone);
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
        // A short hold released after 100 ms must not leave the thread named LoadingThread
        // running, and the run must stay open.
        assertTrue(phone.until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("LoadingThread") && t.getState() == Thread.State.RUNNABLE), 2000));
        assertTrue(phone.current() instanceof RunNoTargetActivity);

        // the system takes a held touch away: the ring stops as on letting go
        touch(stop, MotionEvent.ACTION_DOWN);
        phone.pass(100);
        touch(stop, MotionEvent.ACTION_CANCEL);
        assertFalse(phone.until(() -> phone.current() instanceof ShareRunActivity, 3000));

        // This time the stop is held with no release, so the hold completes and the run ends on
        // the share screen within 10 seconds.
        touch(stop, MotionEvent.ACTION_DOWN);
        assertTrue(phone.until(() -> phone.current() instanceof ShareRunActivity, 10000));
        assertEquals("每一步都是对自我的突破!", phone.text("txt_tittle"));
    }
}
