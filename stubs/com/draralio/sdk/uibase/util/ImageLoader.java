// Stand-in for the content SDK's image loader, on Glide.
package com.draralio.sdk.uibase.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralio.sdk.ui.R;

public class ImageLoader {
    /** Glide given a resource id reaches for AppCompat, which the app has not; a drawable does not. */
    private static Drawable drawable(ImageView view, int res) {
        return ContextCompat.getDrawable(view.getContext(), res);
    }

    public static void loadCpRound(ImageView view, String url) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).placeholder(drawable(view, R.drawable.yl_ui_bg_avatar)).error(drawable(view, R.drawable.yl_ui_bg_avatar)).into(view);
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** The stand-in draws no blur: the picture is shown faded. */
    public static void loadBlur(ImageView view, String url, int radius, int sampling) {
        view.setAlpha(0.4f);
        Glide.with(view).load(url).into(view);
    }

    public static void loadWithDefault(ImageView view, String url, int defaultRes) {
        Glide.with(view).load(url).placeholder(drawable(view, defaultRes)).error(drawable(view, defaultRes)).into(view);
    }
}
