package com.lvrenyang.label;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Scrolls its one child, the page, both ways by dragging where no item takes the touch. Items get
 * every touch first, so dragging an item moves the item, not the page. Each scroll redraws the
 * parent, which keeps the label view's rulers in step.
 */
public class DSScrollView extends FrameLayout {

	private float lastX;
	private float lastY;

	protected DSScrollView(Context context) {
		super(context);
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// The page may be larger than this view.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		// Keeps the page with its padding inside the view.
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		int rangeX = child == null ? 0 : child.getWidth() + getPaddingLeft() + getPaddingRight() - getWidth();
		int rangeY = child == null ? 0 : child.getHeight() + getPaddingTop() + getPaddingBottom() - getHeight();
		super.scrollTo(Math.max(0, Math.min(x, rangeX)), Math.max(0, Math.min(y, rangeY)));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getParent() instanceof View) ((View) getParent()).invalidate();
	}
}
