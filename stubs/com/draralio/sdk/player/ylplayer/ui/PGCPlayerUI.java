// Stand-in for the content SDK's player controls: holds the ad part of the controls.
package com.draralio.sdk.player.ylplayer.ui;

import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

public class PGCPlayerUI {
    PGCPlayerAdUI adUI;

    public PGCPlayerUI itemUI(PGCPlayerAdUI adUI) {
        this.adUI = adUI;
        return this;
    }
}
