/*
 * Checks the push-token path: a token pushed while MainActivity is up is stored at once under the
 * hwtoken preference, and once the dialog is closed the main screen sends it, which shows as the
 * hwToken field of this user's record on the server. serverUser and serverField come from
 * MakeMoneyFragment2Test.
 */
package com.valtanor.pedometer.service;

import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverField;
import static com.valtanor.pedometer.fragment.MakeMoneyFragment2Test.serverUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.activity.MainActivityTest;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyHmsMessageServiceTest {

    @Test
    public void theNewTokenIsStoredAndTheMainScreenUploadsIt() throws Exception {
        Session s = MainActivityTest.main("13970700041").run("push-token hw13970700041");
        assertEquals("hw13970700041", PreferenceUtil.getPrefrence("hwtoken", RuntimeEnvironment.getApplication()));
        s.run("click img_close");
        assertTrue(s.until(() -> {
            try {
                return "hw13970700041".equals(serverField(serverUser("13970700041"), "hwToken"));
            } catch (Exception e) {
                return false;
            }
        }, 10000));
    }
}
