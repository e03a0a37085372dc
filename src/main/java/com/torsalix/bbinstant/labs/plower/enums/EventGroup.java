/*
 * Names the event families; each event class lower-cases one of them into its "event_group" field,
 * e.g. PRODUCT_INTERACTION becomes "product_interaction".
 */
package com.torsalix.bbinstant.labs.plower.enums;

public enum EventGroup {
    SCREEN_VIEW, CONNECTION, MACHINE_INTERACTION, PRODUCT_INTERACTION, DEBUG, ON_BOARDING
}
