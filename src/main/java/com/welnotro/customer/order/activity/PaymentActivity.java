/*
 * Either shows PaymentFragment with the intent's extras, or, when the vending flag extra is set,
 * skips the fragment and starts the vending SDK. The SDK path first fetches the current user
 * through DataHandler as a GET. It then builds the SDK parameters from that user, the stored user
 * id, the config's company id and the location extra. This activity finishes after the reply
 * whether the launch worked or not.
 */
package com.welnotro.customer.order.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.bb_sdk_interfaces.InitializeException;
import com.welnotro.customer.R;
import com.welnotro.customer.model.ErrorResponse;
import com.welnotro.customer.model.User;
import com.welnotro.customer.model.UserReposne;
import com.welnotro.customer.network.ContextErrorListener;
import com.welnotro.customer.network.DataHandler;
import com.welnotro.customer.network.ResponseListener;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.ApplicationConstants;
import com.welnotro.customer.util.SharedPrefUtil;

import java.util.HashMap;

/**
 * The checkout screen: shows PaymentFragment for the order handed in the intent's extras. A
 * vending vendor (extra "bigbasket") opens the vending SDK instead, for the signed-in user at the
 * extra "locationId".
 */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        if (getIntent().getBooleanExtra("bigbasket", false)) {
            startVendingSdk(getIntent().getLongExtra("locationId", 0L));
            // On this path no fragment is added; the screen stays empty until the user reply
            // finishes it.
            return;
        }
        // On recreation the FragmentManager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.payment_container, PaymentFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    /** Fetches the signed-in user, then hands it and the location to the SDK as an "HB" host. */
    private void startVendingSdk(final long locationId) {
        // The stored user id, or 0 when none is stored.
        final long userId = SharedPrefUtil.getLong("user_id", 0L);
        HashMap<String, String> params = new HashMap<>();
        // DataHandler appends these as the query. For example, id 42 gives object_id_1=42 and an
        // empty object_id_2, in HashMap order.
        params.put("object_id_1", "" + userId);
        params.put("object_id_2", "");
        new DataHandler<UserReposne>(this, UrlConstant.CURRENT_USER_V3, new ResponseListener<UserReposne>() {
            @Override
            public void response(UserReposne userReposne) {
                User user = userReposne.user;
                try {
                    // If building or starting the SDK throws InitializeException, its message is
                    // toasted instead.
                    new BBSDKParam.SDKBuilder()
                            .withAppType("HB")
                            .withUserToken(String.valueOf(userId))
                            .withMerchantId(String.valueOf(AppUtils.getConfig(PaymentActivity.this).getCompany_id()))
                            .withLocationId(String.valueOf(locationId))
                            .withPhoneNum(user.getPhoneNumber())
                            .withEmail(user.getEmail())
                            .withUserName(user.getName())
                            .build()
                            .startBBApp(PaymentActivity.this);
                } catch (InitializeException e) {
                    AppUtils.showToast(e.getMessage(), false, 1);
                }
                // Finishes whether or not the SDK started, so the empty screen does not stay
                // behind.
                finish();
            }
        }, new ContextErrorListener() {
            @Override
            public void handleError(int code, String errorMessage, ErrorResponse errorResponse) {
                // On a network or server error, the server's message is toasted and the screen
                // closes.
                AppUtils.showToast(errorMessage, false, 1);
                finish();
            }
        }, UserReposne.class, params, ApplicationConstants.CRUD.GET, "");
    }
}
