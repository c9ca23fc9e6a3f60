/*
 * Runs the distance-target run screen after sign-in, feeding steps through Session commands and
 * using checks shared from RunNoTargetActivityTest. One test starts the run step service first and
 * reports it as running. The screen must then work with a service it did not start and stop it
 * when the target is reached. The other test stops the music and ends the run during the
 * countdown.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.miderix.modle.dialog.NotifyDialog;

import com.valtanor.pedometer.service.RunStepService;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RunDistanceActivityTest {

    @Test
    public void reachingTheDistanceEndsTheRunEvenWhenTheRunServiceWasAlreadyRunning() throws Exception {
        Session phone = new Session().boot().login("13971200005");
        Context app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, RunStepService.class));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, RunStepService.class);
        // Listing RunStepService among the running services makes it look as if an earlier run
        // left it going.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        phone.run("start RunDistanceActivity distance=60");
        assertTrue(phone.until(() -> RunNoTargetActivityTest.countedDown(phone), 8000));
        // paused, a held stop that the system cancels opens no stop dialog
        phone.run("click btn_pause");
        View stop = phone.find("layout_stop", 0);
        RunNoTargetActivityTest.touch(stop, MotionEvent.ACTION_DOWN);
        phone.pass(100);
        RunNoTargetActivityTest.touch(stop, MotionEvent.ACTION_CANCEL);
        // assertFalse on until means the whole 3 seconds must pass without the stop dialog
        // showing.
        assertFalse(phone.until(() -> ShadowDialog.getLatestDialog() instanceof NotifyDialog && ShadowDialog.getLatestDialog().isShowing(), 3000));
        phone.run("click btn_go_on");
        // The first reading is the base: 3050 - 3000 gives the 50 steps shown next.
        phone.run("steps 3000", "steps 3050");
        assertTrue(phone.until(() -> "50".equals(phone.text("txt_step")), 3000));
        // At 3100 the run has 100 steps, which is enough for the target of 60 where 50 was not, so
        // the share screen opens.
        phone.run("steps 3100");
        assertTrue(phone.until(() -> phone.current() instanceof ShareRunActivity, 3000));
        assertEquals("太棒了,成功完成目标!", phone.text("txt_tittle"));
        assertEquals("100步", phone.text("txt_today_run"));
        // the run's end stops the service it found running
        assertTrue(phone.until(() -> !RunNoTargetActivityTest.runServiceListens(), 3000));
    }

    @Test
    public void musicStoppedAndARunEndedDuringTheCountdownStartNothingLater() throws Exception {
        Session phone = new Session().boot().login("13971200013");
        phone.run("start RunDistanceActivity distance=500");
        RunNoTargetActivityTest.stopTheMusicDuringTheCountdown(phone, RunDistanceActivity.MUSIC_STATE);
        assertTrue(phone.current() instanceof RunDistanceActivity);
        RunNoTargetActivityTest.endDuringTheCountdown(phone);
    }
}
