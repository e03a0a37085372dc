/*
 * A banner shown across an Activity's content view, with an icon, a message of up to two lines and
 * an optional close button. show removes any existing tooltip with the same tag, adds this one
 * hidden, schedules an automatic dismiss after three seconds when enabled, and listens for global
 * layout. Each layout pass calls focus, which places the banner just below the anchor, or 56dp
 * from the top without one, and then reveals it. dismiss slides the banner 300 pixels right while
 * fading it, then removes it. The context must be an Activity because every lookup casts it to
 * one.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.R;

public class Tooltip extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * The tag marks every tooltip view, so the static helpers and show can find and remove them by
	 * tag.
	 */
	private static final String TAG = "com.bbinstant.widget.tooltip";
	private int mBackground;
	private View mAnchor;
	/**
	 * Auto-dismiss delay in milliseconds.
	 */
	private static final int LENGTH = 3000;
	private String message;
	/**
	 * The constructor turns this on. show reads it, so changing it is effective up to the call to
	 * show.
	 */
	private boolean isAutoCloseEnabled;
	/**
	 * The constructor sets this to true before init reads it, so the close button is always added.
	 * Changing it later only changes what the getter returns.
	 */
	private boolean isCloseBtnEnabled;
	private LinearLayout llayout;
	private ViewGroup mRootView;
	private int imageResid;

	private OnCloseListener onCloseListener;

	/**
	 * Only the close button goes through this path and notifies onCloseListener. Auto-dismiss and
	 * direct dismiss() calls do not.
	 */
	private View.OnClickListener dismissListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
			if (onCloseListener != null) {
				onCloseListener.closed(Tooltip.this);
			}
		}
	};
	private Runnable mCancelRunnable = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	private Tooltip(@NonNull Context context,int imageResid,String message) {
		super(context);
		setTag(TAG);
		mBackground = Color.RED;
		this.imageResid=imageResid;
		this.message=message;
		isCloseBtnEnabled = true;
		isAutoCloseEnabled = true;
		init();
	}

	/**
	 * Y of the anchor's bottom edge relative to the content view, using the layout height before
	 * the anchor is laid out.
	 * Example: top 200 and height 48 give 248. Returns -1 without an anchor.
	 */
	private int caluclate() {
		if (mAnchor == null) {
			return -1;
		}
		int[] screenPosition = new int[2];
		mAnchor.getLocationOnScreen(screenPosition);
		screenPosition[1] += mAnchor.getHeight() > 0 ? mAnchor.getHeight()
				: mAnchor.getLayoutParams().height;
		int[] rootPosition = new int[2];
		mRootView.getLocationOnScreen(rootPosition);
		return screenPosition[1] - rootPosition[1];
	}

	/**
	 * The result is truncated to an int. Example: 50dp at density 2.0 gives 100px.
	 */
	private int dp2Pixel(int n) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n,
				getResources().getDisplayMetrics());
	}

	/**
	 * Returns the first tooltip in the content view, or null when there is none or the lookup
	 * throws, for example with a non-Activity context.
	 */
	public static View getInflatedView(Context context) {
		ViewGroup mContentView;
		View view = null;
		try {
			mContentView = (ViewGroup) ((Activity) context).getWindow()
					.getDecorView().findViewById(android.R.id.content);
			view = mContentView.findViewWithTag(TAG);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void init() {
		mRootView = (ViewGroup) ((Activity) getContext()).getWindow()
				.getDecorView().findViewById(android.R.id.content);
		// When no content view is found, no inner layout is built, and show also returns early.
		if (mRootView == null) {
			return;
		}


		llayout = new LinearLayout(getContext());
		LayoutParams layoutParam = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llayout.setLayoutParams(layoutParam);
		llayout.setMinimumHeight(dp2Pixel(50));

		llayout.setBackgroundColor(mBackground);

		ImageView image = new ImageView(getContext());
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
				dp2Pixel(26), dp2Pixel(26));
		image.setLayoutParams(imageParam);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		image.setImageResource(imageResid);


		TextView tvMsg = new TextView(getContext());
		LinearLayout.LayoutParams msgParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		tvMsg.setLayoutParams(msgParam);
		tvMsg.setGravity(Gravity.CENTER_VERTICAL);
		tvMsg.setEllipsize(TextUtils.TruncateAt.END);
		tvMsg.setMaxLines(2);
		tvMsg.setTextColor(Color.WHITE);
		tvMsg.setText(message);

		ImageView close = new ImageView(getContext());
		LinearLayout.LayoutParams closeParam = new LinearLayout.LayoutParams(
				dp2Pixel(26), dp2Pixel(26));
		close.setLayoutParams(closeParam);
		close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		close.setImageResource(R.drawable.ic_close_white);
		close.setOnClickListener(dismissListener);
		// This padding is given in raw pixels, not dp.
		close.setPadding(12, 12, 12, 12);
		llayout.setGravity(Gravity.CENTER_VERTICAL);
		llayout.setPadding(dp2Pixel(10), dp2Pixel(10), dp2Pixel(10),
				dp2Pixel(10));
		setMargins(tvMsg,dp2Pixel(20), 0,dp2Pixel(20), 0);
		llayout.addView(image);
		llayout.addView(tvMsg);
		if(isCloseBtnEnabled) {
			llayout.addView(close);
		}

		addView(llayout);
	}

	public static Tooltip makeTooltip(Context context, int imageResid,String message) {
		Tooltip output = new Tooltip(context,imageResid,message);
		return output;
	}

	/**
	 * Removes every tagged view from the content view. It returns true if at least one was removed
	 * and false when none existed or the lookup failed.
	 */
	public static boolean removeAll(Context context) {
		ViewGroup mContentView;
		boolean returnValue = false;
		View view = null;
		try {
			mContentView = (ViewGroup) ((Activity) context).getWindow()
					.getDecorView().findViewById(android.R.id.content);
			do {
				view = mContentView.findViewWithTag(TAG);
				if (view != null) {
					mContentView.removeView(view);
					returnValue = true;
				}
			} while (null != mContentView.findViewWithTag(TAG));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * show calls this first, so at most one tooltip is attached at a time.
	 */
	private void removeAllInflation() {
		View view = null;
		do {
			view = mRootView.findViewWithTag(TAG);
			if (view != null) {
				mRootView.removeView(view);
			}
		} while (null != mRootView.findViewWithTag(TAG));
	}

	private void setMargins(View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v
					.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}

	/**
	 * Removal happens only when the animation ends. Until then the view stays attached and keeps
	 * receiving layout callbacks.
	 */
	public void dismiss() {
		llayout.animate().translationX(300).alpha(0).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				mRootView.removeView(Tooltip.this);
			}
		}).setDuration(200);

	}

	public void focus() {
		int offset = caluclate();
		// This finds the tooltip by tag, which after show is this view itself.
		View view = mRootView.findViewWithTag(TAG);
		if (view != null) {
			MarginLayoutParams mlp = (MarginLayoutParams) view
					.getLayoutParams();
			// Offsets of 0 or below, including -1 when no anchor is set, fall back to 56dp.
			// Example: an anchor bottom at 248 gives a top margin of 248.
			mlp.topMargin = (offset <= 0) ? dp2Pixel(56) : offset;
			view.animate().alpha(1).setDuration(200);
			view.requestLayout();
			view.setVisibility(View.VISIBLE);
		}

	}

	public View getView() {
		return this;
	}

	public boolean isAutoCloseEnabled() {
		return isAutoCloseEnabled;
	}

	public boolean isCloseBtnEnabled() {
		return isCloseBtnEnabled;
	}

	@Override
	public void onGlobalLayout() {
		focus();
	}

	@Override
	protected void onDetachedFromWindow() {
		// The layout listener registered in show is removed only here, once the view leaves the
		// window.
		mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		super.onDetachedFromWindow();
	}

	public void setActionListener(OnClickListener onClickListener) {
		llayout.setOnClickListener(onClickListener);
	}

	public void setAnchor(int resId) {
		// The id is looked up only inside the content view, so an anchor outside it gives null and
		// the 56dp fallback.
		mAnchor = mRootView.findViewById(resId);
	}

	public void setAnchor(View view) {
		this.mAnchor = view;
	}

	public void setAutoCloseEnabled(boolean isCancelable) {
		this.isAutoCloseEnabled = isCancelable;
	}

	public void setBackground(int color) {
		// This recolours the inner layout, the only child that init adds. Calling it when init
		// returned early would find no child.
		View v = getChildAt(0);
		v.setBackgroundColor(color);
	}

	public void setCloseBtnEnabled(boolean isCloseEnabled) {
		this.isCloseBtnEnabled =  isCloseEnabled;
	}

	public void setGravity() {
	}

	public void setOnCloseListener(OnCloseListener onCloseListener) {
		this.onCloseListener = onCloseListener;
	}

	public void show() {
		if (mRootView == null) {

			return;
		}
		removeAllInflation();
		// The view starts as GONE. focus makes it visible after the first layout pass has
		// positioned it.
		setVisibility(View.GONE);
		mRootView.addView(this);

		if (isAutoCloseEnabled) {
			// The runnable is posted on the root view, so it runs on the UI thread after LENGTH
			// milliseconds.
			mRootView.postDelayed(mCancelRunnable, LENGTH);
		}
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

	}

	public interface OnCloseListener {
		void closed(Tooltip tooltip);
	}

}
