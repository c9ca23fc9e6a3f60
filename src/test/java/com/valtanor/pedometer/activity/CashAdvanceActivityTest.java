/*
 * Runs the cash-out page on a fixed 360×720 dp screen for users set up through
 * PersonFramentOPPOTest's profile and server helpers. The first test binds Alipay, expects the
 * new-user 0.3 amount to be chosen, cashes out after the wait, and sees the balance fall by 3000
 * coins, the 0.3 box marked used with 1.0 chosen, and a pending +0.30 record. The second test
 * pages a 25-row record list and has the server refuse the second page once, then expects it on
 * the next idle scroll. The third test shows that an Alipay name alone still counts as unbound.
 */
package com.valtanor.pedometer.activity;

import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.profile;
import static com.valtanor.pedometer.fragment.PersonFramentOPPOTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.dialog.CashSuccessDialog;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CashAdvanceActivityTest {

    /**
     * profile gives a signed-in session for the phone with that balance; layout_jbtx opens the
     * cash page.
     */
    static Session cashPage(String phone, int coins) throws Exception {
        Session s = profile(phone, coins);
        s.run("click layout_jbtx");
        assertTrue(s.current() instanceof CashAdvanceActivity);
        return s;
    }

    /** The first amount's box shows that drawable. */
    static boolean background(Session s, int drawable) {
        // Drawables loaded separately are different objects, but those from the same resource
        // share one ConstantState, so comparing the states tells which drawable is the background.
        return s.current().getDrawable(drawable).getConstantState() == s.find("layout_bg", 0).getBackground().getConstantState();
    }

    @Test
    public void aBoundUserCashesOutAfterTheVideoAndSeesTheRecord() throws Exception {
        Session s = cashPage("13971000011", 15000);
        // Fills in both the name and the account before binding; the next check waits until the
        // page shows the bound state.
        s.run("click txt_go_bind", "text edit_name 张三", "text edit_account 13971000011", "click btn_bind");
        assertTrue(s.until(() -> s.current() instanceof CashAdvanceActivity && s.text("txt_go_bind").equals("已绑定"), 5000));
        // the page's check of the new-user amount has answered: 0.3 is chosen
        assertTrue(s.until(() -> background(s, R.drawable.bg_cash_advance_new_p), 5000));
        assertEquals("￥ 0.3", s.text("txt_coin_advance"));
        // The wait of 1100 comes before the tap on btn_advance, and txt_right confirms the
        // request.
        s.run("wait 1100", "click btn_advance", "click txt_right");
        assertTrue(s.until(() -> ShadowDialog.getLatestDialog() instanceof CashSuccessDialog, 5000));
        // 15000 − 12000 = 3000 coins taken for the 0.3 cash-out.
        assertEquals(12000, server("13971000011", "coins"));
        // the new-user 0.3 is used now: shown as used, and a tap on it keeps 1.0 chosen
        assertTrue(s.until(() -> s.text("txt_coin").equals("12000") && background(s, R.drawable.bg_no_new_cash), 5000));
        assertEquals("￥ 1.0", s.text("txt_coin_advance"));
        // A tap on the used 0.3 box (index 0) must not select it.
        s.run("click btn_yes", "click layout_bg 0");
        assertEquals("￥ 1.0", s.text("txt_coin_advance"));
        assertTrue(background(s, R.drawable.bg_no_new_cash));
        s.run("click txt_recorder");
        assertTrue(s.until(() -> s.current() instanceof CashListActivity && com.valtanor.pedometer.fragment.PersonFramentOPPOTest.shown(s, "txt_state"), 5000));
        assertEquals("提现中", s.text("txt_state"));
        // The record shows the 0.3 amount with two decimals.
        assertEquals("+0.30", s.text("txt_money"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecordsPageTheServerRefusesIsAskedForAgainOnTheNextScroll() throws Exception {
        Session s = cashPage("13971000013", 0);
        // The server's cash list for this user can be changed in place, so records added here are
        // what the page receives.
        java.util.List<java.util.Map<String, Object>> cash = (java.util.List<java.util.Map<String, Object>>) server("13971000013", "cash");
        // 25 records means a first page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) cash.add(new java.util.HashMap<>(java.util.Map.of("id", "" + i, "type", "alipay", "money", "0.30", "status", 0, "msg", "", "created_at", "2024-01-01 08:00:00", "updated_at", "2024-01-01 08:00:00")));
        s.run("click txt_recorder");
        android.widget.ListView list = (android.widget.ListView) s.current().findViewById(R.id.list_cash);
        assertTrue(s.until(() -> list.getCount() == 20, 5000));
        // mOnScrollListener is private to AbsListView; reading it lets the test send the idle
        // scroll state directly.
        java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        android.widget.AbsListView.OnScrollListener scroll = (android.widget.AbsListView.OnScrollListener) f.get(list);
        // Position 19 is the last row of the first page, the point where the list asks for more.
        list.setSelection(19);
        assertTrue(s.until(() -> list.getLastVisiblePosition() == 19, 2000));
        // the server refuses the second page once (the session is not known to it)
        Object token = server("13971000013", "token");
        // With a token the server does not know, the second-page request is refused and the page
        // shows the login toast.
        server("13971000013", "token", "expired");
        scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(s.until(() -> "请先登录".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // The original token is put back, so the next idle scroll can load the remaining rows.
        server("13971000013", "token", token);
        scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 20 + 5 = 25: the refused page was requested again and appended.
        assertTrue(s.until(() -> list.getCount() == 25, 5000));
    }

    @Test
    public void onlyAnAlipayNameIsNotABinding() throws Exception {
        Session s = cashPage("13971000012", 0);
        // Only alipayName is set on the server, with no account, and the balance is changed so the
        // reload can be seen.
        server("13971000012", "alipayName", "张三");
        server("13971000012", "coins", 500);
        // back on the page, the user is read again from the server (its balance shows it)
        s.run("click txt_go_bind", "back");
        assertTrue(s.until(() -> s.text("txt_coin").equals("500"), 5000));
        // With a name but no account, the page still asks the user to bind.
        assertEquals("暂未绑定支付宝,请前往绑定", s.text("txt_notify"));
        assertTrue(s.find("txt_go_bind", 0).isEnabled());
    }
}
