/*
 * Immutable event carrying one code string, fixed at construction.
 */
package com.valtanor.pedometer.been;

/**
 * EventBus event from WXEntryActivity: the code of a WeChat auth reply.
 */
public class WxCodeBeen {
    private String code;

    public WxCodeBeen(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
