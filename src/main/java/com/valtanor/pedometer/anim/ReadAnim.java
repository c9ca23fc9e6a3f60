/*
 * Rocks a LinearLayout from side to side and then pauses, repeating until stop. A lazily created
 * shared instance holds the current animator.
 */
package com.valtanor.pedometer.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public class ReadAnim {
    private static  ReadAnim mInstance;
    ObjectAnimator rotation;

    public static ReadAnim getInstance() {
        if (mInstance == null) {
            synchronized (ReadAnim.class) {
                if (mInstance == null) {

                    mInstance = new ReadAnim();
                }
            }
        }
        return mInstance;
    }

    public void start(LinearLayout view) {

        // The shared instance holds one animator; an earlier one is cancelled before it is replaced.
        stop();
        // The ten values span nine steps of about 222 ms each. Six steps swing between -15 and 15
        // degrees and end at 0, for about 1333 ms. The last three steps stay at 0, which gives a
        // pause of about 667 ms before the next loop.
        rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, -15f, 15f,-15f,15f, -15f,0,0,0,0);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ValueAnimator.RESTART);
        rotation.start();
    }

    public void stop() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }
}
