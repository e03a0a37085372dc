/*
 * Builds a ReferralService from Cloud's bbinstant client and exposes one call that checks a
 * referral code.
 */
package com.torsalix.bbinstant.ui.referral;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.persistance.AuthStore;

import io.reactivex.Single;

import retrofit2.Response;

public class ReferralRepository {

    private ReferralService service;

    public ReferralRepository() {
        service = Cloud.get().bbinstant().create(ReferralService.class);
    }

    public Single<Response<String>> verifyReferralCode(String code) {
        // The code is appended to the request path, and the bearer token is read from AuthStore on
        // every call.
        return service.verifyReferralCode("kwik24/v2/referal/" + code, "Bearer " + AuthStore.get().getClientToken());
    }

}
