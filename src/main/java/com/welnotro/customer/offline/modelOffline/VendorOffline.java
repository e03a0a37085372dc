package com.welnotro.customer.offline.modelOffline;

/**
 * Offline-mode model, passed through the offline listeners and responses.
 */
public class VendorOffline {
}
