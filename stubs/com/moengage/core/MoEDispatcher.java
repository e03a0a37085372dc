/*
 * Stand-in for the MoEngage SDK's MoEDispatcher (MoEngage is not served): runs the tasks it is given at
 * once and registers nothing with a server.
 */
package com.moengage.core;

import android.content.Context;

public class MoEDispatcher {

    private static MoEDispatcher instance;
    private final DeviceAddManager deviceAddManager = new DeviceAddManager();

    public static synchronized MoEDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new MoEDispatcher();
        }
        return instance;
    }

    public DeviceAddManager getDeviceAddManager() {
        return deviceAddManager;
    }

    public void addTaskToQueue(Runnable task) {
        task.run();
    }

    public static class DeviceAddManager {
        public void registerGdprOptOut(Context context) {
        }
    }
}
