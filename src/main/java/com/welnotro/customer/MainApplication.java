package com.welnotro.customer;

import android.app.Application;

/**
 * The host app's Application, named in the manifest; the adapters reach it through
 * {@code activity.getApplication()}.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
