/*
 * Changes the avatar and nickname from a signed-in profile: the picked picture is uploaded, so the
 * server's imgurl gains an uploads path, and a new name is saved to the server and shown on
 * MainActivity when the edit page closes.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.profile;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.server;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.shown;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class EditUserInfoActivityTest {

    @Test
    public void aNewNameAndAvatarAreSavedAndShown() throws Exception {
        Session s = profile("13971000061", -1);
        // picture writes a small PNG to the cache dir and returns its path, which "pick" hands to
        // the picker.
        s.run("click img_user", "click layout_img", "pick " + FeedbackActivityTest.picture(s, "me.png"));
        assertTrue(s.until(() -> toast().equals("头像修改成功"), 5000));
        // The stored imgurl pointing under /uploads/ shows the picture was uploaded, not just set
        // locally.
        assertTrue(((String) server("13971000061", "imgurl")).contains("/uploads/"));
        s.run("text edit_name 小明", "click btn_save");
        // Saving returns to MainActivity, and the new name must show there as well as on the
        // server.
        assertTrue(s.until(() -> s.current() instanceof MainActivity && s.text("txt_nikename").equals("小明"), 5000));
        assertEquals("小明", server("13971000061", "name"));
    }
}
