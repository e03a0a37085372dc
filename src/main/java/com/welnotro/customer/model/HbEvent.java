package com.welnotro.customer.model;

/**
 * The time part of an app event.
 */
public class HbEvent {

    private long time;

    public void updateTime(long time) {
        this.time = time;
    }
}
