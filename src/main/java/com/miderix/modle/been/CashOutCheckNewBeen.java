/*
 * Holds one server answer whose result is a list of entries, each pairing a money string with an
 * is_used int.
 */
package com.miderix.modle.been;

import java.util.List;

public class CashOutCheckNewBeen {
    private int code;
    private String message;
    private List<Result> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<Result> getResult() { return result; }
    public void setResult(List<Result> result) { this.result = result; }

    /**
     * money stays a String, while is_used is an int that reads 0 when never set.
     */
    public static class Result {
        private String money;
        private int is_used;
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public int getIs_used() { return is_used; }
        public void setIs_used(int is_used) { this.is_used = is_used; }
    }
}
