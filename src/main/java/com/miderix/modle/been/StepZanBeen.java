/*
 * Holds a reply of code, message and one result object with an int zan_num and a method string. An
 * absent key leaves an int at 0 and an object or string at null.
 */
package com.miderix.modle.been;

public class StepZanBeen {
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
        private int zan_num;
        private String method;
        public int getZan_num() { return zan_num; }
        public void setZan_num(int zan_num) { this.zan_num = zan_num; }
        public String getMethod() { return method; }
        public void setMethod(String method) { this.method = method; }
    }
}
