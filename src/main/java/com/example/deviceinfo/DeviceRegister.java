/*
 * Static entry points for a host activity: one signs a server challenge through HbCertificateUtil,
 * the other opens DeviceRegistrationActivity with company, location, header and base-URL extras.
 */
package com.example.deviceinfo;

import android.app.Activity;
import android.content.Intent;

import com.example.deviceinfo.util.HbCertificateUtil;

public class DeviceRegister {
    public static String getSignChallenge(Activity activity, String challenge){
        return HbCertificateUtil.applyPrivateKey(activity, challenge);
    }

    /**
     * The registration screen reports back through the caller's onActivityResult under
     * requestCode, with RESULT_OK or RESULT_CANCELED.
     */
    public static void startRegistration(Activity activity, String xOrigin, String xVersion, Long companyId, Long locationId, int requestCode, String baseUrl){
        Intent intent = new Intent(activity, DeviceRegistrationActivity.class);
        intent.putExtra("company_id", companyId);
        intent.putExtra("location_id", locationId);
        intent.putExtra("x_origin", xOrigin);
        intent.putExtra("x_version", xVersion);
        intent.putExtra("base_url", baseUrl);
        activity.startActivityForResult(intent, requestCode);
    }

}
