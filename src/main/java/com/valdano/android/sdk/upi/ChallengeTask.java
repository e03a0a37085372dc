/*
 * Asks the service's challenge provider for a challenge and reports the outcome through the
 * Callback given at construction. The provider answers through onChallenge. An empty or null
 * challenge becomes a GET_CHALLENGE_ERROR error string, and anything else becomes a SUCCESS
 * response, so exactly one of the two is non-null when onResult fires. A JSON body carrying the
 * challenge value is sent in both cases.
 */
package com.valdano.android.sdk.upi;

import android.text.TextUtils;

import com.valdano.android.sdk.model.ChallengeBodyData;
import com.valdano.android.sdk.model.ChallengeData;
import com.valdano.android.sdk.support.NpciChallengeFetcher;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.model.DataPayload;

public final class ChallengeTask implements Runnable {
    final ChallengeData challengeData;
    final TransactionService service;
    final String context;
    final String callbackName;
    final TransactionService.Callback callback;

    public ChallengeTask(TransactionService transactionService, ChallengeData challengeData, String context, String callbackName, TransactionService.Callback callback) {
        this.service = transactionService;
        this.challengeData = challengeData;
        this.context = context;
        this.callbackName = callbackName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // run does not wait for the provider; all reporting happens inside onChallenge, whenever
        // the provider calls it.
        service.challengeProvider.getChallenge(challengeData, new NpciChallengeFetcher.ChallengeCallback() {
            @Override
            public final void onChallenge(String challenge) {
                String errorString = null;
                String responseString = null;
                if (TextUtils.isEmpty(challenge)) {
                    Logger2.debug(TransactionService.class.getSimpleName(), "Challenge generation failed");
                    errorString = service.buildErrorResponse("GET_CHALLENGE_ERROR", null);
                } else {
                    Logger2.debug(TransactionService.class.getSimpleName(), "Challenge generation successful");
                    responseString = service.dataFactory.createResponse("SUCCESS").toJsonString();
                }
                // The body is built on both branches, so on failure it still carries the empty or
                // null challenge alongside the error string.
                DataPayload dataPayload = service.dataFactory.create(DataPayload.class);
                ChallengeBodyData challengeBodyData = service.dataFactory.create(ChallengeBodyData.class);
                challengeBodyData.setChallenge(challenge);
                dataPayload.setData(challengeBodyData);
                String payloadString = dataPayload.toJsonString();
                Logger2.verbose(TransactionService.class.getSimpleName(), String.format("onTransactionServiceDone is called with error = {%s}, response = {%s}, body = {%s}, context = {%s}, callback ={%s} .", new Object[]{errorString, responseString, payloadString, context, callbackName}));
                // context and callbackName are passed back unchanged from the constructor,
                // together with whichever of error or response was filled.
                callback.onResult(errorString, responseString, payloadString, context, callbackName);
            }
        });
    }
}
