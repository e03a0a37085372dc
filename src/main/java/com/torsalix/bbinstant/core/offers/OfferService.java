/*
 * Fetches offers from a URL given on each call, sent with the caller's Authorization header.
 */
package com.torsalix.bbinstant.core.offers;

import com.torsalix.bbinstant.core.offers.entity.OfferData;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface OfferService {
    @GET
    Single<OfferData> getOffers(@Url String path, @Header("Authorization") String authHeader);
}
