// Stand-in for the content SDK's little-video page: where its list comes from.
package com.draralio.sdk.ui.little;

public enum YLLittleType {
    LITTLE, CP, FEED
}
