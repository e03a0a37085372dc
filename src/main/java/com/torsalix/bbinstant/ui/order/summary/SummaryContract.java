/*
 * Defines the view and presenter roles for the order summary screen; the view's getIntent and
 * startActivity match Activity methods, so an activity fulfils them directly.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface SummaryContract {

    interface View {
        Context getContext();

        void onUpdate(List<SummaryItem> items);

        Intent getIntent();

        void startActivity(Intent intent);
    }

    interface Model { }

    interface Presenter {
        void onTapReport();
    }
}
