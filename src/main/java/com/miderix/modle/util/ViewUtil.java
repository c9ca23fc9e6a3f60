/*
 * Inflates a layout and rescales its fixed pixel sizes by the ratio of the current screen to a
 * 1080x1920 reference. getView first reads the display metrics into the two shared multiples, then
 * inflates the layout with no parent and walks the view tree, multiplying each positive width and
 * height. The match_parent and wrap_content constants are negative and zero is not positive, so
 * those values stay unchanged.
 */
package com.miderix.modle.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * 根据屏幕分辨率与参照分辨率的比例缩放布局尺寸
 */
public class ViewUtil {

    //缩放比例
    private float heightMultiple=1.0f, widthMultiple=1.0f;

    //参照的分辨率
    private int defHeight=1920, defWidth=1080;

    /**
     * Created on the first getInstance call and reused afterwards, so the multiples are state
     * shared by all callers.
     */
    private static ViewUtil viewUtil;

    public static ViewUtil getInstance() {
        if(viewUtil==null){
            viewUtil=new ViewUtil();
        }
        return viewUtil;
    }


    public View getView(Context context, int layoutId){
        // Must run before scaling, because the multiples start at 1.0 and keep the last screen's
        // values.
        getPhoneSize(context);
        // With a null parent the inflated root gets no layout params, which the lp null check
        // below allows for.
        View view=LayoutInflater.from(context).inflate(layoutId,null);
        modifyViewSize(view);
        return view;
    }

    private void modifyViewSize(View view){
        if(view instanceof ViewGroup){
            ViewGroup vg=(ViewGroup)view;
            ViewGroup.LayoutParams lp=vg.getLayoutParams();
            if(lp!=null){
                // Example: 540 px on a 720-wide screen gives 720/1080 ≈ 0.667, and 540 × 0.667 =
                // 360 after the int cast truncates.
                lp.width=lp.width>0?(int)(lp.width*widthMultiple):lp.width;
                lp.height=lp.height>0?(int)(lp.height*heightMultiple):lp.height;
            }
            for(int i=0;i<vg.getChildCount();i++){
                View chid=vg.getChildAt(i);
                if(chid instanceof ViewGroup){
                    // Nested groups recurse, so sizes are scaled at every depth.
                    modifyViewSize(chid);
                }else{
                    ViewGroup.LayoutParams ls=chid.getLayoutParams();
                    ls.width=ls.width>0?(int)(ls.width*widthMultiple):ls.width;
                    ls.height=ls.height>0?(int)(ls.height*heightMultiple):ls.height;
                }
            }
        }else{
            ViewGroup.LayoutParams lp=view.getLayoutParams();
            if(lp!=null){
                lp.width=lp.width>0?(int)(lp.width*widthMultiple):lp.width;
                lp.height=lp.height>0?(int)(lp.height*heightMultiple):lp.height;
            }
        }
    }

    /**
     * 计算手机尺寸
     */
    private void  getPhoneSize(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        Display defaultDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        float phoneL=dm.widthPixels;
        // Example: a 1280-high screen gives 1280/1920 ≈ 0.667.
        heightMultiple=(float)dm.heightPixels/defHeight;
        widthMultiple=phoneL/defWidth;
    }
}
