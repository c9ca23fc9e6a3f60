/*
 * Maps one-to-one onto the step table's data, step and today_first_step columns, which DBManager
 * reads and writes by name.
 */
package com.valtanor.pedometer.db.been;

/**
 * One day's row of the step table; also posted on EventBus as the current step count.
 */
public class StepBeen {
    /**
     * Day key that DBManager's query and update match against.
     */
    private String data;
    private long step;
    private long todayFirstStep;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public long getTodayFirstStep() {
        return todayFirstStep;
    }

    public void setTodayFirstStep(long todayFirstStep) {
        this.todayFirstStep = todayFirstStep;
    }
}
