/*
 * Loads the order history, groups it by day into header and product items for the view, and
 * handles taps on those items. A fetch goes to the error screen when offline or when it fails. On
 * success the raw orders are kept in mOrders, so later taps can look up the full record by order
 * id. Tapping a row opens the order summary, and tapping the status info shows a tooltip under the
 * "order_info" key, which scrolling and onStop remove.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.DateUtils;
import com.torsalix.bbinstant.core.NetworkUtils;
import com.torsalix.bbinstant.core.TooltipManager;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.lab.rusk.Rusk;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;
import com.torsalix.bbinstant.ui.order.history.repository.HistoryRepository;
import com.torsalix.bbinstant.ui.order.summary.SummaryActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryPresenter implements HistoryContract.Presenter {

    private HistoryRepository repository;
    private HistoryContract.View mView;
    private List<OrderHistory> mOrders;
    private Map<String, List<OrderHistory>> ordersByDate;

    HistoryPresenter(HistoryContract.View view) {

        ordersByDate = new LinkedHashMap<>();
        repository = new HistoryRepository();
        mOrders = new LinkedList<>();
        mView = view;

    }

    /**
     * Groups orders by the text before the first space of each date, keeping first-seen order
     * through the LinkedHashMap. For three orders where the first and third share a day, the
     * result is header A, orders one and three, then header B, order two: five items in all.
     */
    private List<OrderItem> brewOrders(List<OrderHistory> orders) {

        List<OrderItem> items = new ArrayList<>();
        Map<String, List<OrderHistory>> splitByDate = new LinkedHashMap<>();

        for (OrderHistory order : orders) {
            String date = order.getDate().split(" ")[0];
            if (splitByDate.containsKey(date)) {
                splitByDate.get(date).add(order);
            } else {
                List<OrderHistory> sync = new ArrayList<>();
                sync.add(order);
                splitByDate.put(date, sync);
            }
        }

        ordersByDate = splitByDate;

        Set<String> dates = splitByDate.keySet();

        for (String date : dates) {

            items.add(new OrderDate(DateUtils.getTodayOrYesterdayPrefixedFormattedDate(date)));

            List<OrderHistory> list = splitByDate.get(date);

            for (OrderHistory orderHistory : list) {

                items.add(OrderProduct.from(orderHistory));

            }

        }

        return items;
    }

    /**
     * Removes every tooltip, not only the "order_info" ones; the view argument only fits the click
     * listener signature.
     */
    private static void dismissTooltips(View view) {
        TooltipManager.get().removeAll();
    }

    private OrderHistory findOrderByItem(OrderProduct product) {
        // Matches order ids ignoring case; the first match wins, and null means not found, which
        // includes any tap before a fetch succeeds, since mOrders starts empty.
        for (OrderHistory history : mOrders) {
            if (history.getId().equalsIgnoreCase(product.getOrderId())) {
                return history;
            }
        }
        return null;
    }

    private Rusk getRusk(String heading, String body, View view1) {

        // Inflating with the anchor's parent but without attaching gives the template layout
        // parameters suited to that parent.
        View view = LayoutInflater.from(view1.getContext()).inflate(R.layout.bb_history_rusk_template_layout, (ViewGroup) view1.getParent(), false);

        TextView title = view.findViewById(R.id.text_heading);
        title.setText(heading);

        TextView content = view.findViewById(R.id.text_content);
        content.setText(body);

        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismissTooltips(v));

        // Builds a pointed custom Rusk that uses the template view and is anchored at the tapped
        // view.
        return Rusk.bake(mView.getContext(), Rusk.Type.CUSTOM)
                .setCustomView(view)
                .setAnchor(view1)
                .setPointed(true)
                .setDuration(6000)
                .setBackground(view1.getContext().getResources().getColor(R.color.bb_primary_text_color_dark));

    }

    @Override
    public void fetchOrderHistory() {
        if (NetworkUtils.isNetworkEnabled()) {
            repository.fetchOrders()
                    .compose(RxUtils.applySingleSchedulers())
                    .subscribe(this::onOrdersSuccess, this::onOrderFailure);
        } else {
            mView.show(HistoryContract.View.SCREEN_ERROR);
        }
    }

    public void onOrderFailure(Throwable err) {
        mView.show(HistoryContract.View.SCREEN_ERROR);
    }

    public void onOrdersSuccess(List<OrderHistory> orders) {
        mOrders = orders;
        List<OrderItem> orderItems = brewOrders(orders);
        // An empty result switches to the empty screen without calling update, so the adapter
        // keeps its previous rows behind that screen.
        if (orderItems.size() == 0) {
            mView.show(HistoryContract.View.SCREEN_NO_ORDERS);
        } else {
            mView.show(HistoryContract.View.SCREEN_ORDERS);
            mView.update(orderItems);
        }
    }

    @Override
    public void onScrollChange(int dx, int dy) {
        // The scroll values are not used; any scroll that reaches here clears the info tooltips.
        TooltipManager.get().removeAll("order_info");
    }

    @Override
    public void onStop() {
        TooltipManager.get().removeAll("order_info");
    }

    @Override
    public void onTap(OrderProduct orderProduct) {
        OrderHistory orderHistory = findOrderByItem(orderProduct);
        // A tap on a row whose order id is not in mOrders does nothing.
        if (orderHistory != null) {
            Intent intent = new Intent(mView.getContext(), SummaryActivity.class);
            intent.putExtra("data", orderHistory);
            mView.startActivity(intent);
        }
    }

    @Override
    public void onTapInfo(OrderProduct orderProduct, View view) {

        String message = "";

        // The switch matches the status strings exactly, unlike the adapter's case-insensitive
        // styling; any other status returns without a tooltip.
        switch (orderProduct.getStaus()) {
            case OrderItem.Status.INCOMPLETE_PURCHASE: {
                message = mView.getContext().getString(R.string.rusk_message_not_picked);
                break;
            }
            case OrderItem.Status.DUE_PENDING: {

                OrderHistory orderHistory = findOrderByItem(orderProduct);

                if (orderHistory == null) {
                    break;
                }

                message = mView.getContext().getString(R.string.rusk_message_amount_due);

                break;

            }
            default: {
                return;
            }
        }

        // The status text doubles as the tooltip heading.
        TooltipManager.get().show("order_info",
                getRusk(orderProduct.getStaus(), message, view),
                true);

    }

}
