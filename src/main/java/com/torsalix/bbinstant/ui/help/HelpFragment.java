/*
 * Help screen fragment with five action rows, each passed to a presenter that it creates and
 * attaches to itself in onCreateView. An order ID passed in as the "data" argument seeds the
 * presenter; without one, the presenter looks up the last order itself. A one-shot global layout
 * listener sets the chat button's bottom margin from the screen height once the view has a
 * measured height.
 */
package com.torsalix.bbinstant.ui.help;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.NavigationFragment;

public class HelpFragment extends NavigationFragment implements Help.View {

    private Help.Presenter presenter;

    private View view;

    /**
     * One listener serves all five rows; onActionClicked tells them apart by view ID.
     */
    private View.OnClickListener listener = view -> {
        onActionClicked(view);
    };


    /**
     * Kept in a field so that removeLayout can unregister this same listener instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener observer = this::adjustChatButtonMargin;


    @Override
    public void onChatResult(boolean success) {
        if (!success && isVisible()) {
            Toast.makeText(getContext(), "Failed to initiate chat, please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bb_fragment_help, container, false);

        view.findViewById(R.id.app_guide).setOnClickListener(listener);
        view.findViewById(R.id.faq).setOnClickListener(listener);
        view.findViewById(R.id.mailus).setOnClickListener(listener);
        view.findViewById(R.id.callus).setOnClickListener(listener);
        view.findViewById(R.id.chat_with_us).setOnClickListener(listener);

        String orderId = null;
        if (getArguments() != null) {
            orderId = getArguments().getString("data");
        }

        // The cast is needed because the field has the interface type, and attachView is only
        // declared on HelpPresenter.
        presenter = orderId != null ? new HelpPresenter(orderId) : new HelpPresenter();
        ((HelpPresenter) presenter).attachView(this);

        // Registered after inflation, so the margin is worked out once a layout pass has given the
        // view its real height.
        view.getViewTreeObserver().addOnGlobalLayoutListener(observer);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Help");
    }

    /**
     * True while the fragment is attached and not being removed or detached.
     */
    public boolean visible() {
        return isAdded() && !isDetached() && !isRemoving();
    }

    private void onActionClicked(android.view.View view) {
        int id = view.getId();
        if (id == R.id.app_guide) {
            presenter.onAppGuide(view.getContext());
        } else if (id == R.id.faq) {
            presenter.onFAQs(view.getContext());
        } else if (id == R.id.mailus) {
            presenter.onEmail(view.getContext());
        } else if (id == R.id.callus) {
            presenter.onCall(view.getContext());
        } else if (id == R.id.chat_with_us) {
            presenter.onChat(view.getContext());
        }
    }

    /**
     * Converts density-independent pixels to whole device pixels, truncating; for example, 65 dp
     * at density 3.0 gives 195 px.
     */
    private int dp2Pixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public static HelpFragment newInstance(Bundle bundle) {
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void adjustChatButtonMargin() {

        // A height of 0 means no layout has happened yet; returning keeps the listener registered,
        // so it runs again on the next pass.
        if (view.getHeight() == 0) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) view.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Bottom margin is the screen height minus the view height and 65 dp; for example, 1920 −
        // (1500 + 195) = 225 px.
        int margin = metrics.heightPixels - (view.getHeight() + dp2Pixel(65));

        View button = view.findViewById(R.id.chat_with_us);
        ViewGroup.LayoutParams params = button.getLayoutParams();

        // The listener is removed only after a margin is applied, so if the params lack margins it
        // keeps firing on every layout.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margin);
            button.setLayoutParams(params);
            button.requestLayout();

            removeLayout();
        }
    }

    private void removeLayout() {
        view.getViewTreeObserver().removeGlobalOnLayoutListener(observer);
    }
}
