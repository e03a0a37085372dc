/*
 * Stand-in for the MoEngage SDK's MoEPushCallBacks (MoEngage is not served): it hands the listeners to
 * the SDK copy MoEPushCallbackHandler, which dispatches them.
 */
package com.moengage.pushbase.push;

import android.net.Uri;
import android.os.Bundle;

public class MoEPushCallBacks {

    private static MoEPushCallBacks instance;

    public static synchronized MoEPushCallBacks getInstance() {
        if (instance == null) {
            instance = new MoEPushCallBacks();
        }
        return instance;
    }

    public void setOnMoEPushNavigationAction(OnMoEPushNavigationAction action) {
        MoEPushCallbackHandler.getInstance().setNavigationActionListener(action);
    }

    /** A notification click, from the PushTracker stand-in: the click and navigation listeners hear it. */
    public static boolean onClicked(Bundle payload, Uri uri) {
        MoEPushCallbackHandler.getInstance().onPushClicked(payload);
        return MoEPushCallbackHandler.getInstance().dispatchNavigationAction(null, payload, uri);
    }

    public interface OnMoEPushNavigationAction {
        boolean onClick(String action, Bundle payload, Uri uri);
    }

    public interface OnMoEPushClickListener {
        void onPushClick(Bundle payload);
    }

    public interface OnMoEPushReceiveListener {
        void onPushReceived(Bundle payload);
    }

    public interface OnMoEPushClearedListener {
        void onPushCleared(Bundle payload);
    }
}
