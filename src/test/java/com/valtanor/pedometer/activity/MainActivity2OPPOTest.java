/*
 * Checks the MainActivity2OPPO screen after a phone sign-in. Its update dialog can be closed, its
 * person and run tabs switch, and its tabs still appear when the user leaves before the data
 * arrives. Dialogs are found through Robolectric's list of shown dialogs, and every wait goes
 * through Session.until.
 */
package com.valtanor.pedometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.valtanor.pedometer.dialog.VersionDialog;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2OPPOTest {

    @Test
    public void theUpdateDialogClosesAndTheTwoTabsSwitch() throws Exception {
        Session phone = new Session().boot().login("13971200001");
        phone.run("start MainActivity2OPPO");
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity2OPPO
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionDialog && d.isShowing()), 10000));
        // The earlier wait proved a VersionDialog is showing, so the first match is that dialog;
        // settle lets the close click take effect before isShowing is read.
        Dialog version = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof VersionDialog).findFirst().get();
        version.findViewById(com.valtanor.pedometer.R.id.img_close).performClick();
        phone.settle();
        assertFalse(version.isShowing());

        assertTrue(phone.until(() -> phone.current().findViewById(com.valtanor.pedometer.R.id.btn_free_run) != null, 5000));
        phone.run("grant", "click layout_person");
        // The person tab shows the signed-in phone number as the nickname.
        assertEquals("13971200001", phone.text("txt_nikename"));
        phone.run("click layout_run");
        assertEquals("自由跑", phone.text("btn_free_run"));
    }

    @Test
    public void leavingBeforeTheTabsShowStillShowsThemOnReturn() throws Exception {
        Session phone = new Session().boot().login("13971200002");
        // the user leaves at once; the user's data comes in while the screen is in the background
        phone.run("start MainActivity2OPPO").home(3000);
        // The check needs both the run tab's button present and the loading image hidden, which
        // shows the data that came in while away was applied.
        assertTrue(phone.until(() -> phone.current() instanceof MainActivity2OPPO
                && phone.current().findViewById(com.valtanor.pedometer.R.id.btn_free_run) != null
                && !phone.current().findViewById(com.valtanor.pedometer.R.id.img_load).isShown(), 5000));
    }
}
