/*
 * Shows a NotifyDialog over a bare activity and checks that its message and left button carry the
 * given texts, and that a tap on the right button gives the callback a single right-side answer
 * and closes the dialog.
 */
package com.miderix.modle.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.miderix.modle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyDialogTest {

    @Test
    public void showsItsTextsAndCallsBackOnAClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        NotifyDialog dialog = new NotifyDialog(activity, "用户未登录,是否登录", "取消", "登录",
                (left, right) -> answers.add(left ? "left" : "right"));
        dialog.show();

        assertEquals("用户未登录,是否登录", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.txt_left)).getText().toString());
        // Only the right button is tapped, so exactly one "right" entry is expected.
        dialog.findViewById(R.id.txt_right).performClick();

        // Comparing the whole list also fails if the callback ran twice or reported the left side.
        assertEquals(List.of("right"), answers);
        // The click must dismiss the dialog as well as call back.
        assertFalse(dialog.isShowing());
    }
}
