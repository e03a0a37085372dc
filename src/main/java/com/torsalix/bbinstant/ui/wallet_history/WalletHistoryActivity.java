/*
 * Shows the wallet passbook, with the available balance and a list of history items fetched
 * through a presenter that reports back through the WalletHistoryContract.View callbacks. onCreate
 * creates the list and presenter, then the views and adapter, then requests data, because the
 * adapter takes the list made in init and the callbacks touch the views. A successful fetch shows
 * the list and balance, an empty result swaps in a zero-state panel, and a failure shows a short
 * snackbar.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryAbstractModel;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class WalletHistoryActivity extends AppCompatActivity implements WalletHistoryContract.View {
    public static final String NAV_FROM = "navigatingFromWalletHistory";
    private final String TAG = WalletHistoryActivity.class.getSimpleName();

    /**
     * Empty list handed to the adapter so the list view has data before the first fetch returns.
     */
    private ArrayList<WalletHistoryAbstractModel> walletHistoryList;
    private WalletHistoryPresenterImpl walletHistoryPresenter;

    private ProgressBar progressBar;
    private TextView tvAvailableBalance;
    private RecyclerView rvWalletHistory;
    private WalletHistoryAdapter walletHistoryAdapter;
    private RelativeLayout rlZeroStateParent;

    /**
     * Used by the zero-state button, sending the user back the same way as the system Back key.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Must run before initViews, so the adapter is built with this list and the presenter exists
     * before loadData.
     */
    private void init() {
        walletHistoryList = new ArrayList<>();
        walletHistoryPresenter = new WalletHistoryPresenterImpl(this);
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // Enables the toolbar's up arrow, which onSupportNavigateUp turns into a back press.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        tvAvailableBalance = findViewById(R.id.tvAvailableBalance);
        progressBar = findViewById(R.id.progressBar);
        rlZeroStateParent = findViewById(R.id.rlZeroStateParent);
        rvWalletHistory = findViewById(R.id.rvWalletHistory);
        // Vertical and not reversed, so items appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvWalletHistory.setLayoutManager(layoutManager);
        walletHistoryAdapter = new WalletHistoryAdapter(WalletHistoryActivity.this, walletHistoryList);
        rvWalletHistory.setAdapter(walletHistoryAdapter);
    }

    private void loadData() {
        // The presenter gets this activity as its Context; results come back through the View
        // callbacks below.
        walletHistoryPresenter.fetchWalletHistory(WalletHistoryActivity.this);
    }

    @Override
    public void dismissLoader() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void displayLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_wallet_passbook);
        init();
        initViews();
        loadData();
    }

    /**
     * Hides the list and fills the zero-state panel's image, title and description each time it is
     * called.
     */
    @Override
    public void onEmptyWalletHistory() {
        rlZeroStateParent.setVisibility(View.VISIBLE);
        rvWalletHistory.setVisibility(View.GONE);
        ImageView ivZeroStateImg = rlZeroStateParent.findViewById(R.id.ivZeroStateImg);
        TextView tvZeroStateTitle = rlZeroStateParent.findViewById(R.id.tvZeroStateTitle);
        TextView tvZeroStateDesc = rlZeroStateParent.findViewById(R.id.tvZeroStateDesc);
        Button btnZeroStateAction = rlZeroStateParent.findViewById(R.id.btnZeroStateAction);

        ivZeroStateImg.setImageResource(R.drawable.ic_no_wallet_history);
        tvZeroStateTitle.setText(getString(R.string.title_zero_state_wallet_history));
        tvZeroStateDesc.setText(getString(R.string.desc_zero_state_wallet_history));

        btnZeroStateAction.setText(getString(R.string.btn_add_money));

        // Although labelled as an add-money action, the button only goes back to the previous
        // screen.
        btnZeroStateAction.setOnClickListener(v -> {
            onBackClicked(v);
        });
    }

    @Override
    public void onFetchWalletHistoryFailed(int errorDetail) {
        // Shows the same short network error message for every failure, anchored to the list view,
        // and leaves the list or zero state as it was.
        Snackbar.make(rvWalletHistory, R.string.network_error_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onFetchWalletHistorySuccess(int balance, ArrayList<WalletHistoryAbstractModel> walletHistoryList) {
        // Reverses any earlier empty state, so a later non-empty result becomes visible again.
        rlZeroStateParent.setVisibility(View.GONE);
        rvWalletHistory.setVisibility(View.VISIBLE);
        tvAvailableBalance.setText(StringUtils.prefixRupeeSymbol(this, (balance)));
        walletHistoryAdapter.refreshDataSet(walletHistoryList);
    }

    /**
     * Returning true marks the up event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
