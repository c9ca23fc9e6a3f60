/*
 * Holds a money history reply. Its Result gives today_money and total_income as Strings, plus a
 * list of RecorderList rows whose created_at, remark and tu_money are also Strings. Nothing is
 * parsed here, so dates and amounts reach callers as raw text.
 */
package com.miderix.modle.been;

import java.util.List;

public class MoneyLogBeen {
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
         * Both totals are Strings, so parse them before comparing. As text, "100" sorts before
         * "99".
         */
        private String today_money;
        private String total_income;
        private List<RecorderList> list;
        public String getToday_money() { return today_money; }
        public void setToday_money(String today_money) { this.today_money = today_money; }
        public String getTotal_income() { return total_income; }
        public void setTotal_income(String total_income) { this.total_income = total_income; }
        public List<RecorderList> getList() { return list; }
        public void setList(List<RecorderList> list) { this.list = list; }
    }

    public static class RecorderList {
        /**
         * created_at stays a String, so ordering rows by it works only if every value shares one
         * fixed-width format. Nothing here sorts the rows or checks that format.
         */
        private String created_at;
        private String remark;
        private String tu_money;
        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getTu_money() { return tu_money; }
        public void setTu_money(String tu_money) { this.tu_money = tu_money; }
    }
}
