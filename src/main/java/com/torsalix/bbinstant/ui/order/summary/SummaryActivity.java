/*
 * Shows the order summary screen as a RecyclerView driven by SummaryAdapter and acts as the view
 * for SummaryPresenter. The presenter reads the order from this activity's intent and pushes the
 * built rows through onUpdate, and report taps on the purchase-details row travel from the
 * adapter's listener back to the presenter.
 */
package com.torsalix.bbinstant.ui.order.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;

import java.util.List;

public class SummaryActivity extends AppCompatActivity implements SummaryContract.View {
    private SummaryPresenter mSummaryPresenter;

    private RecyclerView mRecyclerView;
    private SummaryAdapter mSummaryAdapter = new SummaryAdapter();

    /**
     * The presenter is read when the tap happens, not when this field is created, so it works
     * although the presenter is assigned later in onCreate.
     */
    private final SummaryAdapter.TapListener listener = new SummaryAdapter.TapListener() {
        @Override
        public void onReportTap() {
            mSummaryPresenter.onTapReport();
        }
    };

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_summary);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationOnClickListener(SummaryActivity.this::goBack);
        }

        setTitle(getResources().getString(R.string.title_order_summary));

        // The presenter constructor calls onUpdate at once; this works before the RecyclerView is
        // configured because the adapter field already exists and holds the items until it is
        // attached below.
        mSummaryPresenter = new SummaryPresenter(SummaryActivity.this);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SummaryActivity.this));
        mRecyclerView.setAdapter(mSummaryAdapter);

        mSummaryAdapter.setTapListener(listener);
    }

    @Override
    public void onUpdate(List<SummaryItem> items) {
        mSummaryAdapter.setItems(items);
    }
}
