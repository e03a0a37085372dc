// Stand-in for the Android support library's FragmentActivity (not served on Maven Central): the
// type zxing-android-embedded 3.6.0's IntentIntegrator names for a support fragment's host.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
