package com.valdano.android.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.valdano.android.sdk.ui.MerchantTransactionActivity;
import com.valdano.intent.sdk.api.PhonePeInitException;
import com.valdano.intent.sdk.api.TransactionRequest;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.network.model.RedirectRequest;

/** The SDK's front: the host calls init once; the SDK's parts then find its ObjectFactory here. */
public class PhonePe {
    private static ObjectFactory objectFactory;

    /** Sets up the SDK for the given app, against the UAT or the production server. */
    public static synchronized void init(Context context, boolean isUat) {
        ObjectFactory.applicationContext = context.getApplicationContext();
        ObjectFactory.context = context.getApplicationContext();
        ObjectFactory.putValue("com.valdano.android.sdk.isUAT", isUat);
        ObjectFactory.putValue(PhonePe.class.getCanonicalName(), new PhonePe());
        objectFactory = new ObjectFactory();
        // Logging stays off until the SDK's settings (SdkConfig) switch it on.
        Logger2.sink = new Logger2.ReleaseLogger();
    }

    public static ObjectFactory getObjectFactory() throws PhonePeInitException {
        if (objectFactory == null) {
            throw new PhonePeInitException("PhonePe.init has not been called");
        }
        return objectFactory;
    }

    /** The intent that opens the redirect's payment page in the SDK's transaction screen. */
    public Intent getPayWithRedirectResponse(Context context, RedirectRequest redirectRequest) throws PhonePeInitException {
        return MerchantTransactionActivity.createIntent(context, new TransactionRequest(redirectRequest.getRedirectUrl()), getObjectFactory());
    }
}
