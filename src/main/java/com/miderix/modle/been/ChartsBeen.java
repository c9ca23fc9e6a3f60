/*
 * Holds one server answer whose result is a list of Data entries. Each entry has an id, a nested
 * User and four int counts: sum_step, tu_money, zan_num and has_zan.
 */
package com.miderix.modle.been;

import java.util.List;

public class ChartsBeen {
    private int code;
    private String message;
    private List<Data> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<Data> getResult() { return result; }
    public void setResult(List<Data> result) { this.result = result; }

    /**
     * Unlike most answers here, tu_money in this record is an int rather than a String.
     */
    public static class Data {
        private String id;
        /**
         * Its own object type, so a caller must check it for null before reading the name or
         * image.
         */
        private User user_info;
        private int sum_step;
        private int tu_money;
        private int zan_num;
        /**
         * A primitive int like the other counts, so it reads 0 when never set.
         */
        private int has_zan;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public User getUser_info() { return user_info; }
        public void setUser_info(User user_info) { this.user_info = user_info; }
        public int getSum_step() { return sum_step; }
        public void setSum_step(int sum_step) { this.sum_step = sum_step; }
        public int getTu_money() { return tu_money; }
        public void setTu_money(int tu_money) { this.tu_money = tu_money; }
        public int getZan_num() { return zan_num; }
        public void setZan_num(int zan_num) { this.zan_num = zan_num; }
        public int getHas_zan() { return has_zan; }
        public void setHas_zan(int has_zan) { this.has_zan = has_zan; }
    }

    /**
     * All four User fields are Strings, including imgurl, which is passed along as text.
     */
    public static class User {
        private String name;
        private String province;
        private String city;
        private String imgurl;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
    }
}
