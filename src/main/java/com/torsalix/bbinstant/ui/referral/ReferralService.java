/*
 * One GET that checks a referral code; the raw Response gives the caller both the status and the
 * body text.
 */
package com.torsalix.bbinstant.ui.referral;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ReferralService {
    @GET
    Single<Response<String>> verifyReferralCode(@Url String url, @Header("Authorization") String authHeader);
}
