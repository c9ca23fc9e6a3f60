// Stand-in for the content SDK's ad layer: an ad that can put its view into a container.
package com.draralio.sdk.data.entity;

import android.view.ViewGroup;

public interface IAdEngine {
    void showAd(ViewGroup container);
}
