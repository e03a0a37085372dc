/*
 * Defines the two-way contract between the splash screen and its presenter. The view exposes its
 * context, activity launching and scan-button visibility. The presenter receives lifecycle,
 * location, click and SDK-parameter calls.
 */
package com.torsalix.bbinstant.ui.landing;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;

interface SplashContract {
    interface View {
        int CONTENT_SCREEN = 0;
        int LOADING_SCREEN = 1;
        int NO_NETWORK_SCREEN = 3;

        Context getContext();

        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestcode);

        void showScanButton(boolean isShow);
    }

    interface Presenter {

        void onDestroy();

        void onLoad(Location location);

        void onScanClick(android.view.View view);

        void setSDKLoginParam(BBSDKParam bbsdkParam);
    }
}
