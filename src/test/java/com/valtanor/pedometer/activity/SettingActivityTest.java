/*
 * Checks that the push switch, once turned off in settings, is still off after the main screen
 * refreshes and stores the user again. The server field read back confirms the change reached the
 * server, and the sign switch confirms the other settings were left on.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.profile;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.server;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.shown;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SettingActivityTest {

    @Test
    public void aSwitchTurnedOffStaysOffAfterTheMainScreenRefreshes() throws Exception {
        Session s = profile("13971000051", -1);
        // The layout_item at index 4 opens the settings screen, and tapping switch_push turns push
        // off.
        s.run("click layout_item 4", "click switch_push");
        assertTrue(s.until(() -> toast().equals("设置成功"), 5000));
        assertEquals("0", server("13971000051", "push"));
        // back on the main screen, its balance refresh stores the user again
        s.run("back", "wait 1000", "click layout_item 4");
        // Reading the switches after the refresh shows that the re-stored user kept push at 0.
        assertFalse(((Checkable) s.find("switch_push", 0)).isChecked());
        assertTrue(((Checkable) s.find("switch_sign", 0)).isChecked());
    }
}
