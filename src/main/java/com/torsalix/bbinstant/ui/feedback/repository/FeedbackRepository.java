/*
 * Builds a JSON feedback body from two ratings, a comment and a boolean flag, then posts it to a
 * fixed relative path through the feedback service with the stored client token as a bearer
 * credential.
 */
package com.torsalix.bbinstant.ui.feedback.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;

public class FeedbackRepository {

    private FeedbackService service = Cloud.get().bbinstant().create(FeedbackService.class);

    public Single<Response<String>> postFeedback(int foodRating, int appRating, String comment, boolean callBackInfomed) {
        JsonObject object = new JsonObject();
        // Both ratings go out as decimal strings rather than JSON numbers, while the flag stays a
        // JSON boolean under the key skipEnable.
        object.addProperty("foodRating", Integer.toString(foodRating));
        object.addProperty("appRating", Integer.toString(appRating));
        object.addProperty("comment", comment);
        object.addProperty("skipEnable", callBackInfomed);
        return service.postFeedback("kwik24/v2/feedback", "Bearer " + AuthStore.get().getClientToken(), object);

    }
}
