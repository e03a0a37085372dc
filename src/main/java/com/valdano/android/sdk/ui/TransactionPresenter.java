/*
 * Turns outcomes from the transaction service and the bridge into a single onTransactionResult
 * call on the view, encoding failures as ErrorPayload JSON with a code and a message. init must
 * run first: it takes the DeviceInfo2 source, the NetworkPreferences store and the view found
 * under "trxView" in the param map. destroy drops the view, after which deliverResult only reports
 * the missing view and returns.
 */
package com.valdano.android.sdk.ui;

import com.valdano.android.sdk.support.NetworkPreferences;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.DeviceInfo2;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.device.Validator;
import com.valdano.intent.sdk.model.DataMap;
import com.valdano.intent.sdk.model.DataPayload;
import com.valdano.intent.sdk.model.ErrorPayload;
import com.valdano.intent.sdk.mvp.BasePresenter;
import com.valdano.intent.sdk.context.PhonePeContext;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionPresenter extends BasePresenter implements TransactionView {

    private DeviceInfo2 simInfo;
    private BridgeCallback view;
    private NetworkPreferences referralStore;
    private ObjectFactory dataFactory;

    @Override
    public final PhonePeContext buildPhonePeContext() {
        PhonePeContext phonePeContext = this.objectFactory.get(PhonePeContext.class);
        // Reads the stored referral value, passing null as the fallback, so the campaign id may be
        // put as null when nothing was stored.
        phonePeContext.put("PhonePeCampaignId", referralStore.getString("key_referral_value", null));
        return phonePeContext;
    }

    @Override
    public final void onServiceNotReady(String txnId, String txnContext) {
        // Unlike the other error paths, this one sends a DataPayload JSON string as the body.
        deliverResult(txnContext, buildErrorJson("SERVICE_NOT_READY", null), null, txnId, objectFactory.get(DataPayload.class).toJsonString());
    }

    @Override
    public final void onResult(String error, String response, String body, String context, String callback) {
        Logger2.debug("TransactionPresenter", "transactionCallback() called with: error = [" + error + "], response = [" + response + "], context = [" + context + "], body = [" + body + "]");
        // Arguments are reordered for deliverResult: callback fills the transaction context slot
        // and context fills the transaction id slot.
        deliverResult(callback, error, response, context, body);
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.view = null;
    }

    @Override
    public final void onCredNotFound(String txnId, String txnContext) {
        deliverResult(txnContext, buildErrorJson("CRED_NOT_FOUND", null), null, txnId, null);
    }

    @Override
    public final void fetchDeviceIccid(String txnId, String txnContext) {
        // Examples: null or "" gives UNABLE_TO_FETCH; a PERMISSION_DENIED value is sent as the
        // error code; any other value becomes the body {"deviceIccid": value} with no error.
        String iccId = this.simInfo.getIccId();
        if (iccId != null && !iccId.isEmpty()) {
            if ("PERMISSION_DENIED".matches(iccId)) {
                deliverResult(txnContext, buildErrorJson(iccId, null), null, txnId, null);
                return;
            }
            String body, error;
            try {
                JSONObject json = dataFactory.newJsonObject();
                json.put("deviceIccid", iccId);
                body = json.toString();
                error = null;
            } catch (JSONException e) {
                Logger2.errorWithException("TransactionPresenter", String.format("JSONException caught, exception message = {%s}", e.getMessage()), e);
                // On JSON failure the error has no code and carries the exception message.
                error = buildErrorJson(null, e.getMessage());
                body = null;
            }
            deliverResult(txnContext, error, body, txnId, null);
            return;
        }
        deliverResult(txnContext, buildErrorJson("UNABLE_TO_FETCH", null), null, txnId, null);
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap pMap) {
        super.init(objectFactory, pMap);
        this.simInfo = this.objectFactory.get(DeviceInfo2.class);
        this.view = pMap.get("trxView", null);
        this.referralStore = objectFactory.get(NetworkPreferences.class);
        this.dataFactory = objectFactory;
    }

    /**
     * Every result path ends here; the order is context, error, response text, transaction id,
     * body, matching the view's onTransactionResult.
     */
    private void deliverResult(final String txnContext, final String error, final String tag, final String txnId, final String body) {
        if (Validator.isNullOrReport(this.view, "TransactionPresenter", "transactionView")) {
            return;
        }
        this.view.onTransactionResult(txnContext, error, tag, txnId, body);
    }

    private String buildErrorJson(String code, String message) {
        final DataMap error = objectFactory.get(ErrorPayload.class);
        error.put("code", code);
        error.put("message", message);
        return error.toJsonString();
    }
}
