/*
 * Binds each product of an invoice alert into a row showing its image, name, quantity, unit price
 * and line total. For discounted items it also shows a struck-through original total, a percentage
 * badge and the amount saved. The showSavings flag and the app type read from SDKParamStore decide
 * whether totals are zeroed, whether savings show, and whether the not-picked section appears.
 */
package com.torsalix.bbinstant.ui.invoice;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlertListAdatapter extends RecyclerView.Adapter<AlertListAdatapter.ViewHolder> {

    private static String TAG = AlertListAdatapter.class.getName();
    /**
     * This list belongs to this instance and is set by the constructor.
     */
    private ArrayList<Product> products;
    /**
     * rowView and holder only keep the most recent row built in onCreateViewHolder; binding always
     * uses the holder passed in.
     */
    Context context;
    View rowView;
    boolean showSavings;
    ViewHolder holder;
    public AlertListAdatapter(Context context, ArrayList<Product> products, boolean showSavings) {
        this.showSavings = showSavings;
        this.products = products;
        this.context = context;
    }

    /**
     * Savings are truncated to whole rupees before formatting; for example, 19.9 shows as 19.
     */
    private String getSavedAmountText(float savings) {
        return String.format(
                context.getResources().getString(R.string.savedAmountByDiscount),
                StringUtils.prefixRupeeSymbol(App.getInstance().getContext(), (int) savings));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = products.get(position);

        Picasso.get().load(product.getImage()).into(holder.productImage);
        holder.productName.setText(product.getName());

        long discountPercentage;

        // A null discount counts as 0, which takes the branch with no discount shown.
        if (product.getDiscountPercentage() == null)
            discountPercentage = 0;
        else
            discountPercentage = product.getDiscountPercentage();



        // -1 marks a value that could not be read; an exception stops the sequence, so every value
        // after the failing one also stays -1.
        int quantity = -1;
        float price = -1;
        float masterPrice = -1;
        try {
            quantity = product.getCheckoutQty();
            price = Float.parseFloat(product.getPrice());
            masterPrice = Float.parseFloat(product.getMasterPrice());
        } catch (Exception e) {
            String message = "error is: " + e.getLocalizedMessage();
        }

        // A quantity of -1 shows as empty text rather than "-1".
        holder.quantityText.setText(String.valueOf((quantity != -1) ? quantity : ""));
        float originalTotal = (float) -1.0;
        float discountedTotal = (float) -1.0;
        float savings = (float) -1.0;

        // Totals are computed only when all three inputs are positive; for example, quantity 2,
        // master price 50 and price 40 give totals of 100 and 80 and savings of 20.
        if (quantity > 0 && masterPrice > (float) 0 && price > (float) 0) {
            originalTotal = (float) quantity * masterPrice;
            discountedTotal = (float) quantity * price;
            savings = originalTotal - discountedTotal;
        }

        // For app type HB without savings, every total becomes zero (or -0.0 from a -1 sentinel),
        // so the discounted total still passes the > -1 check below and shows as zero rupees.
        if (!showSavings && SDKParamStore.get().getAppType().equalsIgnoreCase("HB")) {
            originalTotal = (float) 0 * masterPrice;
            discountedTotal = (float) 0 * price;
            savings = originalTotal - discountedTotal;
            holder.quantityText.setText("0");
        }

        if (discountPercentage > 0) {
            holder.originalPriceText.setVisibility(View.VISIBLE);
            holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Savings are formatted even when left at the -1 sentinel; visibility below decides
            // whether the text is seen.
            holder.savedAmountText.setText(getSavedAmountText(savings));
            holder.originalPriceText.setText(StringUtils.prefixRupeeSymbol(App.getInstance().getContext(), (int) originalTotal));
            holder.discountBadgeText.setText(String.valueOf(discountPercentage) + "% OFF");
            holder.discountBadgeText.setVisibility(View.VISIBLE);

            // INVISIBLE, unlike GONE, keeps the saved-amount slot's space so rows line up whether
            // or not it shows.
            if (showSavings)
            holder.savedAmountText.setVisibility(View.VISIBLE);
            else
                holder.savedAmountText.setVisibility(View.INVISIBLE);
        } else {
            holder.discountBadgeText.setVisibility(View.GONE);
            holder.originalPriceText.setVisibility(View.GONE);
            holder.savedAmountText.setVisibility(View.INVISIBLE);
        }

        // The not-picked section shows only when savings are hidden and the app type is not HB,
        // which is the opposite case from the zeroing above.
        if (!showSavings && !SDKParamStore.get().getAppType().equalsIgnoreCase("HB")) {
            holder.notPickedLayout.setVisibility(View.VISIBLE);
        } else {
            holder.notPickedLayout.setVisibility(View.GONE);
        }
        // Sentinel checks leave the unit price and line total empty when they could not be read or
        // computed.
        holder.productCost.setText(masterPrice != (float) -1 ? StringUtils.prefixRupeeSymbol(App.getInstance().getContext(), (int) masterPrice) : "");
        holder.discountedPriceText.setText(discountedTotal > -1 ? StringUtils.prefixRupeeSymbol(App.getInstance().getContext(), (int) discountedTotal) : "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(context).inflate(R.layout.bb_alert_item_row, parent, false);
        holder = new ViewHolder(rowView);
        return holder;
    }
    /**
     * Looks up each row's views once, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView productName, productCost, quantityText, originalPriceText, discountedPriceText, savedAmountText, discountBadgeText;
        ImageView productImage;
        LinearLayout notPickedLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.tv_alertItemName);
            productCost = itemView.findViewById(R.id.tv_alertItemCost);
            productImage = itemView.findViewById(R.id.iv_alertImage);
            quantityText = itemView.findViewById(R.id.tv_alertQuantity);
            originalPriceText = itemView.findViewById(R.id.tv_alerTotalPriceOriginal);
            discountedPriceText = itemView.findViewById(R.id.tv_alerTotalPriceDiscounted);
            savedAmountText = itemView.findViewById(R.id.savedAmount);
            discountBadgeText = itemView.findViewById(R.id.discountBadge);
            notPickedLayout = itemView.findViewById(R.id.ll_alert_item_row_not_picked);
        }
    }
}
