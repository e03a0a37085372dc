/*
 * Preference store named "networkPreferences" that reports caching as allowed to its base class.
 */
package com.valdano.android.sdk.support;

import com.valdano.intent.sdk.core.PreferenceStore2;

public class NetworkPreferences extends PreferenceStore2 {
    @Override
    public final String getPreferenceName() {
        return "networkPreferences";
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }
}
