/*
 * Counts a TextView's number up or down from one value to another over three seconds. It uses a
 * lazily created shared instance.
 */
package com.valtanor.pedometer.anim;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class RunNumber {
    private static RunNumber runNumber;
    public static RunNumber instance(){
         if(runNumber==null){
             runNumber=new RunNumber();
         }
         return runNumber;
    }
    public void runNum(final TextView textView,long num,long next){
        // The long arguments are narrowed to int, so values outside the int range wrap before the
        // animation starts.
        final ValueAnimator va = ValueAnimator.ofInt((int)num, (int)next);
        va.setDuration(3000);
        //使用加速减速内插器
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // On each frame the text is set to the current integer. It speeds up at the start
                // and slows down near the target.
                textView.setText(Integer.toString((int) va.getAnimatedValue()));
            }
        });
        va.start();
    }
}
