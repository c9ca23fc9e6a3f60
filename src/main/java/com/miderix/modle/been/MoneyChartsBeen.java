/*
 * Holds a money ranking reply. Here result is itself a list rather than a wrapper object, so
 * getResult returns the rows directly. Each row has the same fields as InitAllBeen.RankMoneyToday
 * and reuses InitAllBeen.RankMoneyUserInfo for its user.
 */
package com.miderix.modle.been;

import java.util.List;

public class MoneyChartsBeen {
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
     * Not the same type as InitAllBeen.RankMoneyToday despite the matching fields, so a list of
     * one kind cannot be passed where the other is expected.
     */
    public static class Result {
        private InitAllBeen.RankMoneyUserInfo user_info;
        private int total_tu_moeny;
        private int tu_money;
        public InitAllBeen.RankMoneyUserInfo getUser_info() { return user_info; }
        public void setUser_info(InitAllBeen.RankMoneyUserInfo user_info) { this.user_info = user_info; }
        public int getTotal_tu_moeny() { return total_tu_moeny; }
        public void setTotal_tu_moeny(int total_tu_moeny) { this.total_tu_moeny = total_tu_moeny; }
        public int getTu_money() { return tu_money; }
        public void setTu_money(int tu_money) { this.tu_money = tu_money; }
    }
}
