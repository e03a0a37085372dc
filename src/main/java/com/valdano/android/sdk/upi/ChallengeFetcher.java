/*
 * Fetches a challenge string from an NpciCredProvider off the main thread and hands it to a
 * callback. ChallengeTask runs fetchChallenge in the background with the provider given to
 * execute. It then delivers the result, which may be null, through the callback field of the
 * ChallengeFetcher it was built with.
 */
package com.valdano.android.sdk.upi;

import android.os.AsyncTask;
import android.util.Log;

import com.valdano.android.sdk.SdkModes;
import com.valdano.android.sdk.callbacks.StringCallback;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.SdkService;
import com.yesbank.npcilibrary.NpciCredProvider;

public class ChallengeFetcher implements SdkService {
    public StringCallback callback;

    /**
     * Returns null when the provider is missing or getChallenge throws. Only a type matching
     * "INITIAL", ignoring case, picks the INITIAL label; any other type, such as "rotate" or "X",
     * picks ROTATE. A null type throws inside the try and so also yields null.
     */
    static String fetchChallenge(final NpciCredProvider npciCredProvider, final String type, final String deviceId) {
        if (npciCredProvider == null) {
            return null;
        }
        try {
            if (type.equalsIgnoreCase("INITIAL")) {
                return npciCredProvider.getChallenge(SdkModes.RefreshMode.INITIAL.label, deviceId);
            }
            return npciCredProvider.getChallenge(SdkModes.RefreshMode.ROTATE.label, deviceId);
        } catch (Throwable t) {
            Log.e("ChallengeFetcher", "getChallenge failed", t);
            return null;
        }
    }

    @Override
    public void init(final ObjectFactory objectFactory, final ObjectFactory.ParamMap paramMap) {
    }

    @Override
    public boolean isCachingAllowed() {
        return false;
    }

    public static final class ChallengeTask extends AsyncTask<NpciCredProvider, Void, String> {
        final ChallengeFetcher fetcher;
        final String type;
        final String deviceId;

        public ChallengeTask(final ChallengeFetcher fetcher, final String type, final String deviceId) {
            this.fetcher = fetcher;
            this.type = type;
            this.deviceId = deviceId;
        }

        @Override
        protected final String doInBackground(final NpciCredProvider[] array) {
            return ChallengeFetcher.fetchChallenge(array[0], type, deviceId);
        }

        @Override
        protected final void onPostExecute(final String challenge) {
            super.onPostExecute(challenge);
            if (this.fetcher.callback != null) {
                this.fetcher.callback.onResult(challenge);
            }
        }
    }
}
