// Stand-in for the Android support library's ActivityCompat (not served on Maven Central), which
// zxing-android-embedded 3.6.0's CaptureManager calls; it hands on to AndroidX's.
package android.support.v4.app;

import android.app.Activity;

import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
