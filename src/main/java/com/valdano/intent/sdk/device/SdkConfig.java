package com.valdano.intent.sdk.device;

import android.net.Uri;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SdkConfig implements ObjectFactoryInitializable {

    interface UpiScheme {
        /**
         * An interface field, so it is parsed once, when the interface is first initialized on
         * access through getUpiSchemeUri.
         */
        Uri uri = Uri.parse(String.format("%s://%s", "upi", "pay"));
    }

    /**
     * The core size equals the CPU count and the maximum is twice that, and idle threads above the
     * core size end after 100 seconds. Extra threads start only once the 100-slot queue is full;
     * after that, tasks are rejected under the default policy. For example, on 4 CPUs, 4 tasks
     * run, 100 wait, up to 4 more threads start, and the next task is rejected.
     */
    public final Executor executor = new ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors(),
        Runtime.getRuntime().availableProcessors() * 2,
        100,
        TimeUnit.SECONDS,
        new ArrayBlockingQueue<Runnable>(
            100));

    public static String getReleasePackageName() {
        return "com.valdano.app";
    }

    public static String getErrorMessageFormat(boolean hasToStayInSdk) {
        // The first form has one %s and the second has two, so String.format needs a second
        // argument when hasToStayInSdk is false.
        return hasToStayInSdk ? "%s\nPlease try again."
            : "%s\nPlease try again.\n\nRedirecting back to %s.";
    }

    public static String getPreprodPackageName() {
        return "com.valdano.app.preprod";
    }

    public static String getPreprodInternalPackageName() {
        return "com.valdano.app.preprod.internal";
    }

    public static String getDebugPackageName() {
        return "com.valdano.app.debug";
    }

    public static String getDebugInternalPackageName() {
        return "com.valdano.app.debug.internal";
    }

    public static String getCacheDirectoryName() {
        return "phonepesdkcache";
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }

    public static String getApplicationType() {
        return "application";
    }

    public static String getJavascriptCallFormat() {
        // Five %s slots: the called function name, then four arguments, each inside single quotes.
        return "javascript:%s('%s'  , '%s' , '%s' , '%s')";
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void init(ObjectFactory sdk, ObjectFactory.ParamMap args) {

    }

    public static Uri getUpiSchemeUri() {
        return UpiScheme.uri;
    }

    public static ScheduledExecutorService newScheduledExecutor() {
        // Each call creates a new single-thread scheduled pool that the caller owns.
        return Executors.newScheduledThreadPool(1);
    }

}
