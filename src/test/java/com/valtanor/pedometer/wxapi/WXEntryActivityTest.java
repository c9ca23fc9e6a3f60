/*
 * Checks WXEntryActivity, the screen the WeChat SDK replies to. A cancelled login shows a toast
 * and returns to LoginWxActivity; a failed reply with any of three error codes finishes the entry
 * and posts a ShareResultBeen whose result is 2, which the Results subscriber collects through the
 * default EventBus.
 */
package com.valtanor.pedometer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtanor.pedometer.activity.LoginWxActivity;
import com.valtanor.pedometer.been.ShareResultBeen;
import com.valtanor.pedometer.start.Session;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aCancelledSignInIsToldAndTheEntryCloses() throws Exception {
        Session s = new Session().boot();
        s.run("start LoginWxActivity", "click layout_wx", "wechat cancel");
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(s.current() instanceof LoginWxActivity);
    }

    /**
     * Collects each posted result in arrival order, for comparison after the loop.
     */
    public static class Results {
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void on(ShareResultBeen result) {
            got.add(result.getResult());
        }
    }

    @Test
    public void aFailedReplyClosesTheEntryAndTellsTheCaller() {
        Results results = new Results();
        // The default EventBus is shared across the process, so the subscriber is removed in
        // finally even when an assertion fails, leaving no listener behind for later tests.
        EventBus.getDefault().register(results);
        try {
            for (int code : new int[]{BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_SENT_FAILED, BaseResp.ErrCode.ERR_BAN}) {
                // A fresh entry activity for each code, since each reply finishes the one it is
                // sent to.
                WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = code;
                entry.onResp(resp);
                assertTrue(entry.isFinishing());
            }
            assertEquals(List.of(2, 2, 2), results.got);
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
