/*
 * Holds the heading TextView of a category row, found once when the holder is created so binding
 * can set its text directly.
 */
package com.welnotro.customer.order.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;

/**
 * A category heading of a menu list.
 */
public class ProductHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView header;

    public ProductHeaderViewHolder(View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.tv_header);
    }
}
