/*
 * Process-wide singleton, created lazily by getInstance. initApp must run before get() or
 * getContext() return anything but null. initApp stores the context, registers this object as an
 * observer of the whole process lifecycle, starts a new random session id and initializes the
 * third-party libraries. From then on, each time the process goes to the background, onStop
 * invalidates the shared socket and Wi-Fi helpers.
 */
package com.torsalix.bbinstant;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.torsalix.bbinstant.analytics.MoEngageHelper;
import com.torsalix.bbinstant.analytics.snowplow.PlowContextHelper;
import com.torsalix.bbinstant.core.io.socket.BasicSocket;
import com.torsalix.bbinstant.core.io.wifi.BasicWifi;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.crashlytics.android.Crashlytics;
import com.moengage.pushbase.push.MoEPushCallBacks;
import com.simpl.android.zeroClickSdk.Simpl;

import io.fabric.sdk.android.Fabric;

import java.util.UUID;

public class App implements LifecycleObserver {

    private static App app;
    /**
     * Static, so other code can reach the Application through get() without holding an App; it is
     * set in initApp and null before that.
     */
    private static Application instance;
    private Context context;
    private String session;

    private App() {
        //Do nothing
    }

    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    public static Application get() {
        return instance;
    }

    public static App getInstance() {
        if (app == null) {
            app = new App();
        }
        return app;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns "" rather than null until initApp has created a session.
     */
    public String getSession() {

        if (session == null) {
            return "";

        }
        return session;
    }

    public void initApp(Context context) {
        this.context = context;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        instance = (Application) this.context.getApplicationContext();
        // A fresh UUID is made on every initApp call, so calling it twice replaces the session id.
        session = String.valueOf(UUID.randomUUID());
        Simpl.init(context);
        Plower.init(context, PlowContextHelper.get());
        MoEngageHelper.setUpMoEngage();
        MoEPushCallBacks.getInstance().setOnMoEPushNavigationAction(new MoEngageHelper.MoEngageNotificationAction());
        RxUtils.setErrorHandler();
        Fabric.with(context, new Crashlytics());
        MultiDex.install(context);
    }

    /**
     * Fires when the process as a whole stops, that is when its last activity stops, not once per
     * activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        BasicSocket.get().invalidate();
        BasicWifi.get().invalidate();
    }

}
