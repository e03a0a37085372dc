package com.welnotro.customer.util.tasks;

import android.app.Activity;

import com.welnotro.customer.model.AppEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the app's vendor events until they are sent.
 */
public class VendorEventStoreTask {

    private static final List<AppEvent> queue = new ArrayList<>();

    public static synchronized void addEventToQueue(Activity activity, AppEvent event) {
        queue.add(event);
    }
}
