package com.welnotro.customer.order.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row 0 of the home feed while the banners load.
 */
public class RecommendedLoaderHolder extends RecyclerView.ViewHolder {
    public RecommendedLoaderHolder(View itemView) {
        super(itemView);
    }
}
