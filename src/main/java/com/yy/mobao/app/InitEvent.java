/*
 * Carries one string naming a start-up step; subscribers compare it with the step names to decide
 * whether to act.
 */
package com.yy.mobao.app;

/**
 * EventBus event of the deferred start-up: "event_init" asks the Application to set up its libraries,
 * "event_init_success" tells the splash that it has.
 */
public class InitEvent {
    private final String event;

    public InitEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
