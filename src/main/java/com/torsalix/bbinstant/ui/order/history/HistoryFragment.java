/*
 * Hosts the order history list with pull to refresh, an empty view and an error view. onCreateView
 * wires the list, adapter and listeners, then starts the first fetch with the refresh spinner on.
 * The presenter answers through show and update. Taps and scrolls are forwarded to the presenter,
 * and onStop lets it clear its tooltips.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;

import java.util.List;

public class HistoryFragment extends NavigationFragment implements HistoryContract.View {

	/**
	 * -1 matches no screen id, so the first show call always applies its visibility changes.
	 */
	private int currentScreen = -1;

	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private HistoryPresenter mPresenter;
	private HistoryAdapter mHistoryAdapter;
	private View view;
	private ViewGroup mErrorScreen, mEmptyScreen, mOrderScreen;

	private HistoryAdapter.OnTapListener tapListener = new HistoryAdapter.OnTapListener() {
		@Override
		public void onInfo(OrderProduct orderProduct, View source) {
			mPresenter.onTapInfo(orderProduct, source);
		}

		@Override
		public void onOrder(OrderProduct orderProduct) {
			mPresenter.onTap(orderProduct);
		}
	};

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		// Holds the dy of the previous scroll callback, not a scroll position.
		private int lastY;

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int y) {
			super.onScrolled(recyclerView, dx, y);

			// Compares consecutive dy values: lastY 3 and y 15 differ by 12, which is over 10, so
			// tooltips are cleared; 3 then 8 does nothing.
			if (Math.max(lastY, y) - Math.min(lastY, y) > 10) {
				mPresenter.onScrollChange(dx, y);
			}

			lastY = y;
		}
	};

	SwipeRefreshLayout.OnRefreshListener refreshListener = this::reloadOrders;

	private void reloadOrders() {
		mPresenter.fetchOrderHistory();
	}

	private void openShopping(View view) {
		// The view argument is only there to fit the click listener signature.
		deeplink(new MachineFragment());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.bb_fragment_order_history, container, false);
		// Reset because a recreated view has not had any screen applied yet.
		currentScreen = -1;
		mPresenter = new HistoryPresenter(this);

		mRecyclerView = view.findViewById(R.id.recycler_view);
		mErrorScreen = view.findViewById(R.id.error_layout);
		mEmptyScreen = view.findViewById(R.id.empty_history_view);
		// The layout must place the RecyclerView directly inside a SwipeRefreshLayout, or this
		// cast fails.
		mSwipeRefreshLayout = (SwipeRefreshLayout) mRecyclerView.getParent();
		mOrderScreen = mRecyclerView;

		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		mHistoryAdapter = new HistoryAdapter();
		mHistoryAdapter.setTapListener(tapListener);

		mRecyclerView.setAdapter(mHistoryAdapter);

		mRecyclerView.addOnScrollListener(scrollListener);

		mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
		// The spinner stays on until the presenter's first show call turns it off.
		mSwipeRefreshLayout.setRefreshing(true);

		// When offline, the presenter calls show straight away, so the screens must already have
		// been found above.
		mPresenter.fetchOrderHistory();

		view.findViewById(R.id.btn_continue_shoping).setOnClickListener(this::openShopping);
		view.findViewById(R.id.btnRetry).setOnClickListener(this::retryFetch);

		return view;
	}

	private void retryFetch(View view) {
		mPresenter.fetchOrderHistory();
	}

	@Override
	public void onStop() {
		super.onStop();
		mPresenter.onStop();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setTitle(getString(R.string.order_history_title));
	}

	@Override
	public void show(int screenId) {

		// The spinner is stopped on every call, including repeats of the current screen, so a
		// refresh that ends on the same screen still clears it.
		mSwipeRefreshLayout.setRefreshing(false);

		if (screenId == this.currentScreen) {
			return;
		}

		switch (screenId) {
			case SCREEN_ORDERS: {
				mOrderScreen.setVisibility(View.VISIBLE);
				mErrorScreen.setVisibility(View.GONE);
				mEmptyScreen.setVisibility(View.GONE);
				break;
			}
			case SCREEN_NO_ORDERS: {
				mOrderScreen.setVisibility(View.GONE);
				mErrorScreen.setVisibility(View.GONE);
				mEmptyScreen.setVisibility(View.VISIBLE);
				break;
			}
			case SCREEN_ERROR: {
				mOrderScreen.setVisibility(View.GONE);
				mErrorScreen.setVisibility(View.VISIBLE);
				mEmptyScreen.setVisibility(View.GONE);
				break;
			}
		}

		currentScreen = screenId;

	}

	@Override
	public void toast(String message) {
		Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void update(List<OrderItem> orderItems) {
		mHistoryAdapter.setItems(orderItems);
	}
}
