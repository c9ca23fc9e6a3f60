/*
 * Holds one server answer: a code, a message and a nested Result with two int states, phone_money
 * and wechat_money.
 */
package com.miderix.modle.been;

public class CheckPhoneWechatCoinBeen {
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
     * Both states are primitives and read 0 when they have never been set.
     */
    public static class Result {
        // 0 not bound, 1 bound and reward ready, 2 reward taken (same for wechat_money)
        private int phone_money;
        private int wechat_money;
        public int getPhone_money() { return phone_money; }
        public void setPhone_money(int phone_money) { this.phone_money = phone_money; }
        public int getWechat_money() { return wechat_money; }
        public void setWechat_money(int wechat_money) { this.wechat_money = wechat_money; }
    }
}
