/*
 * Holds one server answer: a code, a message and a nested Result of three int fields, can_get,
 * countdown and shake_count.
 */
package com.miderix.modle.been;

public class CanShakeBeen {
    private int code;
    private String message;
    private Result result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    /**
     * All three fields are primitives, so any field that was never set reads 0 rather than null.
     */
    public static class Result {
        private int can_get;
        private int countdown;
        private int shake_count;
        public int getCan_get() { return can_get; }
        public void setCan_get(int can_get) { this.can_get = can_get; }
        public int getCountdown() { return countdown; }
        public void setCountdown(int countdown) { this.countdown = countdown; }
        public int getShake_count() { return shake_count; }
        public void setShake_count(int shake_count) { this.shake_count = shake_count; }
    }
}
