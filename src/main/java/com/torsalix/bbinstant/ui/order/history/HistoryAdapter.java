/*
 * Turns a flat list of order items into RecyclerView rows: date headers and product rows, with
 * products whose type is "due" drawn by a separate holder. Each bound row stores its item as the
 * view tag. The product holders read that tag back in their click handlers and call the shared tap
 * listener, so a tap always reports the item currently bound to the row. The status text decides
 * the colour and the info icon shown.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_PRODUCT = 1;
    private static final int VIEW_TYPE_PRODUCT_DUE = 2;

    private List<OrderItem> items;
    private OnTapListener tapListener;

    public HistoryAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an OrderProduct is treated as a header and later cast to OrderDate,
        // so only these two kinds may appear in the list.
        if (items.get(position) instanceof OrderProduct) {
            OrderProduct product = (OrderProduct) items.get(position);
            // The type check ignores case, so "DUE" and "due" both give the due layout.
            return "due".equalsIgnoreCase(product.getType()) ? VIEW_TYPE_PRODUCT_DUE : VIEW_TYPE_PRODUCT;
        } else {
            return VIEW_TYPE_HEADER;
        }
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public OnTapListener getTapListener() {
        return tapListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(items.get(position));
        // The tag must be set on every bind because holders are recycled; the click lambdas read
        // it at click time instead of keeping the item.
        holder.itemView.setTag(items.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // An unknown view type falls through to the header layout.
            default:
            case VIEW_TYPE_HEADER: {

                View dateView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.bb_item_order_history_date, parent, false);

                return new HeaderHolder(dateView);

            }
            case VIEW_TYPE_PRODUCT: {

                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.bb_item_order_history_product, parent, false);

                return new ProductHolder(view);

            }
            case VIEW_TYPE_PRODUCT_DUE: {

                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.bb_item_order_history_product, parent, false);

                // The due holder inflates the same layout as a normal product; it differs only in
                // what bind fills and hides.
                return new DueHolder(view);

            }
        }
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws all rows since no finer change
     * is reported.
     */
    public void setItems(List<OrderItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * Implemented by HistoryFragment, which forwards both callbacks to its presenter.
     */
    interface OnTapListener {

        void onOrder(OrderProduct orderProduct);

        void onInfo(OrderProduct orderProduct, View source);

    }

    public static abstract class Holder extends RecyclerView.ViewHolder {

        Holder(@NonNull View view) {
            super(view);
        }

        public abstract void bind(OrderItem orderItem);

        // Hides the view when gone is true, shows it otherwise.
        protected void setViewVisible(View view, boolean gone) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    public static class HeaderHolder extends Holder {

        TextView dateTime;

        HeaderHolder(@NonNull View view) {
            super(view);
            dateTime = view.findViewById(R.id.text_date_time);
        }

        @Override
        public void bind(OrderItem orderItem) {

            OrderDate orderDate = (OrderDate) orderItem;

            dateTime.setText(orderDate.getDate());

        }
    }

    /**
     * Declared as an inner class, not static, so its click handlers can read the adapter's current
     * tapListener.
     */
    public class ProductHolder extends Holder {

        TextView productName, price, orderId, moreInfo, status;
        ImageView statusInfoIcon, productImage;

        ProductHolder(@NonNull View view) {
            super(view);

            productName = view.findViewById(R.id.text_product_name);
            price = view.findViewById(R.id.text_price);
            orderId = view.findViewById(R.id.text_order_id);
            moreInfo = view.findViewById(R.id.text_more);
            status = view.findViewById(R.id.text_status);
            productImage = view.findViewById(R.id.iv_product);
            statusInfoIcon = view.findViewById(R.id.iv_status_info);

            // Both the info icon and the status text open the info tooltip, passing the clicked
            // view as its anchor; a tap anywhere else on the row opens the order.
            statusInfoIcon.setOnClickListener(v -> onInfoClick(view, v));
            status.setOnClickListener(v -> onStatusClick(view, v));
            view.setOnClickListener(v -> onProductClick(view, v));

        }

        private void onInfoClick(View row, View clicked) {
            // With no listener set, taps are ignored.
            if (tapListener != null) {
                tapListener.onInfo((OrderProduct) row.getTag(), clicked);
            }
        }

        private void onStatusClick(View row, View clicked) {
            if (tapListener != null) {
                tapListener.onInfo((OrderProduct) row.getTag(), clicked);
            }
        }

        private void onProductClick(View row, View clicked) {
            if (tapListener != null) {
                tapListener.onOrder((OrderProduct) row.getTag());
            }
        }

        /**
         * Every branch sets both the icon visibility and the text colour, because a recycled
         * holder may still show the style of a previous status. For example, "incomplete purchase"
         * in any case gets the yellow icon and text, while "Payment Processed" hides the icon and
         * uses the primary colour.
         */
        protected void applyStatusStyle(String status) {

            if (OrderItem.Status.DUE_PENDING.equalsIgnoreCase(status)) {
                statusInfoIcon.setImageResource(R.drawable.ic_information_red);
                this.status.setTextColor(itemView.getContext().getResources().getColor(R.color.bb_red));
                setViewVisible(statusInfoIcon, false);
            } else if (OrderItem.Status.INCOMPLETE_PURCHASE.equalsIgnoreCase(status)) {
                statusInfoIcon.setImageResource(R.drawable.ic_information_yellow);
                this.status.setTextColor(itemView.getContext().getResources().getColor(R.color.bb_yellow));
                setViewVisible(statusInfoIcon, false);
            } else {
                setViewVisible(statusInfoIcon, true);
                this.status.setTextColor(itemView.getContext().getResources().getColor(R.color.bb_colorPrimary));
            }
        }

        @Override
        public void bind(OrderItem orderItem) {

            OrderProduct orderProduct = (OrderProduct) orderItem;
            productName.setText(orderProduct.getName());
            // The price is shown as the rupee symbol string followed by the raw price text, so a
            // price of "40" becomes the symbol then "40".
            price.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(orderProduct.getPrice()));
            orderId.setText(orderProduct.getOrderId());
            moreInfo.setText(orderProduct.getMore());
            // The extra info line is hidden when its text is empty.
            setViewVisible(moreInfo, orderProduct.getMore().isEmpty());
            status.setText(orderProduct.getStaus());
            applyStatusStyle(orderProduct.getStaus());
            // Picasso loads the product image asynchronously into the recycled ImageView.
            Picasso.get().load(orderProduct.getImage()).into(productImage);

        }
    }

    /**
     * Due rows have their own view type, so they are never recycled into plain product rows, and
     * the views hidden here never need showing again.
     */
    public class DueHolder extends ProductHolder {

        DueHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void bind(OrderItem orderItem) {

            OrderProduct orderProduct = (OrderProduct) orderItem;

            // The name and extra info are hidden, and a fixed due icon replaces the product image,
            // so no image load is started.
            setViewVisible(moreInfo, true);
            setViewVisible(productName, true);
            productImage.setImageResource(R.drawable.ic_order_due);

            price.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(orderProduct.getPrice()));
            orderId.setText(orderProduct.getOrderId());
            status.setText(orderProduct.getStaus());
            applyStatusStyle(orderProduct.getStaus());

        }
    }

}
