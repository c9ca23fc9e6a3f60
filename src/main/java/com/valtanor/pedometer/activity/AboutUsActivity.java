/*
 * Shows a static about screen: the base activity inflates the layout named by getContentViewId,
 * then initView wires the back arrow, fills in the app name from resources and appends the
 * installed package's versionName to a fixed label.
 */
package com.valtanor.pedometer.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseDataActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txt_app_name)).setText(getString(R.string.app_name));
        // Stays empty if the package lookup throws, so in that case the label ends in a bare v.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.txt_version)).setText("当前版本 v" + version);
    }
}
