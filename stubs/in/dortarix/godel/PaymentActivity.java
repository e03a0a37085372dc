/*
 * Stand-in for the checkout SDK's payment screen (in.dortarix.godel, not served): a plain payment
 * stand-in that returns at once, cancelled, with nothing paid.
 */
package in.dortarix.godel;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
