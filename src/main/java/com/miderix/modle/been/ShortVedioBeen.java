/*
 * Holds a status code, a message and a Result whose only field is tu_money, kept here as an int.
 */
package com.miderix.modle.been;

public class ShortVedioBeen {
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
         * An int here, unlike the String form in FullVedioBeen and ShakeBeen, so it reads 0 when
         * absent instead of null.
         */
        private int tu_money;
        public int getTu_money() { return tu_money; }
        public void setTu_money(int tu_money) { this.tu_money = tu_money; }
    }
}
