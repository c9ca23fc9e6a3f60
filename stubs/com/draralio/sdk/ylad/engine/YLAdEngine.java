// Stand-in for the content SDK's ads: a plain labelled box; a tap on it is the ad's click.
package com.draralio.sdk.ylad.engine;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.data.entity.IAdEngine;

public class YLAdEngine implements IAdEngine {
    private final String place;

    public YLAdEngine(String place) {
        this.place = place;
    }

    @Override
    public void showAd(ViewGroup container) {
        container.removeAllViews();
        TextView box = new TextView(container.getContext());
        box.setText("广告 " + place);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.rgb(255, 224, 130));
        box.setMinHeight((int) (80 * container.getResources().getDisplayMetrics().density));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("YL_AD", "click " + place);
            }
        });
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
