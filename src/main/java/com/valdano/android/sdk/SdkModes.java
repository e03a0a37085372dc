/*
 * Groups SDK mode enums; each RefreshMode constant carries a lowercase text label.
 */
package com.valdano.android.sdk;

public final class SdkModes {

    public enum RefreshMode {
        INITIAL("initial"),
        ROTATE("rotate");

        public String label;

        RefreshMode(String label) {
            this.label = label;
        }
    }

}
