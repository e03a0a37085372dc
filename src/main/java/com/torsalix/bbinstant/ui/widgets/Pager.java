/*
 * A ViewPager whose finger swiping can be turned off. When disabled, it neither intercepts nor
 * handles touch events, so drags pass to other views while changing pages in code still works.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class Pager extends ViewPager {

    private boolean autoScrollEnabled=true;
    public Pager(Context context) {
        super(context);
    }

    public Pager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because of short-circuit evaluation, super is not called while disabled, so the pager's
        // drag tracking never sees these events.
        return autoScrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return autoScrollEnabled && super.onTouchEvent(event);
    }

    public void setAutoScrollEnabled(boolean autoScrollEnabled){
        this.autoScrollEnabled=autoScrollEnabled;

    }
}
