/*
 * Mutable row holder for the step history list. step is numeric, while distance, date and the week
 * and month labels are strings. Those strings are shown as given, since nothing here parses them.
 */
package com.valtanor.pedometer.been;

/**
 * 步数记录的一行(一天或一个月)
 */
public class WeekStepBeen {
    /**
     * Stored as long, the same type as StepBeen's step.
     */
    private long step;
    private String distance;
    private String date;
    private String week;
    private String week2;
    private String month;

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek2() {
        return week2;
    }

    public void setWeek2(String week2) {
        this.week2 = week2;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
