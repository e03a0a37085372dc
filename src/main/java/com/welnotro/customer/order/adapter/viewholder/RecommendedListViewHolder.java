/*
 * Finds the recommendation ViewPager and its PageIndicatorView once, so the feed adapter can set
 * them up on each bind without searching the layout again.
 */
package com.welnotro.customer.order.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.welnotro.customer.R;

/**
 * Row 0 of the home feed: the recommendation pager and its page indicator.
 */
public class RecommendedListViewHolder extends RecyclerView.ViewHolder {
    public ViewPager vpRecommendations;
    public PageIndicatorView pageIndicatorView;

    public RecommendedListViewHolder(View itemView) {
        super(itemView);
        vpRecommendations = itemView.findViewById(R.id.vp_recommendations);
        pageIndicatorView = itemView.findViewById(R.id.page_indicator_view);
    }
}
