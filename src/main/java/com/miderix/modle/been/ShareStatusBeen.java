/*
 * Holds a status code, a message and a Result whose only field is tu_money, kept as a String.
 */
package com.miderix.modle.been;

public class ShareStatusBeen {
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
         * Null when absent rather than 0, and it must be parsed before any numeric use.
         */
        private String tu_money;
        public String getTu_money() { return tu_money; }
        public void setTu_money(String tu_money) { this.tu_money = tu_money; }
    }
}
