package com.welnotro.customer.config.action;

/**
 * The idle-session timer: screens call updateTime() on each user action.
 */
public class LogoutTask {

    private static long lastActiveTime;

    public static void updateTime() {
        lastActiveTime = System.currentTimeMillis();
    }
}
