/*
 * Holds the combined start-up reply. One Result bundles a day block (a shown day plus an int
 * list), a list of money rows and two today ranking lists, one by steps and one by money. Other
 * replies reuse the nested types: RollListBeen returns a list of RollList directly, and
 * MoneyChartsBeen uses RankMoneyUserInfo for its user_info. A change to those nested classes
 * therefore changes those replies too. Every list and nested object stays null until set, so
 * callers must null-check getResult() and each getter in turn.
 */
package com.miderix.modle.been;

import java.util.List;

public class InitAllBeen {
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
     * Each of the four parts is set on its own, so any one of them may be null while the others
     * hold data.
     */
    public static class Result {
        private GetDay get_day;
        private List<RollList> roll_list;
        private List<RankStepToday> rank_step_today;
        private List<RankMoneyToday> rank_money_today;
        public GetDay getGet_day() { return get_day; }
        public void setGet_day(GetDay get_day) { this.get_day = get_day; }
        public List<RollList> getRoll_list() { return roll_list; }
        public void setRoll_list(List<RollList> roll_list) { this.roll_list = roll_list; }
        public List<RankStepToday> getRank_step_today() { return rank_step_today; }
        public void setRank_step_today(List<RankStepToday> rank_step_today) { this.rank_step_today = rank_step_today; }
        public List<RankMoneyToday> getRank_money_today() { return rank_money_today; }
        public void setRank_money_today(List<RankMoneyToday> rank_money_today) { this.rank_money_today = rank_money_today; }
    }

    /**
     * Has the same two fields as SignDayBeen.Data, but the two are distinct types and can't be
     * assigned to each other.
     */
    public static class GetDay {
        private int show_day;
        /**
         * The list holds boxed Integers, so an entry can be null, and unboxing it to int throws
         * NullPointerException. show_day is a plain int and reads 0 when absent.
         */
        private List<Integer> config;
        public int getShow_day() { return show_day; }
        public void setShow_day(int show_day) { this.show_day = show_day; }
        public List<Integer> getConfig() { return config; }
        public void setConfig(List<Integer> config) { this.config = config; }
    }

    /**
     * money is a String, while the ranking rows below keep tu_money as an int. Sorting these rows
     * by amount needs a numeric parse first.
     */
    public static class RollList {
        private RollUserInfo user_info;
        private String money;
        public RollUserInfo getUser_info() { return user_info; }
        public void setUser_info(RollUserInfo user_info) { this.user_info = user_info; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
    }

    /**
     * Holds alipay_account where RankUserInfo and RankMoneyUserInfo hold name, so the three user
     * types are not interchangeable.
     */
    public static class RollUserInfo {
        private String alipay_account;
        private String imgurl;
        public String getAlipay_account() { return alipay_account; }
        public void setAlipay_account(String alipay_account) { this.alipay_account = alipay_account; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    }

    /**
     * sum_step and tu_money are ints that default to 0, so a row with sum_step missing cannot be
     * told apart from a row with 0 steps.
     */
    public static class RankStepToday {
        private RankUserInfo user_info;
        private int sum_step;
        private int tu_money;
        public RankUserInfo getUser_info() { return user_info; }
        public void setUser_info(RankUserInfo user_info) { this.user_info = user_info; }
        public int getSum_step() { return sum_step; }
        public void setSum_step(int sum_step) { this.sum_step = sum_step; }
        public int getTu_money() { return tu_money; }
        public void setTu_money(int tu_money) { this.tu_money = tu_money; }
    }

    /**
     * RankUserInfo and RankMoneyUserInfo have identical fields but are distinct types. Only
     * RankMoneyUserInfo is shared with MoneyChartsBeen, so edit that one with both replies in
     * mind.
     */
    public static class RankUserInfo {
        private String name;
        private String imgurl;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    }

    public static class RankMoneyToday {
        private RankMoneyUserInfo user_info;
        /**
         * The getter and setter carry the name total_tu_moeny as spelled. MoneyChartsBeen.Result
         * uses the same spelling, so keep the two in step.
         */
        private int total_tu_moeny;
        private int tu_money;
        public RankMoneyUserInfo getUser_info() { return user_info; }
        public void setUser_info(RankMoneyUserInfo user_info) { this.user_info = user_info; }
        public int getTotal_tu_moeny() { return total_tu_moeny; }
        public void setTotal_tu_moeny(int total_tu_moeny) { this.total_tu_moeny = total_tu_moeny; }
        public int getTu_money() { return tu_money; }
        public void setTu_money(int tu_money) { this.tu_money = tu_money; }
    }

    public static class RankMoneyUserInfo {
        private String name;
        private String imgurl;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    }
}
