/*
 * A screen that inflates activity_read, runs the base setup and init(), then sets a white status
 * bar; it has no data or events of its own.
 */
package com.valtanor.pedometer.activity;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

public class ReadActivity extends BaseDataActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_read;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
    }
}
