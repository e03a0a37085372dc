/*
 * Hosts the payments list and forwards everything it receives to a PaymentPresenter. onCreateView
 * looks up the three screens, sets up the RecyclerView, its adapter and the swipe-to-refresh, then
 * creates the presenter, hands it the fragment arguments and starts a sync. Item clicks are routed
 * by the clicked view's id to presenter methods, and pull-to-refresh and the retry button both
 * call syncPayments. The presenter calls back through show, getAdapter, toast and
 * startActivityForResult. The adapter and the screen fields must be assigned before the presenter
 * runs, because syncPayments reads the adapter and switches screens synchronously.
 */
package com.torsalix.bbinstant.ui.payments.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.payments.list.adapter.LayoutManager;
import com.torsalix.bbinstant.ui.payments.list.adapter.PaymentAdapter;
import com.torsalix.bbinstant.ui.payments.list.entity.PaymentItem;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;
import com.google.android.material.snackbar.Snackbar;

public class PaymentFragment extends NavigationFragment implements PaymentContract.View {

    private View errorScreen;
    private View loadingScreen;
    private PaymentContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built from a method reference when the fragment is constructed, so the adapter can take it
     * in onCreateView.
     */
    private PaymentAdapter.OnItemClickListener onItemClickListener = this::handleItemClick;
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = this::refreshPayments;
    private View contentScreen;
    private PaymentAdapter mAdapter;

    /**
     * The swipe spinner is stopped as soon as the sync starts, because syncPayments shows its own
     * loading or error screen instead.
     */
    private void refreshPayments() {
        mPresenter.syncPayments();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void onRetryClick(View view) {
        mPresenter.syncPayments();
    }

    /**
     * Every branch casts the item to WalletItem, so each clickable row must carry a WalletItem;
     * otherwise the cast throws ClassCastException. Ids not listed here are ignored.
     */
    private void handleItemClick(View view, PaymentItem paymentItem) {
        switch (view.getId()) {
            case R.id.payment_item:
            case R.id.btn_addmoney:
                mPresenter.onItemClick((WalletItem) paymentItem);
                break;
            case R.id.ll_paymen_wallet:
                mPresenter.onItemClick((WalletItem) paymentItem);
                break;
            // The primary Kwik24 item's checkbox turns that wallet on or off using the new checked
            // state; on any other wallet the checkbox asks for that wallet to become the default.
            case R.id.checkbox:
                if (paymentItem instanceof WalletItem.Kwik24WalletItem) {
                    mPresenter.enableWallet(((CheckBox) view).isChecked());
                } else {
                    mPresenter.setDefault((WalletItem) paymentItem);
                }
                break;
            case R.id.btn_link:
                mPresenter.onLink((WalletItem) paymentItem);
                break;
        }
    }

    /**
     * The bundle becomes the arguments that onCreateView passes to onViewLoad, where the
     * "deeplink" and "paymentType" keys can start linking at once.
     */
    public static PaymentFragment newInstance(Bundle dataBundle) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(dataBundle);
        return fragment;
    }

    @Override
    public PaymentAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bb_fragment_payments, container, false);

        errorScreen = view.findViewById(R.id.error_layout);
        loadingScreen = view.findViewById(R.id.loading_screen);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        // Requires the layout to place the RecyclerView directly inside a SwipeRefreshLayout;
        // otherwise this cast fails.
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRecyclerView.getParent();

        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // The list itself is the content screen, so show toggles the RecyclerView's visibility
        // directly.
        contentScreen = mRecyclerView;

        mRecyclerView.setLayoutManager(new LayoutManager(getContext()));
        mAdapter = new PaymentAdapter();
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);


        show(SCREEN_CONTENT);
        // Each call to onCreateView builds a new presenter, so a recreated view also starts a new
        // offer request in the presenter's constructor.
        mPresenter = new PaymentPresenter(this);
        // getArguments() may be null; onViewLoad skips deeplink parsing in that case.
        mPresenter.onViewLoad(getArguments());
        mPresenter.syncPayments();
        view.findViewById(R.id.btnRetry).setOnClickListener(this::onRetryClick);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.title_payment_screen));
    }

    @Override
    public View recyclerView() {
        return mRecyclerView;
    }

    @Override
    public View root() {
        // Used as the Snackbar anchor; it needs the fragment to be attached, since getActivity()
        // is otherwise null.
        return getActivity().findViewById(android.R.id.content);
    }

    @Override
    public void show(int screen) {
        // Each known state makes exactly one of the three views visible and sets the other two to
        // GONE.
        switch (screen) {
            case SCREEN_CONTENT:
                contentScreen.setVisibility(View.VISIBLE);
                loadingScreen.setVisibility(View.GONE);
                errorScreen.setVisibility(View.GONE);
                break;

            case SCREEN_ERROR:
                errorScreen.setVisibility(View.VISIBLE);
                contentScreen.setVisibility(View.GONE);
                loadingScreen.setVisibility(View.GONE);
                break;

            case SCREEN_LOADING:
                loadingScreen.setVisibility(View.VISIBLE);
                contentScreen.setVisibility(View.GONE);
                errorScreen.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void toast(Snackbar snackbar) {
        snackbar.show();
    }
}
