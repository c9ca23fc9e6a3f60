/*
 * Holds a reply whose result has only wallet_balance_fee, the same String field User.Result
 * carries. Being text, it loads whether the reply sends 0.5 or "0.5".
 */
package com.miderix.modle.been;

public class UserMoneyBeen {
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
        private String wallet_balance_fee;
        public String getWallet_balance_fee() { return wallet_balance_fee; }
        public void setWallet_balance_fee(String wallet_balance_fee) { this.wallet_balance_fee = wallet_balance_fee; }
    }
}
