package com.welnotro.customer.order.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The end row and the filler row of a menu list.
 */
public class ProductVegOnlySwitch extends RecyclerView.ViewHolder {
    public ProductVegOnlySwitch(View itemView) {
        super(itemView);
    }
}
