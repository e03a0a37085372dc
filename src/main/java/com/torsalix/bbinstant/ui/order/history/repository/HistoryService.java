/*
 * Retrofit calls for order history: one GET returns a list of orders and the other a single order,
 * each at a caller-given full URL with a caller-built Authorization value.
 */
package com.torsalix.bbinstant.ui.order.history.repository;

import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface HistoryService {
    @GET
    Single<List<OrderHistory>> fetchOrders(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Single<OrderHistory> lastOrder(@Url String url, @Header("Authorization") String authHeader);
}
