/*
 * Holds a reply whose result pairs a total string with a list of labelled step counts, one
 * ListData per entry. Result and ListData are separate nested types, so the list is reached
 * through getResult().getList().
 */
package com.miderix.modle.been;

import java.util.List;

public class TongjiBeen {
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
        private String total;
        private List<ListData> list;
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
        public List<ListData> getList() { return list; }
        public void setList(List<ListData> list) { this.list = list; }
    }

    public static class ListData {
        /**
         * An int here, unlike the String total_step of TongjiYearBeen, so a fractional or
         * non-numeric value in the reply fails the whole parse.
         */
        private int total_step;
        private String label;
        public int getTotal_step() { return total_step; }
        public void setTotal_step(int total_step) { this.total_step = total_step; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
    }
}
