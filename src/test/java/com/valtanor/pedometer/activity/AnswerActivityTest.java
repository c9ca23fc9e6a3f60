/*
 * Exercises the quiz page that the task tab opens, using the login and server helpers of
 * MakeMoneyFragment2Test. The first test copies the question with a long click, answers wrong,
 * sees the right option highlighted and a 10-coin result, then watches a video and doubles the
 * reward, so the server ends at 20 coins before the cooldown text appears. The second test answers
 * right, waits for the cooldown, moves the server's last-answer time back to 0 and advances the
 * main looper past 300 seconds, then expects all four options enabled again and back in their
 * normal colour.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverField;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverUser;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.shown;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.taskTab;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.valtanor.pedometer.dialog.AnswerCoinDialog;
import com.valtanor.pedometer.dialog.AnswerDownDialog;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {

    /**
     * Logs the phone in on the task tab, opens the quiz with the fourth listener button, and waits
     * up to 10000 for a non-empty question.
     */
    static Session quiz(String phone) throws Exception {
        Session s = taskTab(phone);
        s.run("click btn_litener 3");
        assertTrue(s.until(() -> textOf(s, "txt_question", 0).length() > 0, 10000));
        return s;
    }

    /** The option id of the right answer ("txt_a".."txt_d"), or of a wrong one. */
    static String option(Session s, boolean right) throws Exception {
        // answer is private to AnswerActivity, so it is read by reflection from the activity on
        // screen.
        Field f = AnswerActivity.class.getDeclaredField("answer");
        f.setAccessible(true);
        String answer = ((String) f.get(s.current())).toLowerCase();
        // For example, answer "C" gives right "txt_c" and wrong "txt_a", while answer "A" gives
        // wrong "txt_b", so the wrong option never equals the right one.
        return "txt_" + (right ? answer : answer.equals("a") ? "b" : "a");
    }

    @Test
    public void aWrongAnswerShowsTheRightOneAndItsCoinsDoubleAfterTwoVideos() throws Exception {
        Session s = quiz("13970900031");
        String question = s.text("txt_question");
        s.run("longclick txt_question");
        ClipboardManager clip = (ClipboardManager) s.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(question, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("题目已复制", ShadowToast.getTextOfLatestToast());

        String right = option(s, true);
        s.run("click " + option(s, false));
        // After a wrong choice the page marks the right option, and its text turns white.
        assertEquals(Color.WHITE, ((TextView) s.find(right, 0)).getCurrentTextColor());
        assertTrue(s.until(() -> ShadowDialog.getLatestDialog() instanceof AnswerDownDialog, 5000));
        assertEquals("回答错误 只得到", s.text("txt_tittle"));
        assertEquals("10金币", s.text("txt_coin"));
        s.run("click btn_get");
        assertTrue(s.current() instanceof VedioActivity);
        // The video page enables btn_get only after a delay, hence the 6000 wait.
        assertTrue(s.until(() -> s.find("btn_get", 0).isEnabled(), 6000));
        s.run("click btn_get");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AnswerCoinDialog);
        s.run("click btn_double");
        assertTrue(s.until(() -> "恭喜获得10金币".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // 20 coins: the 10 given for the wrong answer plus the 10 added by the double button.
        assertEquals(20, serverField(serverUser("13970900031"), "coins"));
        assertTrue(s.until(() -> textOf(s, "txt_noty", 0).endsWith("后可再次答题"), 5000));
    }

    @Test
    public void afterARightAnswerAndTheCountdownTheNextQuestionCanBeAnswered() throws Exception {
        Session s = quiz("13970900032");
        s.run("click " + option(s, true));
        assertTrue(s.until(() -> ShadowDialog.getLatestDialog() instanceof AnswerDownDialog, 5000));
        s.run("back");
        assertTrue(s.until(() -> textOf(s, "txt_noty", 0).endsWith("后可再次答题"), 5000));
        // qaAt is a field of the server's user object, read by reflection so the test can set the
        // time of the last answer.
        Field at = serverUser("13970900032").getClass().getDeclaredField("qaAt");
        at.setAccessible(true);
        // A value of 0 makes the last answer look long past to the server, so it allows a new
        // question.
        at.set(serverUser("13970900032"), 0L);
        // Moves the main looper's clock 301 seconds ahead so the page's countdown runs out without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertTrue(s.until(() -> shown(s, "txt_a") && s.find("txt_a", 0).isEnabled(), 5000));
        for (String id : new String[]{"txt_a", "txt_b", "txt_c", "txt_d"}) {
            TextView option = (TextView) s.find(id, 0);
            assertTrue(id, option.isEnabled());
            // 0xFF333333 is the opaque normal text colour, so no highlight from the earlier answer
            // remains.
            assertEquals(id, 0xFF333333, option.getCurrentTextColor());
        }
    }
}
