/*
 * Immutable event carrying one boolean, fixed at construction and read with isOpen.
 */
package com.valtanor.pedometer.been;

/**
 * EventBus event from StepService: a new day's row was created, so today's counting has started.
 */
public class OpenStepEvent {
    private boolean open;

    public OpenStepEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
