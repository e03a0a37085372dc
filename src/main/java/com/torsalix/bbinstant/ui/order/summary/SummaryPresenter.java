/*
 * Builds the order summary rows from the OrderHistory passed in the view's intent under "data" and
 * handles the report tap. The constructor reads the order and immediately pushes the rows to the
 * view, so it should only be created once the view can return its intent and accept onUpdate.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.content.Intent;
import android.os.Bundle;

import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

import java.util.LinkedList;
import java.util.List;

public class SummaryPresenter implements SummaryContract.Presenter {
    private SummaryContract.View mView;

    private OrderHistory history;

    SummaryPresenter(SummaryContract.View view) {
        this.mView = view;
        this.history = (OrderHistory) this.mView.getIntent().getParcelableExtra("data");
        mView.onUpdate(brewSummaryFrom(history));
    }

    /**
     * Row order is the purchase header and purchase details, then the items header with one row
     * per product only when the order has products, then the price header and price details; the
     * adapter picks each row's layout from its class.
     */
    private List<SummaryItem> brewSummaryFrom(OrderHistory history) {
        List<SummaryItem> summay = new LinkedList<>();
        PurchaseDetailsItem purchaseDetailsItem = PurchaseDetailsItem.from(history);
        List<ProductItem> listOfProducts = new LinkedList<>();
        for (OrderHistory.Item product : history.getItems()) {
            listOfProducts.add(ProductItem.from(product));
        }
        PriceDetailsItem priceDetailsItem = PriceDetailsItem.from(history);

        summay.add(new HeaderItem(SummaryItem.Headers.PURCHASE_DETAILS));
        summay.add(purchaseDetailsItem);
        if (listOfProducts.size() > 0) {
            summay.add(new HeaderItem(SummaryItem.Headers.PRODUCT_ITEMS));
            summay.addAll(listOfProducts);
        }
        summay.add(new HeaderItem(SummaryItem.Headers.PRICE_DETAILS));
        summay.add(priceDetailsItem);

        return summay;
    }

    @Override
    public void onTapReport() {
        Intent intent = new Intent(mView.getContext(), BBInstantActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing BBInstantActivity instead of stacking a new
        // one; the bundle asks it for the help deep link with the same order number prefix shown
        // in purchase details.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("deeplink", "help");
        bundle.putString("data", String.valueOf(history.getId()).split("-")[0]);
        intent.putExtra("extras", bundle);
        mView.startActivity(intent);
    }
}
