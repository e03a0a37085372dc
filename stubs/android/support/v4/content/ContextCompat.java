// Stand-in for the Android support library's ContextCompat (not served on Maven Central), which
// zxing-android-embedded 3.6.0's CaptureManager calls; it hands on to AndroidX's.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
