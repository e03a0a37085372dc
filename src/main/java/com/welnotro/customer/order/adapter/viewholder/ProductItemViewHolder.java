/*
 * Looks up every view of one menu item row once, in the constructor, and exposes them as public
 * fields that an adapter sets on each bind.
 */
package com.welnotro.customer.order.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;

/**
 * A menu item row: name, price, calories, veg mark and the ADD / + / - stepper.
 */
public class ProductItemViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvPrice;
    public TextView tvCal;
    public ImageView ivIsVeg;
    public TextView tvAddCart;
    public View ivAdd;
    public View ivRemove;
    public TextView tvQuantity;
    public View rvContiner;
    public View tvCustomize;
    public View ivBookmark;
    public TextView tvVendorName;

    /**
     * Every id must exist in the row's layout; findViewById returns null for an id that is
     * missing, and that null is what gets stored.
     */
    public ProductItemViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvCal = itemView.findViewById(R.id.tv_cal);
        ivIsVeg = itemView.findViewById(R.id.iv_is_veg);
        tvAddCart = itemView.findViewById(R.id.tv_add_cart);
        ivAdd = itemView.findViewById(R.id.iv_add);
        ivRemove = itemView.findViewById(R.id.iv_remove);
        tvQuantity = itemView.findViewById(R.id.tv_quantity);
        rvContiner = itemView.findViewById(R.id.rv_continer);
        tvCustomize = itemView.findViewById(R.id.tv_customize);
        ivBookmark = itemView.findViewById(R.id.iv_bookmark);
        tvVendorName = itemView.findViewById(R.id.tv_vendor_name);
    }
}
