/*
 * Robolectric checks of today's ranking list. A signed-in user who walked 700 steps gets rows
 * whose reward box shows exactly when the row carries a reward, finds their own row by its masked
 * name, sees the load-more text switch to its end message without new rows, and likes their own
 * row with a tap. A logged-out start instead shows a login prompt in txt_null whose tap opens
 * LoginWxActivity.
 */
package com.valtanor.pedometer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.miderix.modle.been.ChartsBeen;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.LoginWxActivity;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TodayChartsFragmentTest {

    @Test
    public void todaysRowsShowWithTheirRewardsMoreEndsTheListAndATapLikes() throws Exception {
        Session phone = RecorderWeekFragmentTest.walked("13971200011", 700);
        phone.run("fragment TodayChartsFragment");
        ListView list = (ListView) phone.find("charts_list", 0);
        assertTrue(phone.until(() -> list.getCount() > 0, 3000));
        int mine = -1;
        for (int i = 0; i < list.getCount(); i++) {
            ChartsBeen.Data row = (ChartsBeen.Data) list.getItemAtPosition(i);
            // Building each row through the adapter with no recycled view checks every row, not
            // only those laid out on screen.
            View shown = list.getAdapter().getView(i, null, list);
            assertEquals(row.getTu_money() != 0, shown.findViewById(R.id.layout_jl).getVisibility() == View.VISIBLE);
            // The user's row is matched by the masked form of the number the test logged in with;
            // mine stays -1 when no row matches.
            if ("139****0011".equals(row.getUser_info().getName())) mine = i;
        }
        assertTrue(((ChartsBeen.Data) list.getItemAtPosition(0)).getTu_money() > 0);
        ChartsBeen.Data row = (ChartsBeen.Data) list.getItemAtPosition(mine);
        assertEquals(700, row.getSum_step());

        int count = list.getCount();
        phone.run("click txt_load_more");
        assertTrue(phone.until(() -> "无更多数据了~".equals(phone.text("txt_load_more")), 3000));
        assertEquals(count, list.getCount());

        // The like lands on the row object fetched above, so its count and flag are read straight
        // off that object while polling.
        list.performItemClick(list.getChildAt(mine), mine, mine);
        assertTrue(phone.until(() -> row.getZan_num() == 1 && row.getHas_zan() == 1, 3000));
    }

    @Test
    public void loggedOutItAsksForTheLogin() throws Exception {
        Session phone = new Session().boot();
        phone.run("fragment TodayChartsFragment");
        assertEquals("登录后可查看~", phone.text("txt_null"));
        phone.run("click txt_null");
        assertTrue(phone.current() instanceof LoginWxActivity);
    }
}
