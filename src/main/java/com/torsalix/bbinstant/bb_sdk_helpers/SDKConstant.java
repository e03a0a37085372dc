/*
 * Holds the intent extra key under which BBSDKParam.startBBApp passes itself to WelcomeActivity.
 */
package com.torsalix.bbinstant.bb_sdk_helpers;

public class SDKConstant {

    public static final String SDK_PARAM_KEY = "BBSDKParam";
}
