package com.welnotro.customer.event;

/**
 * Posted on MainApplication.bus when a bookmark is added or removed.
 */
public class BookmarkAddRemoveEvent {
}
