package com.welnotro.customer.order.listeners;

/**
 * The host of a menu list's veg-only switch (handed to TrendingAdapter, which keeps it).
 */
public interface VegNonVegSwitchListener {
}
