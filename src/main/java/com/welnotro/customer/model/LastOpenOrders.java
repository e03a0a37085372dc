package com.welnotro.customer.model;

/**
 * The "lastOpenOrders" object of RecentOrders; nothing reads its contents yet.
 */
public class LastOpenOrders {
}
