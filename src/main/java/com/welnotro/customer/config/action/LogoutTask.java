package com.welnotro.customer.config.action;

/**
 * The idle-session clock: every user action moves the time of the last activity forward.
 */
public class LogoutTask {
    private static long lastActionTime = System.currentTimeMillis();

    public static void updateTime() {
        lastActionTime = System.currentTimeMillis();
    }

    public static long getLastActionTime() {
        return lastActionTime;
    }
}
