/*
 * Plays a pop-in and bounce on a TextView. The text grows from zero to full size in 800 ms. After
 * a 2000 ms delay it moves down 20 pixels and back every 800 ms until stop. The animators are kept
 * in fields so a later start can replay them, and stop clears them so the next start builds new
 * ones for the view it receives.
 */
package com.valtanor.pedometer.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class GetCoinDialogAnim {

    private static GetCoinDialogAnim mInstance;

    private ObjectAnimator mAnimator;

    private ObjectAnimator scaleX;

    private ObjectAnimator scaleY;

    public static GetCoinDialogAnim getInstance() {
        // Each call creates a new instance and overwrites the static field, so fields set on an
        // earlier instance are not seen through a later one.
        mInstance = new GetCoinDialogAnim();
        return mInstance;
    }

    public void start(TextView view) {
        if (mAnimator == null && scaleX == null) {
            //缩放动画
            scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.0f);
            scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.0f);

            scaleY.setDuration(800);
            scaleY.setInterpolator(new LinearInterpolator());

            scaleX.setDuration(800);
            scaleX.setInterpolator(new LinearInterpolator());

            scaleX.start();
            scaleY.start();


            mAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, 20f, 0f);
            mAnimator.setDuration(800);

            //匀速
            mAnimator.setInterpolator(new LinearInterpolator());

            //重复样式
            //设置不放一直重复
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);

            // The delay is counted from this start call, so the bounce begins 1200 ms after the
            // 800 ms scale-in has finished.
            mAnimator.setStartDelay(2000);


            //开启动画
            mAnimator.start();
        } else {

            // While the bounce is started, including its delay, a repeated call does nothing.
            if (!mAnimator.isStarted()) {
                scaleX.start();
                scaleY.start();
                mAnimator.start();
            }
        }
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (scaleX != null) {
            scaleX.cancel();
            scaleX = null;
        }
        if (scaleY != null) {
            scaleY.cancel();
            scaleY = null;
        }
    }
}
