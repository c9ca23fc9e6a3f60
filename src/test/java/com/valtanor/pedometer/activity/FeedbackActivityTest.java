/*
 * Sends feedback with a picture from the profile page and checks that an empty submission is
 * refused, that deleting one of two picked pictures leaves a single one to preview, and that the
 * sent feedback shows as unanswered in the history while the server holds one entry whose picture
 * is an uploaded .jpg URL. Its picture helper is also used by other tests to make a file they can
 * pick.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.profile;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.server;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.shown;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.valtanor.pedometer.start.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class FeedbackActivityTest {

    /** A picture in the phone's gallery. */
    public static String picture(Session s, String name) throws Exception {
        // The file goes into the current activity's cache directory, so each test gets its own
        // file.
        File f = new File(s.current().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8×8 ARGB PNG; PNG is lossless, so the quality of 100 does not change the output.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackWithAPictureGoesOutAndShowsInTheHistory() throws Exception {
        Session s = profile("13971000041", -1);
        // The third profile item opens the feedback page; submitting with no text must show the
        // prompt toast.
        s.run("click layout_item 2", "click btn_submit");
        assertEquals("请输入反馈内容", toast());
        s.run("click img 0", "pick " + picture(s, "a.png"), "click img 1", "pick " + picture(s, "b.png"));
        assertTrue(shown(s, "img_delete"));
        // Deleting the picture in slot 0 leaves one, so opening the preview shows "1/1".
        s.run("click img_delete 0", "click img 0");
        assertTrue(s.current() instanceof QueryImgsActivity);
        assertEquals("1/1", s.text("txt_page"));
        s.run("back", "text edit_content 计步不准", "click btn_submit");
        assertTrue(s.until(() -> shown(s, "txt_state"), 5000));
        assertEquals("未回复", s.text("txt_state"));
        assertEquals("计步不准", s.text("txt_content"));
        List<Map<String, Object>> sent = (List<Map<String, Object>>) server("13971000041", "feedback");
        assertEquals(1, sent.size());
        // Though PNG files were picked, the server must hold a single URL ending in /uploads/ and
        // a .jpg name.
        assertTrue(((String) sent.get(0).get("pictures")).matches("http\\S*/uploads/\\w+\\.jpg"));
    }
}
