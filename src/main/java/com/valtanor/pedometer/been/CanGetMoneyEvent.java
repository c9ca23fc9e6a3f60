/*
 * Immutable event carrying one coin count, fixed at construction and read with getCoin.
 */
package com.valtanor.pedometer.been;

/**
 * EventBus event from StepService's step upload: the coins the walk tab's claim button can get.
 */
public class CanGetMoneyEvent {
    private int coin;

    public CanGetMoneyEvent(int coin) {
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }
}
