/*
 * Saves a daily step target on DayTargetActivity: saving with nothing chosen gives a prompt toast,
 * choosing the third option and saving stores "8000" on the server, and reopening the page shows
 * it as "8000步".
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.profile;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.server;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.shown;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.fragment.PersonFramentOPPOTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DayTargetActivityTest {

    @Test
    public void aTargetPickedIsSaved() throws Exception {
        Session s = PersonFramentOPPOTest.signedIn("13971000071", -1);
        // Saving before any option is picked must be refused with the prompt toast.
        s.run("start DayTargetActivity", "click btn_save");
        assertEquals("请选择步数目标", toast());
        // Option index 2 of text1 is the one expected to give 8000.
        s.run("click text1 2", "click btn_save");
        assertTrue(s.until(() -> toast().equals("设置成功"), 5000));
        assertEquals("8000", server("13971000071", "target"));
        s.run("start DayTargetActivity");
        // Opening the page again reads the saved target back from the server.
        assertEquals("8000步", s.text("txt_target"));
    }
}
