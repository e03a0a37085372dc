package com.welnotro.customer;

import android.app.Application;

import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.SharedPrefUtil;

/**
 * The host app's Application, named in the manifest; the adapters reach it through
 * {@code activity.getApplication()}.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefUtil.init(this);
        AppUtils.init(this);
    }
}
