/*
 * Wraps the offer service calls into cold Singles. Each subscription builds a request for an
 * offers path with the stored client token as a bearer header, and forwards the result or error
 * unless the subscriber has already disposed. The public methods differ only in the query string
 * they build.
 */
package com.torsalix.bbinstant.core.offers;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.persistance.AuthStore;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

public class OfferRepository {
    private OfferService service;

    public OfferRepository() {
        service = Cloud.get().bbinstant().create(OfferService.class);
    }

    private static void onOffersLoaded(SingleEmitter emitter, OfferData offers)
            throws Exception {
        if (emitter.isDisposed()) {
            return;
        }

        emitter.onSuccess(offers);
    }

    private static void onOffersError(SingleEmitter emitter, Throwable throwable)
            throws Exception {
        if (emitter.isDisposed()) {
            return;
        }

        emitter.onError(throwable);
    }

    private void fetchOffers(String path, SingleEmitter emitter) throws Exception {
        // The token is read when the Single is subscribed, not when it is created, because
        // fetchOffers runs inside Single.create.
        Disposable sd = service.getOffers(path, "Bearer " + AuthStore.get().getClientToken())
                .subscribe(
                        (OfferData offers) -> onOffersLoaded(emitter, offers),
                        (Throwable throwable) -> onOffersError(emitter, throwable));

        // Disposing the returned Single also disposes the service call.
        emitter.setCancellable(sd::dispose);
    }

    private Single<OfferData> requestOffer(String path) {
        // Cold: every subscription makes a new request.
        return Single.create(e -> fetchOffers(path, e));
    }

    public Single<OfferData> getActivationOffers(String locationId) {
        // locationId is appended without URL encoding; L1 gives
        // kwik24/v3/payment/offers?locationId=L1&type=activation_offer.
        String path = "kwik24/v3/payment/offers?locationId=" + locationId + "&type=" + Type.ACTIVATION.value();
        return requestOffer(path);
    }

    public Single<OfferData> getPaymentOffers() {
        // No type parameter is sent for payment offers.
        String path = "kwik24/v3/payment/offers";
        return requestOffer(path);
    }

    public Single<OfferData> getRechargeOffers() {
        String path = "kwik24/v3/payment/offers?type=" + Type.RECHARGE.value();
        return requestOffer(path);
    }
}
