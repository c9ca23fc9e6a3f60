package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valtanor.pedometer.service.StepServiceTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderWeekFragmentTest {

    /** Today's steps counted by the phone and uploaded, as the app does when a screen comes up. */
    public static Session walked(String phoneNumber, int steps) throws Exception {
        Session phone = new Session().boot().login(phoneNumber);
        phone.run("start MainActivity2OPPO");
        // the run tab shows once the user is loaded, then the day's steps
        assertTrue(phone.until(() -> phone.find("txt_today_step", 0).isShown(), 8000));
        phone.run("steps 1000", "steps " + (1000 + steps));
        assertTrue(phone.until(() -> String.valueOf(steps).equals(phone.text("txt_today_step")), 8000));
        int seen = StepServiceTest.serverLog().length();
        phone.run("start MainActivity2OPPO");
        assertTrue(phone.until(() -> String.valueOf(steps).equals(phone.text("txt_today_step"))
                && StepServiceTest.serverLog().substring(seen).contains("update_step {step=" + steps + ","), 8000));
        return phone;
    }

    @Test
    public void theWeekShowsItsTotalsAndOneRowADay() throws Exception {
        Session phone = walked("13971200009", 500);
        phone.run("fragment RecorderWeekFragment");
        assertTrue(phone.until(() -> "500".equals(phone.text("txt_step")), 3000));
        assertEquals("0.30", phone.text("txt_center_distance"));
        assertEquals(7, ((ListView) phone.find("recorder_list", 0)).getAdapter().getCount());
    }
}
