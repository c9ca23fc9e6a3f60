// Stand-in for Pangle/CSJ TTNativeExpressAd: an express (banner, native, interstitial) ad shown as a plain labelled box.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog shown;
    private boolean destroyed;
    private boolean showReported;

    TTNativeExpressAd(Context context, AdSlot slot, String label) {
        this.slot = slot;
        view = AdBox.make(context, label, v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        // A long press on the box is the user's "close / not interested".
        view.setOnLongClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            } else if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, getFilterWords().get(0).getName());
            }
            return true;
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    /** Rendering always succeeds; the ad counts as shown once its box is handed over. */
    public void render() {
        AdBox.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            if (view.getParent() != null) {
                reportShow();
            }
        });
    }

    /** Shows an interstitial ad's box in a dialog; closing it is the ad's dismissal. */
    public void showInteractionExpressAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        shown = new Dialog(activity);
        shown.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        shown.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        shown.show();
        reportShow();
    }

    private void reportShow() {
        if (!showReported && listener != null) {
            showReported = true;
            listener.onAdShow(view, getInteractionType());
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public List<FilterWord> getFilterWords() {
        // One fixed reason, unlike Pangle, whose reasons come with each ad.
        return Collections.singletonList(new FilterWord("1", "不感兴趣"));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback cb) {
        dislikeCallback = cb;
    }

    public int getInteractionType() {
        // Always browser here, while Pangle reports each ad's own interaction type.
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /**
     * Ignored, while in Pangle this listener follows an app-download ad's download.
     */
    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void setSlideIntervalTime(int ms) {
    }

    public void destroy() {
        destroyed = true;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }
}
