/*
 * Immutable event carrying one int result code, set once in the constructor.
 */
package com.valtanor.pedometer.been;

/**
 * EventBus event from WXEntryActivity: 1 ok, 2 denied, 3 cancelled.
 */
public class ShareResultBeen {
    private int result;

    public ShareResultBeen(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
