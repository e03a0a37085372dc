/*
 * Registers the device with a server in two steps: an email, optional peripheral reference,
 * keystore public key and device identifiers are posted to the register endpoint, then the emailed
 * OTP is posted with the returned device id to the validate endpoint. onCreate reads the launch
 * extras, builds the public key, wires three click handlers and asks for READ_PHONE_STATE before
 * the identifiers are read. Fields filled by earlier steps (email, peripheralDeviceRef,
 * hbDeviceId, identifiers) feed the later requests, so OTP submission depends on the register
 * response. The activity ends with RESULT_OK and the server's values, or RESULT_CANCELED and -1 on
 * back press.
 */
package com.example.deviceinfo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.deviceinfo.fragment.GeneralDialogFragment;
import com.example.deviceinfo.network.ParseError;
import com.example.deviceinfo.util.DeviceInfoUtil;
import com.example.deviceinfo.util.HbCertificate;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrationActivity extends AppCompatActivity {

    EditText emailInput, otpInput, peripheralInput;
    Button submitButton, submitOtpButton;
    RelativeLayout emailLayout, otpLayout;
    TextView resendOtpText;
    private RequestQueue rq;
    /**
     * Distinct from SETTING_REQUEST_CODE so the permission callback and the settings-return
     * callback can tell their requests apart.
     */
    private static final int READ_PHONE_STATE = 9999;
    private static final int SETTING_REQUEST_CODE = 9998;
    /**
     * The three identifiers stay null until grantedPermission runs; JSONObject.put with a null
     * value leaves that key out of the register body.
     */
    String publicKey=null, imeiNo=null, deviceId=null, serialNo=null;
    String xOrigin = null;
    String xVersion = null;
    long companyId;
    long locationId;
    String email=null;
    String peripheralDeviceRef=null;
    String baseUrl = "";
    /**
     * -1 until the register response supplies "id"; submitOtpToServer sends whatever value is here
     * at that moment.
     */
    long hbDeviceId=-1l;

    ProgressDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_REQUEST_CODE)
            askPermissions();
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel with device id -1 and null references; setResultAndGoback already calls
        // finish, so the result is set before the default back handling runs.
        setResultAndGoback(-1, null, null, RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_register);
        submitButton = findViewById(R.id.bt_submit);
        submitOtpButton = findViewById(R.id.bt_submit_otp);
        emailInput = findViewById(R.id.et_email);
        otpInput = findViewById(R.id.et_otp);
        emailLayout = findViewById(R.id.rl_email);
        otpLayout = findViewById(R.id.rl_otp);
        peripheralInput = findViewById(R.id.et_peripheral);
        resendOtpText = findViewById(R.id.tv_resend_otp);

        Intent intent = getIntent();
        // -1 is the value used when the caller left out the extra.
        companyId = intent.getLongExtra("company_id", -1l);
        locationId = intent.getLongExtra("location_id", -1l);
        xOrigin = intent.getStringExtra("x_origin");
        xVersion = intent.getStringExtra("x_version");
        baseUrl = intent.getStringExtra("base_url");

        // The key is produced before any request; on failure the error dialog's positive button
        // finishes the activity, but the rest of onCreate still runs.
        publicKey = getPublicKey();
        if(publicKey==null){
            showErrorDialog();
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed length is checked; the untrimmed text is what gets stored and
                // sent, so " a@b " keeps its spaces.
                if(emailInput.getText()!=null && emailInput.getText().toString().trim().length()>0){
                    email = emailInput.getText().toString();
                    getOtpFromServer(email);
                }else {
                    Toast.makeText(getApplicationContext(), "Enter valid email", Toast.LENGTH_LONG).show();
                }
            }
        });

        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts 4 to 6 characters, and the trim check rejects text that is all
                // whitespace; "12345" passes, "123" and "1234567" are refused.
                if(otpInput.getText()!=null && otpInput.getText().toString().trim().length()>0 && otpInput.getText().toString().length()>3 && otpInput.getText().toString().length()<7){
                    submitOtpToServer(otpInput.getText().toString());
                }else {
                    Toast.makeText(getApplicationContext(), "Enter valid otp", Toast.LENGTH_LONG).show();
                }
            }
        });

        resendOtpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends to the email saved by the last submit click, not whatever the field
                // holds now.
                if(email!=null)
                    getOtpFromServer(email);
                else
                    Toast.makeText(getApplicationContext(), "Enter valid email", Toast.LENGTH_LONG).show();
            }
        });

        // One Volley queue serves both the register and the validate requests.
        rq = Volley.newRequestQueue(this);

        askPermissions();
    }

    /**
     * Reuses the "master_key" alias, creating the key pair only when it is absent, and returns the
     * Base64 of the public key's encoded form; any of the listed keystore errors yields null.
     */
    private String getPublicKey(){
        HbCertificate certificate = new HbCertificate(this);
        try {
            if(!certificate.isKeyPresent("master_key")) {
                certificate.createAndroidKeyStoreAsymmetricKey("master_key");
            }
            // Base64.DEFAULT wraps long output with line breaks, so the string sent to the server
            // contains newlines.
            String publicKey = Base64.encodeToString(certificate.getAndroidKeyStoreAsymmetricKeyPair("master_key").getPublic().getEncoded(), Base64.DEFAULT);
            return publicKey;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void askPermissions() {
        // When the permission is already held the identifiers are read at once; otherwise the
        // answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
        } else {
            grantedPermission();
        }
    }

    /**
     * Fills the three identifiers that getOtpFromServer puts in the register body.
     */
    private void grantedPermission() {
        imeiNo = DeviceInfoUtil.getIMEIId(this);
        deviceId = DeviceInfoUtil.getAndroidId(this);
        serialNo = DeviceInfoUtil.getSerialNo(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_PHONE_STATE: {
                // An empty result array, as when the request is interrupted, leaves everything
                // unchanged.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // When a rationale is still allowed the request is repeated right away;
                        // otherwise the system will not prompt again, so a non-cancelable alert
                        // sends the user to app settings, and the return from there calls
                        // askPermissions through onActivityResult.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            askPermissions();
                        }
                        else{
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                            builder1.setMessage("You have to give Telephone permission to continue");
                            builder1.setPositiveButton(
                                    "Setting",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startAppSettingsConfigActivity();
                                        }
                                    });

                            AlertDialog alert11 = builder1.create();
                            alert11.setCanceledOnTouchOutside(false);
                            alert11.setCancelable(false);
                            alert11.show();
                        }
                    }
                    else {
                        grantedPermission();
                    }
                }
            }
            // The break sits after the case block, so the READ_PHONE_STATE case does not fall into
            // the default branch.
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void getOtpFromServer(String email) {
        // The peripheral reference is captured here and reused unchanged by submitOtpToServer.
        if(peripheralInput.getText()!=null) {
            peripheralDeviceRef = peripheralInput.getText().toString();
        }

        JSONObject params = new JSONObject();

        try {
            params.put("email", email);
            params.put("public_key", publicKey);
            params.put("company_id", companyId);
            params.put("location_id", locationId);
            params.put("imei_no", imeiNo);
            params.put("device_id", deviceId);
            params.put("serial_no", serialNo);
            params.put("peripheral_device_ref", peripheralDeviceRef);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path is appended with no separator, so baseUrl must already end in "/"; a null
        // baseUrl turns into the text "null" before the path.
        String sendOtpUrl = baseUrl + "api/v3/guest_ordering/register";

        showProgress("Getting OTP");

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, sendOtpUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgress();
                // On success the screen switches to the OTP layout even if "id" is missing, in
                // which case hbDeviceId keeps its previous value, -1 on the first attempt.
                if(response!=null){
                    emailLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "OTP Successfully sent to your email address", Toast.LENGTH_SHORT).show();
                    try {
                        hbDeviceId = response.getLong("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();

                // ParseError turns the Volley error into the toast text, and the screen stays on
                // the email step.
                String errorMsg = new ParseError().getErrorMsg(error);
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-type", "application/json");
                params.put("x-origin", xOrigin);
                params.put("x-version", xVersion);
                return params;
            }

        };
        // A 60-second timeout with zero retries and a backoff multiplier of 1.0 means each POST is
        // sent exactly once.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                1.0f));

        rq.add(request);
    }

    /**
     * The null check covers calls made before showProgress has ever run.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Used for both outcomes: packs the device id and the two references as extras, sets the
     * result code and finishes.
     */
    private void setResultAndGoback(long hbDeviceId, String peripheralDeviceRef1, String serialNo1, int resultCodeOk){
        Intent intent = new Intent();
        intent.putExtra("hb_device_id", hbDeviceId);
        intent.putExtra("peripheral_device_ref", peripheralDeviceRef1);
        intent.putExtra("unique_device_ref", serialNo1);
        setResult(resultCodeOk, intent);
        finish();
    }

    private void submitOtpToServer(String otp1) {
        JSONObject params = new JSONObject();

        try {
            params.put("email", email);
            params.put("company_id", companyId);
            params.put("location_id", locationId);
            params.put("hb_device_id", hbDeviceId);
            params.put("peripheral_device_ref", peripheralDeviceRef);
            // The OTP goes out as a JSON number, so "0123" is sent as 123.
            params.put("otp", Integer.parseInt(otp1));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String sendOtpUrl = baseUrl + "api/v3/guest_ordering/validateOTP";

        showProgress("Submitting OTP");

        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, sendOtpUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideProgress();
                if(response!=null){
                    try {
                        // These locals shadow the fields, so the values returned to the caller are
                        // the server's, not the ones entered here.
                        long hbDeviceId = response.getLong("hb_device_id");
                        String peripheralDeviceRef = response.getString("peripheral_device_ref");
                        String serialNo = response.getString("unique_device_ref");
                        setResultAndGoback(hbDeviceId, peripheralDeviceRef, serialNo, RESULT_OK);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();

                String errorMsg = new ParseError().getErrorMsg(error);
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-type", "application/json");
                params.put("x-origin", xOrigin);
                params.put("x-version", xVersion);
                return params;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                0,
                1.0f));

        rq.add(request);

    }

    /**
     * A non-cancelable dialog whose positive button closes the activity and whose negative button
     * does nothing.
     */
    private void showErrorDialog(){
        DialogFragment dFragment = GeneralDialogFragment.newInstance("Something went wrong(0)",
                "Please Contact Northwind Tech Support Team. ",
                new GeneralDialogFragment.OnDialogFragmentClickListener() {

                    @Override
                    public void onPositiveInteraction(GeneralDialogFragment fragment) {
                        DeviceRegistrationActivity.this.finish();
                    }

                    @Override
                    public void onNegativeInteraction(GeneralDialogFragment fragment) {

                    }
                });

        // Show DialogFragment
        dFragment.setCancelable(false);
        dFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Each call creates a new dialog and replaces the reference, so hideProgress can only dismiss
     * the most recent one.
     */
    private void showProgress(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message + "...");
        progressDialog.show();
    }

    /**
     * Opens this app's details page in system settings; the flags keep that page out of the back
     * stack and recents, and its return is handled by onActivityResult under SETTING_REQUEST_CODE.
     */
    private void startAppSettingsConfigActivity() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(i, SETTING_REQUEST_CODE);
    }

}
