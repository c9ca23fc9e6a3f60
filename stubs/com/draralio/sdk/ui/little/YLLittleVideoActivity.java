// Stand-in for the content SDK's little-video screen: hosts the little-video page on the list it is given.
package com.draralio.sdk.ui.little;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.ui.R;

public class YLLittleVideoActivity extends FragmentActivity {

    public static void start(Activity activity, LittlePageConfig config) {
        activity.startActivity(new Intent(activity, YLLittleVideoActivity.class).putExtra("config", config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.yl_container);
        setContentView(root);
        if (savedInstanceState == null) {
            LittlePageConfig config = (LittlePageConfig) getIntent().getSerializableExtra("config");
            getSupportFragmentManager().beginTransaction().replace(root.getId(), YLLittleVideoFragment.newInstance(config)).commit();
        }
    }
}
