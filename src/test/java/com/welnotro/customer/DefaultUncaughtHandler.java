package com.welnotro.customer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default uncaught-exception handler, as Android's runtime always has one:
 * handlers that hand on to the default one (Snowplow's) then log a late error from an earlier
 * test's background work instead of failing with a NullPointerException.
 */
public class DefaultUncaughtHandler extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Uncaught on " + thread.getName() + ":");
            e.printStackTrace();
        });
    }
}
