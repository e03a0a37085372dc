/*
 * A bound Android service that holds the state shared by the transaction tasks and turns
 * credential results into callback strings. onBind takes an ObjectFactory from the binding intent
 * and builds the device-info and challenge providers from it. The tasks in this package read
 * dataFactory, appInfoProvider and challengeProvider, which are set only after a bind.
 * onTransactionRequested builds a credential block JSON for status 2 or an error for status 3,
 * stores it in credBlockStore, sets currentStatus to FETCHED and passes the strings to the
 * callback.
 */
package com.valdano.android.sdk.upi;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdano.android.sdk.callbacks.UpiTransactionListener;
import com.valdano.android.sdk.model.ChangeMpinCredBlock;
import com.valdano.android.sdk.model.CredBlock;
import com.valdano.android.sdk.model.CredBlockStore;
import com.valdano.android.sdk.model.CredBlockSuccessResponse;
import com.valdano.android.sdk.model.CredResponse;
import com.valdano.android.sdk.model.CredblockBodyData;
import com.valdano.android.sdk.model.MpinCredBlock;
import com.valdano.android.sdk.model.PayInfo;
import com.valdano.android.sdk.model.SetOrResetMpinCredBlock;
import com.valdano.android.sdk.support.NpciChallengeFetcher;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.DeviceInfo2;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.model.DataPayload;
import com.valdano.intent.sdk.model.ErrorPayload;

import java.util.ArrayList;

public class TransactionService extends Service implements UpiTransactionListener {
    /**
     * Holds the last result for later reading. GenerateCredBlockTask clears it when a request
     * starts, and onTransactionRequested replaces it only for status 2 or 3.
     */
    public CredBlockStore credBlockStore;
    public ObjectFactory dataFactory;
    DeviceInfo2 appInfoProvider;
    NpciChallengeFetcher challengeProvider;
    /**
     * currentStatus moves to requestedStatus when a cred block request starts and to fetchedStatus
     * whenever onTransactionRequested runs, whatever the status.
     */
    static String requestedStatus = "REQUESTED";
    public static String fetchedStatus = "FETCHED";
    private IBinder binder = new TransactionService.LocalBinder();
    public String currentStatus;

    /**
     * Builds a JSON error payload with "code" and "message" keys; the tasks pass null as the
     * description, so their message is null.
     */
    final String buildErrorResponse(String errorCode,String errorDesc) {
        ErrorPayload errorPayload = dataFactory.create(ErrorPayload.class);
        errorPayload.put("code", errorCode);
        errorPayload.put("message", errorDesc);
        return errorPayload.toJsonString();
    }

    final PayInfo createPayInfo(String name, String value) {
        PayInfo payInfo = dataFactory.create(PayInfo.class);
        payInfo.setName(name);
        payInfo.setValue(value);
        return payInfo;
    }

    /**
     * Hands in-process clients the service instance itself, so bound callers reach its public
     * fields and methods directly.
     */
    public final class LocalBinder extends Binder {
        public TransactionService getService() {
            return TransactionService.this;
        }
    }

    /**
     * The factory travels as a Parcelable extra under "data_factory"; onBind reads it back under
     * the same key, so the two keys must match.
     */
    public static Intent createIntent(@NonNull ObjectFactory factory) {
        Intent intent = ObjectFactory.buildIntent(ObjectFactory.getApplicationContext(), TransactionService.class, null);
        intent.putExtra("data_factory", factory);
        return intent;
    }
    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false tells the system not to call onRebind when clients bind again later.
        return false;
    }
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Without the extra, dataFactory is null and the next line throws NullPointerException. A
        // later call to onBind replaces the factory and both providers.
        this.dataFactory = intent.getParcelableExtra("data_factory");
        this.appInfoProvider = this.dataFactory.create(DeviceInfo2.class);
        this.challengeProvider = this.dataFactory.create(NpciChallengeFetcher.class);
        return this.binder;
    }

    public interface Callback {
        /**
         * errorString and response carry the alternative outcomes, payload is the JSON body, and
         * context and callbackName are passed back from the request.
         */
        void onResult(String errorString,String response,String payload,String context,String callbackName);
    }

    @Override
    public final void onTransactionRequested(int status,String errorCode,String errorDesc,String type,String context,String callbackName,Callback callback) {
        Logger2.verbose(TransactionService.class.getSimpleName(), String.format("Credentials fetched with status ={%s}, errorType = {%s}, credBody = {%s}, credType = {%s}, context = {%s}, callback = {%s}.", status, errorCode, errorDesc, type, context, callbackName));
        DataPayload dataPayload = dataFactory.create(DataPayload.class);
        String responseString = null;

        String bodyString = null;
        CredBlockSuccessResponse successResponse;
        ArrayList<CredResponse> credResponses;
        CredBlock credBlock;
        // Set before the switch, so even an unrecognised status marks the request as fetched.
        currentStatus = fetchedStatus;
        switch(status)
        {
            // For status 2, errorDesc holds the provider's success JSON, which is parsed below.
            // The block class follows the type, with PAY_DEBIT and BALANCE_ENQUIRY sharing
            // MpinCredBlock.
            case 2:
                responseString = dataFactory.createResponse("SUCCESS").toJsonString();
                switch(type) {
                    case "PAY_DEBIT":
                    case "BALANCE_ENQUIRY":
                        credBlock = dataFactory.create(MpinCredBlock.class);
                        break;
                    case "SET_RESET_MPIN":
                        credBlock = dataFactory.create(SetOrResetMpinCredBlock.class);
                        break;
                    case "CHANGE_MPIN":
                        credBlock = dataFactory.create(ChangeMpinCredBlock.class);
                        break;
                    default:
                        credBlock = null;
                }

                // For a type not listed, credBlock stays null, the following switch touches
                // nothing, and the body carries a null block.
                successResponse = CredBlockSuccessResponse.fromJson(errorDesc);
                credResponses = successResponse.getCredResponses();
                // PAY_DEBIT and BALANCE_ENQUIRY take the first credential response by position.
                // The MPIN types look entries up by type and subtype: ("PIN","MPIN") for the
                // current PIN, ("OTP","SMS") for the OTP, and ("PIN","NMPIN") for the new PIN.
                switch(type) {
                    case "PAY_DEBIT":
                    case "BALANCE_ENQUIRY":
                        credBlock.setType(type);
                        ((MpinCredBlock)credBlock).setPin(credResponses.get(0).data.encryptedBase64String);
                        break;
                    case "SET_RESET_MPIN":
                        credBlock.setType(type);
                        SetOrResetMpinCredBlock setOrResetBlock = (SetOrResetMpinCredBlock)credBlock;
                        setOrResetBlock.setPin(successResponse.getCredResponse("PIN", "MPIN"));
                        setOrResetBlock.setOtp(successResponse.getCredResponse("OTP", "SMS"));
                        break;
                    case "CHANGE_MPIN":
                        credBlock.setType(type);
                        ChangeMpinCredBlock changeMpinBlock = (ChangeMpinCredBlock)credBlock;
                        changeMpinBlock.setOldMPin(successResponse.getCredResponse("PIN", "MPIN"));
                        changeMpinBlock.setNewMpin(successResponse.getCredResponse("PIN", "NMPIN"));
                }
                CredblockBodyData bodyData = dataFactory.create(CredblockBodyData.class);
                bodyData.setCredBlock(credBlock);
                dataPayload.setData(bodyData);
                bodyString = dataPayload.toJsonString();
                // The success store holds a null error and the SUCCESS response; errorCode is
                // cleared so the callback receives no error either.
                this.credBlockStore = new CredBlockStore((String)null, responseString, context, bodyString, callbackName);
                errorCode = null;
                break;
            // For status 3, errorDesc holds the JSON from CredBlockErrorResponse.toJson and
            // becomes the "message" of the error payload, and the body is the empty DataPayload
            // serialised.
            case 3:
                String errorString = this.buildErrorResponse(errorCode,errorDesc);
                bodyString = dataPayload.toJsonString();
                errorCode = errorString;
                responseString = null;
                this.credBlockStore = new CredBlockStore(errorCode, (String)null, context, bodyString, callbackName);
                break;
            default:
                // Any other status sends null error, response and body and leaves credBlockStore
                // unchanged.
                errorCode = null;
        }
        callback.onResult(errorCode, responseString, bodyString, context, callbackName);
    }
}
