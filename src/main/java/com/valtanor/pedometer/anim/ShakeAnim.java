/*
 * Shakes an ImageView once by rotating it back and forth, through a lazily created shared
 * instance.
 */
package com.valtanor.pedometer.anim;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

public class ShakeAnim {
    private static ShakeAnim mInstance;
    ObjectAnimator rotation;

    public static ShakeAnim getInstance() {
        if (mInstance == null) {
            synchronized (ShakeAnim.class) {
                if (mInstance == null) {

                    mInstance = new ShakeAnim();
                }
            }
        }
        return mInstance;
    }

    public void start(ImageView view) {

        // The six values span five steps of 160 ms each. No repeat count is set, so the shake
        // plays once and ends upright at 0 degrees.
        rotation = ObjectAnimator.ofFloat(view, "rotation", -30f, 30f, -30f,30f,-30f,0);
        rotation.setDuration(800);
        rotation.start();
    }

    public void stop() {

        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }
}
