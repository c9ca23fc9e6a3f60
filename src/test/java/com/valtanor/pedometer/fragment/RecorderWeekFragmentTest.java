/*
 * Robolectric checks of the week record screen, plus the shared walked helper that the other
 * record and chart tests start from. walked logs a number in, feeds the step counter two readings,
 * and waits until the day's steps both show on screen and reach the server log, so the record
 * fragments load from real data. The rotation test then recreates the host in landscape and reads
 * the rebuilt fragment's own view, through week, to see its totals load again.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.service.StepServiceTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecorderWeekFragmentTest {

    /** Today's steps counted by the phone and uploaded, as the app does when a screen comes up. */
    public static Session walked(String phoneNumber, int steps) throws Exception {
        Session phone = new Session().boot().login(phoneNumber);
        phone.run("start MainActivity2OPPO");
        // the run tab shows once the user is loaded, then the day's steps
        assertTrue(phone.until(() -> phone.find("txt_today_step", 0).isShown(), 8000));
        // The first counter reading is the day's baseline, so the shown count is the difference:
        // with steps 500 the readings are 1000 and 1500, and txt_today_step becomes "500".
        phone.run("steps 1000", "steps " + (1000 + steps));
        assertTrue(phone.until(() -> String.valueOf(steps).equals(phone.text("txt_today_step")), 8000));
        // Only log text written after this offset counts, so an upload left by an earlier test
        // cannot satisfy the wait below.
        int seen = StepServiceTest.serverLog().length();
        // Starting the screen again is what sends the upload the next wait looks for, and the step
        // text must still read the same count.
        phone.run("start MainActivity2OPPO");
        assertTrue(phone.until(() -> String.valueOf(steps).equals(phone.text("txt_today_step"))
                && StepServiceTest.serverLog().substring(seen).contains("update_step {step=" + steps + ","), 8000));
        return phone;
    }

    @Test
    public void theWeekShowsItsTotalsAndOneRowADayAndAgainWhenThePhoneTurns() throws Exception {
        Session phone = walked("13971200009", 500);
        phone.run("fragment RecorderWeekFragment");
        assertTrue(phone.until(() -> "500".equals(phone.text("txt_step")), 3000));
        // The asserted figures fit 0.0006 km a step: 500 steps give 0.30.
        assertEquals("0.30", phone.text("txt_center_distance"));
        // Seven rows, one for each day of the week.
        assertEquals(7, ((ListView) phone.find("recorder_list", 0)).getAdapter().getCount());

        // the phone turns: the system makes the fragment again in the new host, which loads its week
        // (the start's plain host lays out no box for it again, so it is read off the fragment's view)
        Activity upright = phone.current();
        RuntimeEnvironment.setQualifiers("+land");
        upright.recreate();
        assertTrue(phone.until(() -> phone.current() != upright && "500".equals(week(phone, R.id.txt_step)), 3000));
        assertEquals("0.30", week(phone, R.id.txt_center_distance));
    }

    /**
     * Returns null until a week fragment in the current host has a view, which keeps the caller's
     * until loop polling across the rotation.
     */
    static String week(Session phone, int id) {
        for (Fragment f : ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments())
            if (f instanceof RecorderWeekFragment && f.getView() != null)
                return ((TextView) f.getView().findViewById(id)).getText().toString();
        return null;
    }
}
