/*
 * Keeps one process-wide instance holding up to four optional push listeners (click, receive,
 * navigation action, cleared) and forwards each push event to the matching listener. Package code
 * registers listeners through the setters and later calls the dispatch methods, while
 * onPushClicked is the one public entry. A dispatch with no listener set does nothing, and the
 * navigation dispatch then returns false.
 */
package com.moengage.pushbase.push;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MoEPushCallbackHandler {

    private static MoEPushCallbackHandler _INSTANCE = null;

    private MoEPushCallbackHandler() {
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot both see null and
     * build separate instances.
     */
    public static synchronized MoEPushCallbackHandler getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new MoEPushCallbackHandler();
        }
        return _INSTANCE;
    }

    /**
     * Each listener stays null until its setter runs, and passing null to a setter clears it
     * again.
     */
    private MoEPushCallBacks.OnMoEPushClickListener clickListener;
    private MoEPushCallBacks.OnMoEPushReceiveListener receiveListener;
    private MoEPushCallBacks.OnMoEPushNavigationAction navigationActionListener;
    private MoEPushCallBacks.OnMoEPushClearedListener clearedListener;

    /**
     * Returns whatever the navigation listener returns, or false when none is registered.
     */
    boolean dispatchNavigationAction(String action, Bundle pushPayload, Uri data) {
        if (navigationActionListener != null)
            return navigationActionListener.onClick(action, pushPayload, data);
        else
            return false;
    }

    void dispatchPushReceived(Bundle pushPayload) {
        if (receiveListener != null) {
            receiveListener.onPushReceived(pushPayload);
        }
    }

    public void onPushClicked(Bundle pushPayload) {
        if (clickListener != null) {
            clickListener.onPushClick(pushPayload);
        }
    }

    void dispatchPushCleared(Bundle cleardEventPayload) {
         if (clearedListener != null) {
            clearedListener.onPushCleared(cleardEventPayload);
         }
    }

    void setClickListener(MoEPushCallBacks.OnMoEPushClickListener clickListener) {
        this.clickListener = clickListener;
    }

    void setReceiveListener(MoEPushCallBacks.OnMoEPushReceiveListener receiveListener) {
        this.receiveListener = receiveListener;
    }

    void setNavigationActionListener(MoEPushCallBacks.OnMoEPushNavigationAction navigationActionListener) {
        this.navigationActionListener = navigationActionListener;
    }

    void setClearedListener(MoEPushCallBacks.OnMoEPushClearedListener clearedListener) {
        this.clearedListener = clearedListener;
    }
}
