/*
 * Stand-in for Crashlytics (not served): a plain crash-reporting stand-in.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
