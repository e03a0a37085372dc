/*
 * Process-wide entry point for offers. Payment and recharge offers are kept in memory after their
 * first successful load, while activation offers are fetched from the repository on every call for
 * the given location.
 */
package com.torsalix.bbinstant.core.offers;

import com.torsalix.bbinstant.core.offers.entity.OfferData;

import io.reactivex.Single;

public class OfferManager {

    private static OfferManager instance;
    private OfferRepository repository = new OfferRepository();
    private OfferData paymentOffer;
    private OfferData rechargeOffer;

    public static OfferManager get() {
        // Created on first call; the instance and its cached offers last as long as the process.
        if (instance == null) {
            instance = new OfferManager();
        }
        return instance;
    }

    public Single<OfferData> getActivationOffer(String locationId) {
        return repository.getActivationOffers(locationId);
    }

    public Single<OfferData> getPaymentOffer() {
        // The cache is filled inside map, so only a successful load stores it. Calls made before
        // that load completes each start their own request, and nothing here clears the cache.
        if (paymentOffer != null) {
            return Single.just(paymentOffer);
        }
        return repository.getPaymentOffers()
                .map(this::cachePaymentOffer);
    }

    public Single<OfferData> getRechargeOffers() {
        if (rechargeOffer != null) {
            return Single.just(rechargeOffer);
        }
        return repository.getRechargeOffers()
                .map(this::cacheRechargeOffer);
    }

    private OfferData cachePaymentOffer(OfferData offer) {
        paymentOffer = offer;
        return offer;
    }

    private OfferData cacheRechargeOffer(OfferData offer) {
        rechargeOffer = offer;
        return offer;
    }
}
