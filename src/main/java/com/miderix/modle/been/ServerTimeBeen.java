/*
 * Holds a status code, a message and a Result with a single long time value.
 */
package com.miderix.modle.been;

public class ServerTimeBeen {
    private int code;
    private String message;
    private Result result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        /**
         * A long, so values above Integer.MAX_VALUE (2147483647) fit without overflow. Nothing
         * here sets its unit.
         */
        private long time;
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
    }
}
