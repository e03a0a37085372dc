/*
 * Product interaction events: the private Base constructor stores the SKU, container, tray and
 * price fields. Each public subclass then sets its event name, adds the machine id and, for the
 * click events, the lower-cased in-page context, and calls addEventData. addEventData appends the
 * name and the "product_interaction" group and places the whole map under "data" in the payload.
 * The outer constructor is private, so only the nested event classes can be built.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProductInteraction extends BasicEvent {

    protected String eventName;

    /**
     * Entry order follows construction: the SKU and price fields from Base come first, then the
     * subclass fields, then event_name and event_group.
     */
    protected Map<String, Object> eventData = new LinkedHashMap<>();

    protected void addEventData() {
        eventData.put(Key.EVENT_NAME, eventName);
        eventData.put(Key.EVENT_GROUP, EventGroup.PRODUCT_INTERACTION.toString().toLowerCase());
        trackerPayload.add(Key.DATA, eventData);
    }

    private ProductInteraction() {
    }

    /**
     * Lower-cased into "inpage_context", e.g. PRODUCT_INFO gives "product_info".
     */
    public enum InPageContext { PRODUCT_INFO, PRODUCT_LIST };

    private static class Key {
        private static final String EVENT_NAME = "event_name";
        public static final String EVENT_GROUP = "event_group";
        private static final String MACHINE_ID = "machine_id";
        private static final String CONTAINER_NAME = "container_name";
        private static final String TRAY_NAME = "tray_name";
        private static final String SKU_NAME = "sku_name";
        private static final String SKU_ID = "sku_id";
        private static final String INPAGE_CONTEXT = "inpage_context";
        /**
         * mrp and sp are stored as the strings passed in; no number parsing happens, so their
         * format is up to the caller.
         */
        private static final String MRP = "mrp";
        private static final String SP = "sp";
        private static final String DATA = "data";
    }

    public static class ProductInfoClick extends ProductInteraction.Base {

        public ProductInfoClick(final String machineId, final InPageContext context, final String skuId, final String skuName,
                                final String containerName, final String trayName,
                                final String mrp, final String sp) {
            // Base runs first so the shared fields lead the map; it does not call addEventData and
            // leaves that to the subclass once eventName is set.
            super(skuId, skuName, containerName, trayName, mrp, sp);
            this.eventName = "product_info_click";
            eventData.put(Key.INPAGE_CONTEXT, context.toString().toLowerCase());
            eventData.put(Key.MACHINE_ID, machineId);
            addEventData();
        }
    }

    public static class BuyNowClick extends ProductInteraction.Base {

        public BuyNowClick(final String machineId, final InPageContext context, final String skuId, final String skuName,
                           final String containerName, final String trayName,
                           final String mrp, final String sp) {
            super(skuId, skuName, containerName, trayName, mrp, sp);
            this.eventName = "buy_now_click";
            eventData.put(Key.INPAGE_CONTEXT, context.toString().toLowerCase());
            eventData.put(Key.MACHINE_ID, machineId);
            addEventData();
        }
    }

    /**
     * Takes no in-page context, so its data has no "inpage_context" entry.
     */
    public static class LowBalanceDetected extends ProductInteraction.Base {
        public LowBalanceDetected(final String machineId, final String skuId, final String skuName,
                           final String containerName, final String trayName,
                           final String mrp, final String sp) {
            super(skuId, skuName, containerName, trayName, mrp, sp);
            this.eventName = "low_balance_detected";
            eventData.put(Key.MACHINE_ID, machineId);
            addEventData();
        }
    }

    /**
     * Private, so callers use only the subclasses; extending ProductInteraction lets it reach the
     * outer private constructor and eventData.
     */
    private static class Base extends ProductInteraction {
        public Base(final String skuId, final String skuName,
             final String containerName, final String trayName,
             final String mrp, final String sp) {
            super();
            eventData.put(Key.SKU_ID, skuId);
            eventData.put(Key.SKU_NAME, skuName);
            eventData.put(Key.CONTAINER_NAME, containerName);
            eventData.put(Key.TRAY_NAME, trayName);
            eventData.put(Key.MRP, mrp);
            eventData.put(Key.SP, sp);
        }
    }

}
