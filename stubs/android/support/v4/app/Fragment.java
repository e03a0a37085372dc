// Stand-in for the Android support library's Fragment (not served on Maven Central), with the
// members zxing-android-embedded 3.6.0's IntentIntegrator.forSupportFragment calls; the app scans
// from an Activity and hands in no such fragment.
package android.support.v4.app;

import android.content.Intent;

public class Fragment {

    private FragmentActivity activity;

    public final FragmentActivity getActivity() {
        return activity;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
