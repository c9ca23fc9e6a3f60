/*
 * Holds one task row's icon, titles, content, coin and state, exposed through getters only.
 */
package com.valtanor.pedometer.been;

/**
 * One task row of MakeMoneyTaskAdapter. A coin of -1 shows tittles instead of a number; the task
 * state is 0 to do, 1 reward ready, 2 done, 3 not done.
 */
public class MakeMoneyTaskBeen {
    private int icon;
    private String tittle;
    private String content;
    /**
     * -1 is a marker, not an amount, so check for it before using coin in arithmetic or display.
     */
    private int coin;
    private String tittles;
    private int isTaskState;

    public int getIcon() {
        return icon;
    }

    public String getTittle() {
        return tittle;
    }

    public String getContent() {
        return content;
    }

    public int getCoin() {
        return coin;
    }

    public String getTittles() {
        return tittles;
    }

    public int getIsTaskState() {
        return isTaskState;
    }
}
