/*
 * Checks the friends screen for a user who invited one other user. The invitee is linked on the
 * server, the screen's totals and tabs are read, and taps open the invitee's own friends and then
 * the share screen. The helpers from PersonFramentOPPOTest sign the users in and read or write
 * server fields, and the fixed qualifiers give every run the same screen size and density.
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
public class MyFriendsActivityTest {

    @Test
    public void anInvitedFriendShowsInTheInactiveTabAndOpensTheirFriends() throws Exception {
        Session s = PersonFramentOPPOTest.signedIn("13971000081", -1, "13971000082");
        // The inner call reads the first user's id, and the outer call stores it as the second
        // user's inviter.
        server("13971000082", "inviter", server("13971000081", "id"));
        s.run("start MyFriendsActivity");
        assertTrue(s.until(() -> s.current() instanceof MyFriendsActivity && shown(s, "txt_friends"), 10000));
        // both of the screen's loads are in: the totals and the (empty) list of active friends
        assertTrue(s.until(() -> s.text("txt_friends").equals("1个") && shown(s, "txt_null"), 5000));
        assertEquals("已激活好友(0)", s.text("txt_jh"));
        assertEquals("未激活好友(1)", s.text("txt_wjh"));
        s.run("click txt_wjh");
        assertTrue(s.until(() -> shown(s, "txt_user"), 5000));
        // The friend's number appears with its middle four digits masked.
        assertEquals("139****0082", s.text("txt_user"));
        s.run("click txt_user");
        assertTrue(s.until(() -> s.current() instanceof MyFriends2Activity && shown(s, "txt_null"), 5000));
        s.run("back", "click btn_invit");
        assertTrue(s.current() instanceof ShareActivity);
    }
}
