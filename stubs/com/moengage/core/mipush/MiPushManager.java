/*
 * Stand-in for the MoEngage SDK's MiPushManager (MoEngage is not served): no Mi push here.
 */
package com.moengage.core.mipush;

import android.app.Application;

public class MiPushManager {

    private static final MiPushManager INSTANCE = new MiPushManager();

    public static MiPushManager getInstance() {
        return INSTANCE;
    }

    public void initMiPush(Application application) {
    }
}
