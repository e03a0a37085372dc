/*
 * Looks up each view of a vendor row once, in the constructor, and keeps it in a public field so
 * the adapter's bind step can set text, images and visibility directly.
 */
package com.welnotro.customer.order.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;
import com.welnotro.customer.order.activity.GlobalActivity;

/**
 * A vendor row of the home feed.
 */
public class VendorListItemHolderRounded extends RecyclerView.ViewHolder {
    public ImageView ivVendor;
    public TextView tvVendorName;
    public ImageView ivStar;
    public TextView tvRating;
    public TextView tvVendorTime;
    public TextView tvMinOrderAmount;
    public View vView;
    public TextView tvVendorTiming;
    public TextView tvCheckMenu;
    public TextView tvCuisines;
    public TextView tvDeliveryType;
    public ImageView ivTick;
    public TextView tvCoronaSafe;

    /**
     * Each lookup searches only itemView, so every id must belong to the inflated vendor row
     * layout or its field stays null.
     */
    public VendorListItemHolderRounded(View itemView, GlobalActivity activity) {
        super(itemView);
        ivVendor = itemView.findViewById(R.id.iv_vendor);
        tvVendorName = itemView.findViewById(R.id.tv_vendor_name);
        ivStar = itemView.findViewById(R.id.iv_star);
        tvRating = itemView.findViewById(R.id.tv_rating);
        tvVendorTime = itemView.findViewById(R.id.tv_vendor_time);
        tvMinOrderAmount = itemView.findViewById(R.id.tv_min_order_amount);
        vView = itemView.findViewById(R.id.v_view);
        tvVendorTiming = itemView.findViewById(R.id.tv_vendor_timing);
        tvCheckMenu = itemView.findViewById(R.id.tv_check_menu);
        tvCuisines = itemView.findViewById(R.id.tv_cuisines);
        tvDeliveryType = itemView.findViewById(R.id.tv_delivery_type);
        ivTick = itemView.findViewById(R.id.iv_tick);
        tvCoronaSafe = itemView.findViewById(R.id.tv_corona_safe);
    }
}
