package com.welnotro.customer.offline.modelOffline;

import java.io.Serializable;

/**
 * Offline-mode location, held by LocationResponseOffline and LocationSingleOffline.
 */
public class LocationOffline implements Serializable {
}
