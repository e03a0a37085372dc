/*
 * Hosts the transaction WebView and exposes an NPCIBridge to its JavaScript as "NativeNPCI",
 * routing the bridge's callbacks to a background transaction service. The static factories build
 * launch intents whose extras carry either a TransactionRequest or a DebitResponse together with
 * the SdkContext taken from the ObjectFactory. onCreate must create the bridge and presenter from
 * the data factory before calling super.onCreate and registering the interface. Each bridge
 * callback connects through TransactionServiceClient, then runs a task or reads stored state on
 * the service, and reports back through the TransactionView presenter. That presenter also
 * receives a service-not-ready result whenever the connection is lost. The data factory is saved
 * with the instance state so a recreated activity can rebuild both objects.
 */
package com.valdano.android.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valdano.android.sdk.bridges.NPCIBridge;
import com.valdano.android.sdk.callbacks.SdkResponseListener;
import com.valdano.android.sdk.model.ChallengeData;
import com.valdano.android.sdk.model.CredBlockStore;
import com.valdano.android.sdk.model.GenerateCredBlockData;
import com.valdano.android.sdk.model.RegisteredAppData;
import com.valdano.android.sdk.upi.TransactionService;
import com.valdano.android.sdk.upi.ChallengeTask;
import com.valdano.android.sdk.upi.RegisterAppTask;
import com.valdano.android.sdk.upi.GenerateCredBlockTask;
import com.valdano.android.sdk.upi.TransactionServiceClient;
import com.valdano.intent.sdk.api.TransactionRequest;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.device.SdkConfig;
import com.valdano.intent.sdk.model.SdkContext;
import com.valdano.intent.sdk.mvp.Presenter;
import com.valdano.intent.sdk.transaction.context.DebitResponse;
import com.valdano.intent.sdk.ui.TransactionActivity;

/**
 * Acts as both the bridge's callback target and the presenter's view, which is why onCreate puts
 * this same instance into the param map under two keys.
 */
public class MerchantTransactionActivity extends TransactionActivity implements SdkResponseListener, BridgeCallback {

    /**
     * Registered with the WebView as "NativeNPCI" in onCreate and removed in onDestroy; assigned
     * only when onCreate found a data factory.
     */
    private NPCIBridge npciBridge;
    /**
     * The TransactionPresenter created in onCreate, held through its TransactionView contract;
     * every service callback reports to it.
     */
    private TransactionView presenter;

    /**
     * Puts the request under "request" and the factory's SdkContext under "sdk_context" into the
     * bundle supplied by the factory, then builds an intent targeting this activity.
     */
    public static Intent createIntent(final Context context, final TransactionRequest transactionRequest, @NonNull final ObjectFactory dataFactory) {
        attachDataFactory(dataFactory);
        final SdkContext sdkContext = dataFactory.get(SdkContext.class);

        Bundle extras = dataFactory.getBundle();
        extras.putParcelable("request", transactionRequest);
        extras.putParcelable("sdk_context", sdkContext);
        return ObjectFactory.buildIntent(context, MerchantTransactionActivity.class, extras);
    }

    /**
     * Same shape as createIntent but carries a DebitResponse under "key_debit_response" instead of
     * a request; here the factory is attached after the extras are filled.
     */
    public static Intent createDebitResponseIntent(Context context, @NonNull DebitResponse debitResponse, @NonNull ObjectFactory dataFactory) {
        final SdkContext sdkContext = dataFactory.get(SdkContext.class);
        Bundle extras = dataFactory.getBundle();
        extras.putParcelable("key_debit_response", debitResponse);
        extras.putParcelable("sdk_context", sdkContext);
        attachDataFactory(dataFactory);
        return ObjectFactory.buildIntent(context, MerchantTransactionActivity.class, extras);
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    @Override
    public final void onChallenge(final ChallengeData challengeData, final String transactionId, final String transactionContext) {
        // Seeds the static ObjectFactory context from the application context only when it is
        // still null, so an existing value is left in place before connecting.
        if (ObjectFactory.getContext() == null && getApplicationContext() != null) {
            ObjectFactory.context = getApplicationContext();
        }
        // Each bridge callback connects to the service and hands the work to the SDK executor's
        // executor, so it never runs on the calling thread.
        this.dataFactory.get(TransactionServiceClient.class).connect(new TransactionServiceClient.ServiceCallback() {
            @Override
            public final void onConnectionLost() {
                presenter.onServiceNotReady(transactionId, transactionContext);
            }

            @Override
            public final void onConnected(TransactionService transactionService) {
                transactionService.dataFactory.get(SdkConfig.class).executor
                        .execute(new ChallengeTask(transactionService, challengeData, transactionId, transactionContext, presenter));
            }
        });
    }

    @Override
    public final void onCredBlockGenerated(final GenerateCredBlockData generateCredBlockData, final String transactionId, final String transactionContext) {
        if (ObjectFactory.getContext() == null && getApplicationContext() != null) {
            ObjectFactory.context = getApplicationContext();
        }
        this.dataFactory.get(TransactionServiceClient.class).connect(new TransactionServiceClient.ServiceCallback() {
            @Override
            public final void onConnectionLost() {
                presenter.onServiceNotReady(transactionId, transactionContext);
            }

            @Override
            public final void onConnected(TransactionService transactionService) {
                ObjectFactory.context = null;
                transactionService.dataFactory.get(SdkConfig.class).executor
                        .execute(new GenerateCredBlockTask(transactionService, generateCredBlockData, transactionId, transactionContext, presenter));
            }
        });
    }

    @Override
    public final void onAppRegistered(final RegisteredAppData registeredAppData, final String transactionId, final String transactionContext) {
        if (ObjectFactory.getContext() == null && getApplicationContext() != null) {
            ObjectFactory.context = getApplicationContext();
        }
        this.dataFactory.get(TransactionServiceClient.class).connect(new TransactionServiceClient.ServiceCallback() {
            @Override
            public final void onConnectionLost() {
                presenter.onServiceNotReady(transactionId, transactionContext);
            }

            @Override
            public final void onConnected(TransactionService transactionService) {
                transactionService.dataFactory.get(SdkConfig.class).executor
                        .execute(new RegisterAppTask(transactionService, registeredAppData, transactionId, transactionContext, presenter));
            }
        });
    }

    @Override
    public final void onError(final String transactionId, final String transactionContext) {
        // presenter is only assigned when onCreate found a data factory, hence the null check; on
        // a bridge error the presenter answers with the result of the device ICCID lookup.
        if (presenter != null) {
            presenter.fetchDeviceIccid(transactionId, transactionContext);
        }
    }

    @Override
    public final void onSuccess(final String transactionId, final String response, final String transactionContext) {
        if (ObjectFactory.getContext() == null && getApplicationContext() != null) {
            ObjectFactory.context = getApplicationContext();
        }
        this.dataFactory.get(TransactionServiceClient.class).connect(new TransactionServiceClient.ServiceCallback() {
            @Override
            public final void onConnectionLost() {
                presenter.onServiceNotReady(transactionId, transactionContext);
            }

            @Override
            public final void onConnected(TransactionService transactionService) {
                // A stored cred block is only used while the service is in the matching state
                CredBlockStore credBlockStore;
                // Example: a store left behind while currentStatus differs from fetchedStatus is
                // treated as absent, so the code below clears it and reports CRED_NOT_FOUND.
                if (TransactionService.fetchedStatus.equals(transactionService.currentStatus)) {
                    credBlockStore = transactionService.credBlockStore;
                } else {
                    credBlockStore = null;
                }
                if (credBlockStore != null) {
                    Logger2.info("TransactionService", credBlockStore.toString());
                    // Clearing before delivery means a stored result is handed out once; the
                    // store's own callback value, not transactionContext, goes with it to the
                    // presenter.
                    transactionService.credBlockStore = null;
                    presenter.onResult(credBlockStore.error, credBlockStore.response, credBlockStore.body, transactionId, credBlockStore.callback);
                    return;
                }
                // Every path that reaches here clears the store, so a store from a mismatched
                // state is discarded too.
                transactionService.credBlockStore = null;
                presenter.onCredNotFound(transactionId, transactionContext);
            }
        });
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onCreate(final Bundle savedInstanceState) {
        ObjectFactory dataFactory;
        // Intent extras win over saved state: when the intent carries any extras, the factory is
        // read from them even if the activity is being recreated.
        if (getIntent() != null && getIntent().getExtras() != null) {
            dataFactory = getIntent().getParcelableExtra("data_factory");
        } else if (savedInstanceState != null) {
            dataFactory = savedInstanceState.getParcelable("data_factory");
        } else {
            super.onCreate(savedInstanceState);
            getWebView().addJavascriptInterface(this.npciBridge, "NativeNPCI");
            return;
        }
        // The same param map feeds both factory calls; TransactionPresenter.init reads "trxView"
        // from it to find its view.
        final ObjectFactory.ParamMap pMap = dataFactory.get(ObjectFactory.ParamMap.class);
        pMap.put("bridgeCallback", this);
        pMap.put("trxView", this);
        this.npciBridge = dataFactory.get(NPCIBridge.class, pMap);
        this.presenter = dataFactory.get(TransactionPresenter.class, pMap);
        super.onCreate(savedInstanceState);
        getWebView().addJavascriptInterface(this.npciBridge, "NativeNPCI");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bridge under the same name onCreate registered it with.
        getWebView().removeJavascriptInterface("NativeNPCI");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "data_factory", the key onCreate falls back to when the launching intent has
        // no extras.
        outState.putParcelable("data_factory", dataFactory);
    }
}
