/*
 * Fetches the signed-in client's order history and latest order through a HistoryService created
 * once in the constructor; each call passes its full relative path and a bearer header built from
 * the token read at call time, so a token changed later is still used.
 */
package com.torsalix.bbinstant.ui.order.history.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

import io.reactivex.Single;

import java.util.List;

public class HistoryRepository {

    private HistoryService service;

    public HistoryRepository() {
        service = Cloud.get().bbinstant().create(HistoryService.class);
    }

    public Single<List<OrderHistory>> fetchOrders() {
        String url = "kwik24/v2/payment/orders".concat("?newVersion=true");
        return service.fetchOrders(url, "Bearer " + AuthStore.get().getClientToken());
    }

    public Single<OrderHistory> lastOrder() {
        return service.lastOrder("kwik24/v3/orders/last", "Bearer " + AuthStore.get().getClientToken());
    }
}
