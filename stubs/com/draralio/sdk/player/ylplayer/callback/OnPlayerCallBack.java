// Stand-in for the content SDK's player: what the player reports about the playing video.
package com.draralio.sdk.player.ylplayer.callback;

public interface OnPlayerCallBack {
    void onStart(String sdkId, String videoId, String title);

    void onLoopComplete(String sdkId, String videoId, String source, int loopCount);

    void onComplete(String sdkId, String videoId, String source);

    void onError(String sdkId, String videoId, String source);

    void onPause(String sdkId, String videoId, String title);

    void onResume(String sdkId, String videoId, String title);

    void onStuckStart(String sdkId, String videoId, String title);

    void onStuckEnd(String sdkId, String videoId, String title);

    void onStop(String sdkId, String videoId, String title);
}
