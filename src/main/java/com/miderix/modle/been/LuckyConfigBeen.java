/*
 * Holds a turntable setup reply. Its Result has free_turntable_count and a list of Turntable
 * entries, each with an int table, an int money and a double pct. Nothing here checks that the pct
 * values add up to any total or that table values are unique.
 */
package com.miderix.modle.been;

import java.util.List;

public class LuckyConfigBeen {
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
        private int free_turntable_count;
        private List<Turntable> turntable;
        public int getFree_turntable_count() { return free_turntable_count; }
        public void setFree_turntable_count(int free_turntable_count) { this.free_turntable_count = free_turntable_count; }
        public List<Turntable> getTurntable() { return turntable; }
        public void setTurntable(List<Turntable> turntable) { this.turntable = turntable; }
    }

    public static class Turntable {
        /**
         * table and money are ints that read 0 when absent, so an entry with a missing table
         * matches one whose table really is 0.
         */
        private int table;
        private int money;
        /**
         * pct is a double, so sums can drift; for example, 0.1 + 0.2 gives 0.30000000000000004,
         * not 0.3. Compare sums of pct with a tolerance.
         */
        private double pct;
        public int getTable() { return table; }
        public void setTable(int table) { this.table = table; }
        public int getMoney() { return money; }
        public void setMoney(int money) { this.money = money; }
        public double getPct() { return pct; }
        public void setPct(double pct) { this.pct = pct; }
    }
}
