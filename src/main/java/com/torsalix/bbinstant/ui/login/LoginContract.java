/*
 * Defines the two-way contract for the login screen. The view offers screen switching, messages,
 * activity launching and its context; the presenter takes the screen's lifecycle, result and
 * permission callbacks plus two ways to start sign-in: user-driven and SDK-driven.
 */
package com.torsalix.bbinstant.ui.login;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.google.android.material.snackbar.Snackbar;

interface LoginContract {
    interface View {

        /**
         * Values accepted by show(int).
         */
        int CONTENT_SCREEN = 0;
        int LOADING_SCREEN = 1;
        int NO_NETWORK_SCREEN = 3;

        Context getContext();

        void show(int screen);

        /**
         * LoginActivity meets these two methods through the ones it inherits from its activity
         * base class.
         */
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        void toast(Snackbar snackbar);

        void toast(String s);
    }

    interface Presenter {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onBackPressed();

        void onLogin();

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults);

        void showInfoDialog();

        void onLogInSDK(BBSDKParam bbsdkParam);

        void onDestroy();
    }
}
