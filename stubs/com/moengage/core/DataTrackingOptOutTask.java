/*
 * Stand-in for the MoEngage SDK's DataTrackingOptOutTask (MoEngage is not served): nothing is kept to
 * clear.
 */
package com.moengage.core;

import android.content.Context;

public class DataTrackingOptOutTask implements Runnable {

    public DataTrackingOptOutTask(Context context) {
    }

    @Override
    public void run() {
    }
}
