/*
 * Holds a reply whose result is directly a list of labelled step totals, with no wrapping object
 * as in TongjiBeen. total_step is a String here, so a number or a string both load and the caller
 * converts it.
 */
package com.miderix.modle.been;

import java.util.List;

public class TongjiYearBeen {
    private int code;
    private String message;
    private List<ListData> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<ListData> getResult() { return result; }
    public void setResult(List<ListData> result) { this.result = result; }

    public static class ListData {
        private String total_step;
        private String label;
        public String getTotal_step() { return total_step; }
        public void setTotal_step(String total_step) { this.total_step = total_step; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
    }
}
