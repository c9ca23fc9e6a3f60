/*
 * Holds a reply whose result has one int, bind_phone. An absent key reads 0, so a missing field
 * looks the same as any value other than 1.
 */
package com.miderix.modle.been;

public class WechatOpenIdBeen {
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
        // 1 when an account with this openid has a phone
        private int bind_phone;
        public int getBind_phone() { return bind_phone; }
        public void setBind_phone(int bind_phone) { this.bind_phone = bind_phone; }
    }
}
