/*
 * Holds a status code, a message and result typed as Data: a shown day int plus an Integer list,
 * the same shape as InitAllBeen.GetDay.
 */
package com.miderix.modle.been;

import java.util.List;

public class SignDayBeen {
    private int code;
    private String message;
    private Data result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Data getResult() { return result; }
    public void setResult(Data result) { this.result = result; }

    public static class Data {
        private int show_day;
        /**
         * Entries are boxed Integers and may be null, and unboxing a null entry into an int throws
         * NullPointerException.
         */
        private List<Integer> config;
        public int getShow_day() { return show_day; }
        public void setShow_day(int show_day) { this.show_day = show_day; }
        public List<Integer> getConfig() { return config; }
        public void setConfig(List<Integer> config) { this.config = config; }
    }
}
