/*
 * Holds a reply that lists games. Its Result has an int total_money and a list of Data rows. Each
 * row has an image link, a game name, a message and two money values, all kept as Strings. Only
 * Data implements Serializable, so a Data row can go through Java serialization on its own, but
 * the outer reply and Result cannot.
 */
package com.miderix.modle.been;

import java.util.List;
import java.io.Serializable;

public class GameCoinBeen {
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
         * An int, so a missing total reads as 0. Nothing here sums the row amounts into it or
         * checks it against them.
         */
        private int total_money;
        private List<Data> data;
        public int getTotal_money() { return total_money; }
        public void setTotal_money(int total_money) { this.total_money = total_money; }
        public List<Data> getData() { return data; }
        public void setData(List<Data> data) { this.data = data; }
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or renaming a field changes that id, and rows written before the change can no
     * longer be read back.
     */
    public static class Data implements Serializable {
        private String imgurl;
        private String game_name;
        private String msg;
        /**
         * tu_money and money are both Strings, so parse them before comparing or adding. As text,
         * "9" sorts after "10".
         */
        private String tu_money;
        private String money;
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        public String getGame_name() { return game_name; }
        public void setGame_name(String game_name) { this.game_name = game_name; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getTu_money() { return tu_money; }
        public void setTu_money(String tu_money) { this.tu_money = tu_money; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
    }
}
