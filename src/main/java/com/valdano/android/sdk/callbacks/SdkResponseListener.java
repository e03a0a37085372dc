package com.valdano.android.sdk.callbacks;

import com.valdano.android.sdk.model.ChallengeData;
import com.valdano.android.sdk.model.GenerateCredBlockData;
import com.valdano.android.sdk.model.RegisteredAppData;

/**
 * Callback contract for SDK results, adding to the base SdkCallback one error path and four
 * success paths. Three of the success paths carry typed data for app registration, cred block
 * generation and challenges, next to the request type and a message.
 */
public interface SdkResponseListener extends com.valdano.intent.sdk.contracts.SdkCallback {

    void onError(String s, String message);

    void onSuccess(String result, String requestType, String message);

    void onAppRegistered(RegisteredAppData appData, String requestType, String message);

    void onCredBlockGenerated(GenerateCredBlockData data, String requestType, String message);

    void onChallenge(ChallengeData data, String requestType, String message);

}
