/*
 * Robolectric checks of StepService, the background step counter. storeToday writes today's row as
 * the service would leave it, and the tests start the service to see it upload that row, keep its
 * count across a counter that restarted near zero, and drop its sensor listener when stopped.
 * serverLog is shared with other tests: they take its length before an action and search only the
 * text written after it.
 */
package com.valtanor.pedometer.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;

import com.miderix.modle.util.DataUtils;
import com.valtanor.pedometer.db.DBManager;
import com.valtanor.pedometer.db.been.StepBeen;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    public static String serverLog() {
        try {
            // A missing or unreadable log reads as empty, so an offset taken before the first
            // request is 0 and substring still works.
            return new String(Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"), "pedometer-stub", "server.log")), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** Today's row in the app's step table, as the service left it: steps and the counter's value at the day's first step. */
    static DBManager storeToday(Application app, int step, int todayFirstStep) {
        DBManager db = DBManager.getInstance(app);
        String today = DataUtils.getSystemDay();
        StepBeen row = new StepBeen();
        row.setData(today);
        row.setStep(step);
        row.setTodayFirstStep(todayFirstStep);
        // Inserts the row when today has none yet and updates it otherwise, so a second call on
        // the same day overwrites the first.
        if (db.queryTodayStep(today).isEmpty()) db.addStepOfToday(row);
        else db.updateStepOfToday(row);
        return db;
    }

    @Test
    public void aRestartUploadsTheStepsStoredForToday() throws Exception {
        Session phone = new Session().boot().login("13970800001");
        Application app = RuntimeEnvironment.getApplication();
        storeToday(app, 4321, 1000);
        int seen = serverLog().length();
        app.startService(new Intent(app, StepService.class));
        phone.settle();
        // The stored 4321 is uploaded after the start with no counter readings fed in.
        assertTrue(phone.until(() -> serverLog().substring(seen).contains("update_step {step=4321,"), 8000));
    }

    @Test
    public void aPhoneRestartKeepsTheStepsAlreadyCountedToday() throws Exception {
        Session phone = new Session().boot();
        Application app = RuntimeEnvironment.getApplication();
        DBManager db = storeToday(app, 4321, 12000);
        String today = DataUtils.getSystemDay();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        app.startService(new Intent(app, StepService.class));
        phone.settle();
        // Counter readings only reach the service once it has registered its listener, so the test
        // waits for that first.
        assertTrue(phone.until(() -> !shadowOf(sensors).getListeners().isEmpty(), 5000));
        // the phone restarted: its step counter begins again near 0
        phone.run("steps 5", "steps 25");
        // The stored row says 4321 steps with a baseline of 12000; the new readings 5 and 25 fall
        // below that baseline, and the count grows by their difference 20, giving 4321 + 20 =
        // 4341.
        assertTrue(phone.until(() -> db.queryTodayStep(today).get(0).getStep() == 4341, 3000));
    }

    @Test
    public void aStoppedServiceNoLongerListensToTheCounter() throws Exception {
        Session phone = new Session().boot();
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Intent service = new Intent(app, StepService.class);
        app.startService(service);
        phone.settle();
        assertTrue(phone.until(() -> !shadowOf(sensors).getListeners().isEmpty(), 5000));
        app.stopService(service);
        phone.settle();
        // These readings are fed after the stop, and the sensor must still have no listener
        // afterwards.
        phone.run("steps 500", "steps 900");
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
