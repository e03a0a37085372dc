/*
 * Obtains a challenge string for a given challenge type by chaining three asynchronous steps:
 * getting an NpciCredProvider, getting the device id, then running a
 * ChallengeFetcher.ChallengeTask. The result comes back through the ChallengeFetcher's callback
 * field, which is set before the task starts and cleared when it fires, and is then passed to the
 * caller's ChallengeCallback.
 */
package com.valdano.android.sdk.support;

import com.valdano.android.sdk.callbacks.StringCallback;
import com.valdano.android.sdk.model.ChallengeData;
import com.valdano.android.sdk.upi.ChallengeFetcher;
import com.valdano.intent.sdk.core.Module;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactory.ParamMap;
import com.valdano.intent.sdk.contracts.iDeviceIdListener;
import com.valdano.intent.sdk.device.DeviceInfo2;
import com.valdano.intent.sdk.device.Logger2;
import com.yesbank.npcilibrary.NpciCredProvider;
import com.yesbank.npcilibrary.NpciProviderListener;

public class NpciChallengeFetcher implements Module {

    private static final String TAG = "b";
    ChallengeFetcher upiService;
    private ObjectFactory container;
    private DeviceInfo2 networkClient;

    @Override
    public boolean isCachingAllowed() {
        return true;
    }

    @Override
    public void init(ObjectFactory container, ParamMap augmentedCtx) {
        // init must run before getChallenge, because networkClient is resolved only here.
        this.container = container;
        networkClient = this.container.get(DeviceInfo2.class);
    }

    public final void getChallenge(final ChallengeData challengeData, final ChallengeCallback callback) {
        // ChallengeFetcher is looked up on every call; the callback set below lives on that
        // instance, so two overlapping calls sharing one instance would replace each other's
        // callback.
        upiService = container.get(ChallengeFetcher.class);
        Logger2.debug(TAG, "getChallenge() called with: challengeData = [" + challengeData.toJsonString() + "]");

        NpciProviderListener listener = new NpciProviderListener() {
            @Override
            public final void onNpciCredProviderAvailable(final NpciCredProvider credProvider) {
                final String type = challengeData.getType();
                upiService.callback = new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        Logger2.debug("NPCI_CHALLENGE", result);
                        // Cleared before forwarding so a later result on the same ChallengeFetcher
                        // is not routed to this finished request.
                        upiService.callback = null;
                        callback.onChallenge(result);
                    }
                };
                // The challenge task needs the device id, which is delivered asynchronously
                networkClient.requestDeviceId(new iDeviceIdListener() {
                    @Override
                    public void onDeviceIdAvailable(String deviceId) {
                        new ChallengeFetcher.ChallengeTask(upiService, type,
                                deviceId).execute(new NpciCredProvider[]{credProvider});
                    }
                });

            }
        };
        // Nothing below this call runs synchronously; callback.onChallenge fires only after all
        // three steps complete.
        NpciCredProvider.getNpciCredProvider(ObjectFactory.getContext(), listener);
    }

    /**
     * Receives the raw challenge string exactly as the ChallengeFetcher callback delivered it.
     */
    public interface ChallengeCallback {
        void onChallenge(String responseString);
    }


}
