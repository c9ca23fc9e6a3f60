// Stand-in for Tencent GDT NativeExpressADView: the ad's view, holding a plain labelled box.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdBox;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdBox.make(context, "广告", v -> listener.onADClicked(this)));
    }

    /** Rendering always succeeds; the ad is exposed right after. */
    public void render() {
        AdBox.post(() -> {
            if (destroyed) {
                return;
            }
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
