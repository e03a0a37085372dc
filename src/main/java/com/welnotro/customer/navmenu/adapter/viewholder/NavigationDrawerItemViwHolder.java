/*
 * A drawer row's holder that looks up its label, icon and indicator views once in the constructor,
 * so binding a row reuses them instead of searching the layout again.
 */
package com.welnotro.customer.navmenu.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;

/**
 * A row of the navigation drawer (layout navigation_drawer_item).
 */
public class NavigationDrawerItemViwHolder extends RecyclerView.ViewHolder {

    public TextView tvNavItem;
    public ImageView ivNavIcon;
    /**
     * A TextView bound to tv_new_indicator, despite its iv prefix.
     */
    public TextView ivNewIndicator;

    public NavigationDrawerItemViwHolder(View itemView) {
        super(itemView);
        tvNavItem = itemView.findViewById(R.id.tv_nav_item);
        ivNavIcon = itemView.findViewById(R.id.iv_nav_icon);
        ivNewIndicator = itemView.findViewById(R.id.tv_new_indicator);
    }
}
