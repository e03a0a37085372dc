package com.solnebex.kapchatsdk.interfaces;

import android.view.View;

/**
 * This interface is used as a callback while recycler view item is clicking.
 *
 */
public interface MessageListItemClickListner {
    public void onClick(View view, int position);

    public void onLongClick(View ImageView, int adapterPosition);
}
