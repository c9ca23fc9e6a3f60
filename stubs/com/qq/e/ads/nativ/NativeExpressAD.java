// Stand-in for Tencent GDT NativeExpressAD: a load answers with one ad view.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdBox;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * The count is ignored and exactly one view is always delivered in this stub, whereas GDT
     * returns up to count ads or calls onNoAD.
     */
    public void loadAD(int count) {
        AdBox.post(() -> {
            List<NativeExpressADView> list = new ArrayList<>();
            list.add(new NativeExpressADView(context, listener));
            listener.onADLoaded(list);
        });
    }
}
