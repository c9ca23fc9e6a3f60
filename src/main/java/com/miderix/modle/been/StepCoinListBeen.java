/*
 * Holds a reply whose result is a list of entries, each with int min and max bounds, a lable text
 * and an int status. With the Gson converter built in BaseServiceUtil, each field is filled from
 * the JSON key of the same spelling, so renaming a field breaks that mapping.
 */
package com.miderix.modle.been;

import java.util.List;

public class StepCoinListBeen {
    private int code;
    private String message;
    /**
     * Stays null when the reply has no result key, while an empty JSON array gives an empty list.
     */
    private List<Result> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<Result> getResult() { return result; }
    public void setResult(List<Result> result) { this.result = result; }

    public static class Result {
        private int min;
        private int max;
        private String lable;
        private int status;
        public int getMin() { return min; }
        public void setMin(int min) { this.min = min; }
        public int getMax() { return max; }
        public void setMax(int max) { this.max = max; }
        public String getLable() { return lable; }
        public void setLable(String lable) { this.lable = lable; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
