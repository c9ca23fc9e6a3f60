// Stand-in for the content SDK's player ads: keeps the player container; the stand-in shows no player ads, so a reset has nothing to clear.
package com.draralio.sdk.ylad.manager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class YLAdManager {
    private ViewGroup container;

    public static YLAdManager with(Fragment fragment) {
        return new YLAdManager();
    }

    public YLAdManager playerContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public void reset() {
    }
}
