/*
 * Receives the clicked row's view and the model at that position.
 */
package com.torsalix.bbinstant.ui.location_search;

import android.view.View;

public interface OnItemClickCallback {
    void onItemClick(View view, LocationAbstractModel item);
}
