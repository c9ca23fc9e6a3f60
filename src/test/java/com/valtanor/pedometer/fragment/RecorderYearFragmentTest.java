/*
 * Checks the year record screen after 800 steps are walked and uploaded: the year total equals
 * that day's count, the distance follows the same 0.0006 km a step (800 gives 0.48), and the list
 * has one row for each of the 12 months.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecorderYearFragmentTest {

    @Test
    public void theYearSumsItsMonthsAndShowsOneRowAMonth() throws Exception {
        Session phone = RecorderWeekFragmentTest.walked("13971200010", 800);
        phone.run("fragment RecorderYearFragment");
        assertTrue(phone.until(() -> "800".equals(phone.text("txt_center_step")), 3000));
        assertEquals("0.48", phone.text("txt_distance"));
        assertEquals(12, ((ListView) phone.find("recorder_list", 0)).getAdapter().getCount());
    }
}
