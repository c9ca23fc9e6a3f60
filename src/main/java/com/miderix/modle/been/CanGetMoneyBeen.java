/*
 * Holds one server answer: a code, a message and a nested Result with one int field,
 * can_get_money.
 */
package com.miderix.modle.been;

public class CanGetMoneyBeen {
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
         * As a primitive int, this reads 0 whenever it has never been set.
         */
        private int can_get_money;
        public int getCan_get_money() { return can_get_money; }
        public void setCan_get_money(int can_get_money) { this.can_get_money = can_get_money; }
    }
}
