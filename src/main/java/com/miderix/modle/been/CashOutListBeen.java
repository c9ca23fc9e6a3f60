/*
 * Holds one server answer whose result is a list of Data records, one per entry. Each record has
 * an id, type, money, status, msg and two timestamps.
 */
package com.miderix.modle.been;

import java.util.List;

public class CashOutListBeen {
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
     * Every field except status is a String, so money and the created_at and updated_at values
     * come unparsed. Callers convert them themselves.
     */
    public static class Data {
        private String id;
        private String type;
        private String money;
        /**
         * The only numeric field in the record; it reads 0 when never set.
         */
        private int status;
        private String msg;
        private String created_at;
        private String updated_at;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        public String getUpdated_at() { return updated_at; }
        public void setUpdated_at(String updated_at) { this.updated_at = updated_at; }
    }
}
