package com.welnotro.customer.model;

/**
 * The "lastClosedOrders" object of RecentOrders; nothing reads its contents yet.
 */
public class LastClosedOrders {
}
