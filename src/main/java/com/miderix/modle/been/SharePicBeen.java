/*
 * Holds a status code, a message and result as a plain list of Strings with no wrapper, so
 * getResult returns either null or that list itself.
 */
package com.miderix.modle.been;

import java.util.List;

public class SharePicBeen {
    private int code;
    private String message;
    private List<String> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<String> getResult() { return result; }
    public void setResult(List<String> result) { this.result = result; }
}
