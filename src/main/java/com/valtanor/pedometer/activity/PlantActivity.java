/*
 * A screen that only inflates activity_plant and runs the base setup plus init(); it has no data
 * loading or events of its own.
 */
package com.valtanor.pedometer.activity;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

public class PlantActivity extends BaseDataActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_plant;
    }

    @Override
    public void initView() {
        super.initView();
        init();
    }
}
