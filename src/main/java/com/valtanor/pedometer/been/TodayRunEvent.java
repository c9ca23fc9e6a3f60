/*
 * Mutable event holding one int state; a new instance reads 0 until setState is called.
 */
package com.valtanor.pedometer.been;

/**
 * 跑步状态事件: 0 跑步中, 1 暂停, 2 继续
 */
public class TodayRunEvent {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
