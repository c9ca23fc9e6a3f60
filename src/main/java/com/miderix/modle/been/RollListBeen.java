/*
 * Holds a list reply in which result is a list of InitAllBeen.RollList rather than a wrapper. Its
 * rows match those in the start-up reply, so any change to InitAllBeen.RollList changes this reply
 * too.
 */
package com.miderix.modle.been;

import java.util.List;

public class RollListBeen {
    private int code;
    private String message;
    private List<InitAllBeen.RollList> result;
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public List<InitAllBeen.RollList> getResult() { return result; }
    public void setResult(List<InitAllBeen.RollList> result) { this.result = result; }
}
