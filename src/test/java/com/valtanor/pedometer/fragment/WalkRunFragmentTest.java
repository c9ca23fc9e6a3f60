/*
 * Checks the run tab of the MainActivity2OPPO screen: after the counter moves from 1000 to 1600 it
 * shows 600 steps and 0.36 km, which is 0.0006 km a step, then the target-run button opens
 * SetTargetActivity and, after going back, the free-run button opens RunNoTargetActivity.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.activity.RunNoTargetActivity;
import com.valtanor.pedometer.activity.SetTargetActivity;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkRunFragmentTest {

    @Test
    public void showsTheDaysStepsAndOpensBothKindsOfRun() throws Exception {
        Session phone = new Session().boot().login("13971200002");
        phone.run("start MainActivity2OPPO");
        // the run tab shows once the user is loaded
        assertTrue(phone.until(() -> phone.find("txt_today_step", 0).isShown(), 8000));
        phone.run("steps 1000", "steps 1600");
        assertTrue(phone.until(() -> "600".equals(phone.text("txt_today_step")), 6000));
        assertEquals("0.36公里", phone.text("txt_today_distance"));

        phone.run("click btn_target_run");
        assertTrue(phone.current() instanceof SetTargetActivity);
        // img_back closes SetTargetActivity, so the free-run button is on screen again.
        phone.run("click img_back", "click btn_free_run");
        assertTrue(phone.current() instanceof RunNoTargetActivity);
    }
}
