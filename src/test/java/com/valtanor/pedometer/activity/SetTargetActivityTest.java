/*
 * Checks the target screen: a distance of 0 is refused with a toast, a distance starts the
 * distance run, and a time starts the timed run. Each run receives its value in the intent.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetTargetActivityTest {

    @Test
    public void aDistanceOrATimeStartsItsRun() throws Exception {
        Session phone = new Session().boot();
        // The trailing index picks which btn_start is clicked: 0 for distance, 1 for time.
        phone.run("start SetTargetActivity", "text edit_distance 0", "click btn_start 0");
        assertEquals("请输入目标距离", ShadowToast.getTextOfLatestToast());
        phone.run("text edit_distance 2500", "click btn_start 0");
        assertTrue(phone.current() instanceof RunDistanceActivity);
        // The distance goes on as a string extra, while the time below is an int extra.
        assertEquals("2500", phone.current().getIntent().getStringExtra("distance"));

        phone.run("start SetTargetActivity", "text edit_time 600", "click btn_start 1");
        assertTrue(phone.current() instanceof RunTimeActivity);
        assertEquals(600, phone.current().getIntent().getIntExtra("time", 0));
    }
}
