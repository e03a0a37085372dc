/*
 * Looks up the header row's views once when the holder is created and keeps them in public fields
 * for the adapter to bind.
 */
package com.welnotro.customer.order.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;

/**
 * Row 1 of the home feed: the express-checkout GIF, the vendor heading and the search box.
 */
public class VendorHeaderItemHolder extends RecyclerView.ViewHolder {
    public ImageView gifExpressCheckout;
    public TextView vendorText;
    public View rlSearch;
    /**
     * etSearch is held only as a View, so callers must cast it to reach any text-field methods.
     */
    public View etSearch;
    public View btFilter;

    public VendorHeaderItemHolder(View itemView) {
        super(itemView);
        gifExpressCheckout = itemView.findViewById(R.id.gif_express_checkout);
        vendorText = itemView.findViewById(R.id.tv_vendor_text);
        rlSearch = itemView.findViewById(R.id.rl_search);
        etSearch = itemView.findViewById(R.id.et_search);
        btFilter = itemView.findViewById(R.id.bt_filter);
    }
}
