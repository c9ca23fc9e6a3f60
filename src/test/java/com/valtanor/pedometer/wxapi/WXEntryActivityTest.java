package com.valtanor.pedometer.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtanor.pedometer.activity.LoginWxActivity;
import com.valtanor.pedometer.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aCancelledSignInIsToldAndTheEntryCloses() throws Exception {
        Session s = new Session().boot();
        s.run("start LoginWxActivity", "click layout_wx", "wechat cancel");
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(s.current() instanceof LoginWxActivity);
    }

    @Test
    public void aFailedReplyClosesTheEntryToo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }
}
