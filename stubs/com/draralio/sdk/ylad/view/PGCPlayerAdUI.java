// Stand-in for the content SDK's player ads: holds the ads before, during a pause and after a video (the stand-in player shows none).
package com.draralio.sdk.ylad.view;

import com.draralio.sdk.data.entity.IAdEngine;

public class PGCPlayerAdUI {
    IAdEngine postAdEngine, pauseAdEngine, preAdEngine;

    public void setPostAdEngine(IAdEngine engine) {
        postAdEngine = engine;
    }

    public void setPauseAdEngine(IAdEngine engine) {
        pauseAdEngine = engine;
    }

    public void setPreAdEngine(IAdEngine engine) {
        preAdEngine = engine;
    }
}
