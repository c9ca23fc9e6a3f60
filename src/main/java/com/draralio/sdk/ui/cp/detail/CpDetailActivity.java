/*
 * Opens the creator page for one provider. start packs the provider and video type into the
 * intent, and onCreate builds a bare FrameLayout root and places a CpDetailFragment made from
 * those extras into it.
 */
package com.draralio.sdk.ui.cp.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;

/**
 * Hosts the creator page, opened from a video's author.
 */
public class CpDetailActivity extends FragmentActivity {

    /**
     * The extra keys "Provider" and "VideoType" must match the ones onCreate reads back.
     */
    public static void start(Activity activity, Provider provider, int videoType) {
        activity.startActivity(new Intent(activity, CpDetailActivity.class).putExtra("Provider", provider).putExtra("VideoType", videoType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The root needs an id so the fragment transaction can target it.
        root.setId(R.id.yl_container);
        setContentView(root);
        // On recreation the fragment manager restores the fragment itself, so adding one here
        // would stack a second copy.
        if (savedInstanceState == null) {
            Provider provider = (Provider) getIntent().getSerializableExtra("Provider");
            // A missing VideoType falls back to 1.
            int videoType = getIntent().getIntExtra("VideoType", 1);
            getSupportFragmentManager().beginTransaction().replace(root.getId(), CpDetailFragment.newInstance(provider, videoType)).commit();
        }
    }
}
