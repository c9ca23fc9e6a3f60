/*
 * Tests the game tab inside the main screen that VedioFragmentTest.main provides. The offer wall's
 * server callback credits a game reward for the user's id. Pulling the list reloads today's coins,
 * and the detail screen splits that reward into name, message and amount. Another test covers the
 * banner bonus paid once to a user who was active yesterday. The last test has a failed pull,
 * which must still stop the spinner.
 */
package com.valtanor.pedometer.fragment;

import static com.valtanor.pedometer.fragment.VedioFragmentTest.main;
import static com.valtanor.pedometer.fragment.VedioFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.activity.GameCoinDetailActivity;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    /**
     * The id is read from result.id in the stored user JSON and returned as a string for the
     * callback URL and the dialog check.
     */
    static String userId(Session s) {
        return com.google.gson.JsonParser.parseString(PreferenceUtil.getPrefrence("user", s.current()))
                .getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
    }

    /** The user pulls the list down. */
    static void pull(Session s) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is reached by reflection.
        // setRefreshing(true) comes first so that the spinner is in the state a real pull leaves
        // it in, and the tests can then see the tab turn it off.
        SwipeRefreshLayout swip = (SwipeRefreshLayout) s.find("swip", 0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swip.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swip)).onRefresh();
    }

    @Test
    public void todaysGameCoinsTheirDetailAndTheOfferWalls() throws Exception {
        Session s = main("13971100011");
        s.run("click layout_game");
        // the tab's own load has answered (the layout already says 0金币; a later answer would overwrite the pull's)
        assertTrue(s.until(() -> shown(s, "txt_detail") != null, 3000));
        assertEquals("0金币", s.text("txt_coin"));
        // the offer wall's server reports a game reward it paid the user
        String id = userId(s);
        // The callback goes straight to the app server with user_id, a tu_money of 300, and the
        // game name and message URL-encoded. It must answer 200 before the pull, or the pull would
        // find nothing.
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-server.example/api/game_callback?user_id=" + id
                + "&tu_money=300&game_name=" + URLEncoder.encode("消消乐", "UTF-8") + "&msg=" + URLEncoder.encode("消消乐通关第10关", "UTF-8")).openConnection();
        assertEquals(200, c.getResponseCode());
        pull(s);
        assertTrue(s.until(() -> s.text("txt_coin").equals("300金币"), 5000));
        // A successful reload must also end the spinner that pull turned on.
        assertFalse(((SwipeRefreshLayout) s.find("swip", 0)).isRefreshing());
        s.run("click txt_detail");
        assertTrue(s.current() instanceof GameCoinDetailActivity);
        assertEquals("消消乐", s.text("txt_name"));
        // The message "消消乐通关第10关" shows as "通关第10关": the game name is taken off its front.
        assertEquals("通关第10关", s.text("txt_yq"));
        assertEquals("300金币", s.text("txt_coin"));
        s.run("back", "click layout_game1");
        // layout_game1 opens a dialog whose message must contain "用户 " followed by this user's id.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("用户 " + id));
    }

    @Test
    public void aBannerClickPaysAYesterdayActiveUserOnce() throws Exception {
        Session s = main("13971100012");
        // the main screen's click settings are in, so they can't overwrite the word below
        assertTrue(s.until(() -> !PreferenceUtil.getPrefrence("click_banner_coin", s.current()).isEmpty(), 5000));
        PreferenceUtil.setPrefrenceInt("yestoday_act", 1, s.current()); // the server's word: active yesterday
        s.run("click layout_game");
        assertTrue(s.until(() -> shown(s, "txt_click_adv") != null, 3000));
        // The offer text is built from the stored click_banner_coin, so the expected text reads it
        // back instead of fixing an amount.
        assertEquals("点击下方广告可获取" + PreferenceUtil.getPrefrence("click_banner_coin", s.current()) + "金币", s.text("txt_click_adv"));
        s.run("click ad_box");
        assertTrue(s.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("恭喜你获得"), 3000));
        // After the payment, the offer line goes away, so the bonus can be taken only once.
        assertTrue(s.until(() -> shown(s, "txt_click_adv") == null, 2000));
    }

    @Test
    public void aFailedRequestStopsTheSpinner() throws Exception {
        Session s = main("13971100013");
        s.run("click layout_game");
        assertTrue(s.until(() -> shown(s, "txt_detail") != null, 3000));
        String token = PreferenceUtil.getPrefrence("token", s.current());
        PreferenceUtil.setPrefrence("token", "坏", s.current()); // a token no request can carry: the request fails
        try {
            pull(s);
            assertTrue(s.until(() -> !((SwipeRefreshLayout) s.find("swip", 0)).isRefreshing(), 3000));
        } finally {
            // Restoring the token in finally leaves the session usable even when the wait above
            // fails.
            PreferenceUtil.setPrefrence("token", token, s.current());
        }
    }
}
