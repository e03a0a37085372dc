/*
 * An event holder built by chaining. Each setter returns this, so the name and the HbEvent can be
 * set in one expression.
 */
package com.welnotro.customer.model;

/**
 * One app event for the vendor event store.
 */
public class AppEvent {

    private String eventName;
    private HbEvent vendorEventRegistrable;

    public AppEvent setVendorEventRegistrable(HbEvent vendorEventRegistrable) {
        this.vendorEventRegistrable = vendorEventRegistrable;
        return this;
    }

    public AppEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }
}
