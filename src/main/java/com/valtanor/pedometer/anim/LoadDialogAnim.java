/*
 * Spins an ImageView about its vertical axis in a loop for a loading dialog, through one lazily
 * created shared instance, until stop cancels it.
 */
package com.valtanor.pedometer.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

public class LoadDialogAnim {
    private static LoadDialogAnim mInstance;
    ObjectAnimator rotationY;

    public static LoadDialogAnim getInstance() {
        if (mInstance == null) {
            synchronized (LoadDialogAnim.class) {
                if (mInstance == null) {

                    mInstance = new LoadDialogAnim();
                }
            }
        }
        return mInstance;
    }


    public void start(ImageView iv) {
        // The five keyframes give four steps of about 500 ms each. The last step turns back from
        // 360 to 90 degrees, which is the first value, so each repeat starts where the previous
        // one ended.
        rotationY = ObjectAnimator.ofFloat(iv, "rotationY", 90, 180, 270, 360, 90);
        rotationY.setDuration(2000);
        rotationY.setRepeatCount(ValueAnimator.INFINITE);
        rotationY.setRepeatMode(ValueAnimator.RESTART);
        rotationY.start();
    }

    public void stop() {
        if (rotationY != null) {
            rotationY.cancel();
            rotationY = null;
        }
    }


}
