/*
 * Renders the order summary as one RecyclerView list of four row kinds chosen by each
 * SummaryItem's class: section headers, purchase details, products and price details. Each kind
 * has its own Holder subclass whose bind casts the item back to its class, so getItemViewType and
 * onCreateViewHolder must agree on the mapping. The price-details row inflates one
 * TransactionBinder view per transaction into a container that the user expands and collapses by
 * tapping the row, and a report button on the purchase-details row calls the TapListener set by
 * the activity.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.Holder> {

    /**
     * The four view type codes returned by getItemViewType; any item that is not one of the three
     * detail classes falls back to TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PURCHASE_DETAILS = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_PRICE_DETAILS = 3;

    private List<SummaryItem> items = new ArrayList<>();
    private TapListener tapListener;

    /**
     * Callback for the report button; it may be left unset, in which case taps do nothing.
     */
    interface TapListener {
        void onReportTap();
    }

    /**
     * Common base so onBindViewHolder can call bind without knowing the row kind.
     */
    public abstract class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(SummaryItem item);

        /**
         * Passing true hides the view with GONE, removing its space; false makes it visible.
         */
        protected void setHidden(View view, boolean visibility) {
            view.setVisibility(visibility ? View.GONE : View.VISIBLE);
        }
    }

    public class HeaderHolder extends Holder {
        TextView headerText;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.header_tv);
        }

        @Override
        public void bind(SummaryItem item) {
            // The cast assumes the item is a HeaderItem, which the presenter places at each
            // section header position.
            HeaderItem headerItem = (HeaderItem) item;
            headerText.setText(headerItem.getTitle());
        }
    }

    public class PurchaseDetailsHolder extends Holder {
        TextView dateTime;
        TextView location;
        TextView orderId;
        TextView reportButton;

        PurchaseDetailsHolder(@NonNull View itemView) {
            super(itemView);

            dateTime = itemView.findViewById(R.id.text_date_time);
            location = itemView.findViewById(R.id.text_location);
            orderId = itemView.findViewById(R.id.text_order_id);
            reportButton = itemView.findViewById(R.id.btn_report);

            // Set once here rather than in bind, since the click reads the adapter's current
            // tapListener at click time.
            reportButton.setOnClickListener(PurchaseDetailsHolder.this::onReportClick);
        }

        private void onReportClick(View view) {
            onReport();
        }

        /**
         * The null check lets the button be clicked before the activity has set a listener.
         */
        private void onReport() {
            if (tapListener != null) {
                tapListener.onReportTap();
            }
        }

        @Override
        public void bind(SummaryItem item) {
            PurchaseDetailsItem detailsItem = (PurchaseDetailsItem) item;
            dateTime.setText(detailsItem.getDateTime());
            location.setText(detailsItem.getLocation());
            orderId.setText(detailsItem.getOrderNum());
        }
    }

    public class ProductHolder extends Holder {
        TextView productName;
        TextView price;
        TextView totalPrice;
        TextView quantity;
        TextView mrp;
        TextView discount;
        ImageView productImage;

        ProductHolder(@NonNull View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.text_product_name);
            price = itemView.findViewById(R.id.text_price);
            totalPrice = itemView.findViewById(R.id.text_tot_price);
            quantity = itemView.findViewById(R.id.text_qty);
            mrp = itemView.findViewById(R.id.text_mrp);
            discount = itemView.findViewById(R.id.text_discount);
            productImage = itemView.findViewById(R.id.iv_product);

            // Strike-through is set once per holder and survives rebinding because the paint flags
            // stay on the view.
            mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bind(SummaryItem item) {
            ProductItem productItem = (ProductItem) item;
            productName.setText(productItem.getName());
            price.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(productItem.getPrice()));
            totalPrice.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(productItem.getTotalPrice()));
            discount.setText(productItem.getDiscount().concat("%"));
            mrp.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(productItem.getMrp()));
            quantity.setText(productItem.getQty());
            Picasso.get().load(productItem.getImage()).into(productImage);
            // When the formatted discount equals "0", which includes any discount under one
            // percent after truncation, both the struck MRP and the percent are hidden; any other
            // value shows them again, which matters when a recycled holder is rebound.
            setHidden(mrp, "0".equalsIgnoreCase(productItem.getDiscount()));
            setHidden(discount, "0".equalsIgnoreCase(productItem.getDiscount()));
        }
    }

    public class PriceDetailsHolder extends Holder {
        TextView subTotal;
        TextView offerDiscount;
        TextView amountPaid;
        TextView dueAmount;
        ImageView infoIcon;
        LinearLayout transactionsContainer;
        /**
         * Rotation of the info icon as inflated, taken as the collapsed angle so bind can reset a
         * recycled holder.
         */
        float collapsedRotation;

        PriceDetailsHolder(@NonNull View itemView) {
            super(itemView);

            subTotal = itemView.findViewById(R.id.text_sub_total);
            offerDiscount = itemView.findViewById(R.id.text_offer_discount);
            amountPaid = itemView.findViewById(R.id.text_amt_paid);
            infoIcon = itemView.findViewById(R.id.iv_info);
            collapsedRotation = infoIcon.getRotation();
            dueAmount = itemView.findViewById(R.id.text_due_amount);
            transactionsContainer = itemView.findViewById(R.id.transactions_container);

            // The whole row, not just the icon, toggles the transaction list.
            itemView.setOnClickListener(PriceDetailsHolder.this::onInfoClick);
        }

        private void onCollapseEnd() {
            transactionsContainer.setVisibility(View.GONE);
            // Assumes the container sits exactly three parents below the RecyclerView in the row
            // layout, as onExpandEnd does too; changing that nesting makes the cast fail. The
            // scroll is posted so it runs after the visibility change is laid out.
            RecyclerView view = (RecyclerView) transactionsContainer.getParent().getParent().getParent();
            view.post(()->scrollToBottom(view));
        }

        private void onInfoClick(View view) {
            toggle();
        }

        private static void scrollToBottom(RecyclerView view) {
            view.smoothScrollToPosition(view.getHeight());
        }

        private void onExpandEnd() {
            RecyclerView view = (RecyclerView) transactionsContainer.getParent().getParent().getParent();
            view.post(()->scrollToBottomAfterExpand(view));
        }

        private static void scrollToBottomAfterExpand(RecyclerView view) {
            view.smoothScrollToPosition(view.getHeight());
        }

        /**
         * Does nothing when the info icon is hidden, which bind does when there are no
         * transactions. Collapse shrinks the container's vertical scale to 0, sets it GONE at the
         * end and rotates the icon by 180 degrees; expand shows it, scales it back to 1 and
         * rotates the icon by -180, scrolling once the icon animation ends. Each animation lasts
         * 200 ms.
         */
        private void toggle() {
            if (infoIcon.getVisibility() != View.VISIBLE) {
                return;
            }

            if (transactionsContainer.getVisibility() == View.VISIBLE) {
                transactionsContainer.animate().scaleY(0f).setDuration(200).withEndAction(
                        PriceDetailsHolder.this::onCollapseEnd
                );

                infoIcon.animate().rotationBy(180).setDuration(200).start();
            } else {
                transactionsContainer.setVisibility(View.VISIBLE);
                transactionsContainer.animate().scaleY(1f).setDuration(200);
                infoIcon.animate().rotationBy(-180).setDuration(200).withEndAction(
                        PriceDetailsHolder.this::onExpandEnd
                );
            }
        }

        /**
         * Clears the bottom margin of the last transaction row's inner container so the list ends
         * flush; the cast requires that view's parent to give it margin layout params.
         */
        private void trimLast() {
            if (transactionsContainer.getChildCount() > 0) {
                View last = transactionsContainer.getChildAt(transactionsContainer.getChildCount() - 1);
                if (last != null) {
                    View inner = last.findViewById(R.id.container);
                    if (inner != null) {
                        ViewGroup.MarginLayoutParams params =
                                (ViewGroup.MarginLayoutParams) inner.getLayoutParams();
                        params.bottomMargin = 0;
                        inner.setLayoutParams(params);
                        inner.requestLayout();
                    }
                }
            }
        }

        @Override
        public void bind(SummaryItem item) {
            PriceDetailsItem priceItem = (PriceDetailsItem) item;

            subTotal.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(priceItem.getSubTotal()));
            offerDiscount.setText("- ".concat(itemView.getContext().getResources().getString(R.string.rupee_symbol)).concat(priceItem.getOfferDiscount()));
            amountPaid.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(priceItem.getAmoutPaid()));
            dueAmount.setText(itemView.getContext().getResources().getString(R.string.rupee_symbol).concat(priceItem.getDue()));

            // Hiding the icon when there are no transactions also disables toggle, so an empty
            // list can never be expanded.
            setHidden(infoIcon, priceItem.getItems().size() == 0);
            // Hides the whole due row, the text view's parent, when the formatted due equals "0".
            setHidden((View)dueAmount.getParent(), "0".equalsIgnoreCase(priceItem.getDue()));

            // Cleared first because a recycled holder still holds the previous order's transaction
            // views.
            transactionsContainer.removeAllViews();
            for (TransactionItem item1 : priceItem.getItems()) {
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.bb_item_os_transactions, transactionsContainer, false);
                TransactionBinder binder = new TransactionBinder(view);
                binder.bind(item1);
                transactionsContainer.addView(view);
            }
            // Every bind starts collapsed: container hidden, any running icon animation cancelled
            // and the icon reset to its inflated angle.
            transactionsContainer.setVisibility(View.GONE);
            infoIcon.animate().cancel();
            infoIcon.setRotation(collapsedRotation);
            trimLast();
        }
    }

    /**
     * Binds one inflated transaction row inside the price-details container; unlike the holders it
     * is not recycled by the RecyclerView and is created fresh for each transaction on every bind.
     */
    public class TransactionBinder {
        View root;
        TextView transactionId;
        TextView dateTime;
        TextView amountPaid;
        TextView paymentInfo;

        TransactionBinder(@NonNull View itemView) {
            this.root = itemView;

            transactionId = itemView.findViewById(R.id.text_transaction_id);
            dateTime = itemView.findViewById(R.id.text_date_time);
            amountPaid = itemView.findViewById(R.id.text_amt_paid);
            paymentInfo = itemView.findViewById(R.id.text_payment_info);
        }

        public void bind(SummaryItem item) {
            TransactionItem transactionItem = (TransactionItem) item;
            transactionId.setText(transactionItem.getId());
            dateTime.setText(transactionItem.getDate());
            amountPaid.setText(root.getContext().getResources().getString(R.string.rupee_symbol).concat(transactionItem.getAmount()));
            paymentInfo.setText(transactionItem.getPaymentInfo());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Classes are checked in the order purchase details, product, price details; everything
        // else, including HeaderItem, renders as a header.
        return items.get(position) instanceof PurchaseDetailsItem ? TYPE_PURCHASE_DETAILS :
                (items.get(position) instanceof ProductItem ? TYPE_PRODUCT :
                        (items.get(position) instanceof PriceDetailsItem ? TYPE_PRICE_DETAILS :
                                TYPE_HEADER));
    }

    public List<SummaryItem> getItems() {
        return items;
    }

    public TapListener getTapListener() {
        return tapListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(items.get(position));
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates the layout matching the holder whose bind casts to that item class;
        // the default case serves TYPE_HEADER.
        switch (viewType) {
            case TYPE_PURCHASE_DETAILS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_item_os_purchase_details, parent, false);
                return new PurchaseDetailsHolder(view);
            }
            case TYPE_PRODUCT: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_item_os_product, parent, false);
                return new ProductHolder(view);
            }
            case TYPE_PRICE_DETAILS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_item_os_price_details, parent, false);
                return new PriceDetailsHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_item_order_summary_header, parent, false);
                return new HeaderHolder(view);
            }
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, and notifyDataSetChanged redraws all
     * rows.
     */
    public void setItems(List<SummaryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Can be set before or after the items, since the purchase-details holder reads it at click
     * time.
     */
    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }
}
