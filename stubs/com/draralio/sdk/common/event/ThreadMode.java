// Stand-in for the content SDK's event bus: the thread a subscriber runs on.
package com.draralio.sdk.common.event;

public enum ThreadMode {
    POSTING, MAIN
}
