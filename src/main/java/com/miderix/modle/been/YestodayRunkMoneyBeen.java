/*
 * Holds a reply whose result has a can_get state, an int rank and a tu_money String, matching
 * YesterdayRunkStepBeen field for field.
 */
package com.miderix.modle.been;

public class YestodayRunkMoneyBeen {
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
        // 0 not ranked yesterday, 1 reward ready, 2 reward taken
        private int can_get;
        /**
         * rank is 0 when the key is missing; tu_money keeps the reply's text as sent and is null
         * when absent.
         */
        private int rank;
        private String tu_money;
        public int getCan_get() { return can_get; }
        public void setCan_get(int can_get) { this.can_get = can_get; }
        public int getRank() { return rank; }
        public void setRank(int rank) { this.rank = rank; }
        public String getTu_money() { return tu_money; }
        public void setTu_money(String tu_money) { this.tu_money = tu_money; }
    }
}
