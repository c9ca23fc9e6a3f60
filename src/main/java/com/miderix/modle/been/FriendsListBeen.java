/*
 * Holds a reply that lists people. It has a status code, a message and a Result wrapper. The
 * wrapper's data list has one Data entry per person, with an id, an image link, a name and two int
 * counters. Callers read getResult().getData() and must null-check both steps, because nothing
 * here creates the wrapper or the list.
 */
package com.miderix.modle.been;

import java.util.List;

public class FriendsListBeen {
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
     * Sits between the outer reply and its list. getData returns the same list reference that
     * setData was given, so edits made through it change this object.
     */
    public static class Result {
        private List<Data> data;
        public List<Data> getData() { return data; }
        public void setData(List<Data> data) { this.data = data; }
    }

    public static class Data {
        private String id;
        private String imgurl;
        private String name;
        /**
         * Both counters are int, so an absent value reads as 0 rather than null, and it can't be
         * told apart from a real 0.
         */
        private int sum_tu_money;
        private int childcount;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getImgurl() { return imgurl; }
        public void setImgurl(String imgurl) { this.imgurl = imgurl; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getSum_tu_money() { return sum_tu_money; }
        public void setSum_tu_money(int sum_tu_money) { this.sum_tu_money = sum_tu_money; }
        public int getChildcount() { return childcount; }
        public void setChildcount(int childcount) { this.childcount = childcount; }
    }
}
