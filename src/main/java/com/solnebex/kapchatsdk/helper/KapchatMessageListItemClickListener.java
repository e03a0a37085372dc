/*
 * Turns touch events on a RecyclerView into click and long-press callbacks that carry the child
 * view under the finger and its position. A GestureDetector built in the constructor decides
 * whether a touch sequence was a single tap or a long press. The long press is reported from
 * inside the detector. The tap is reported from onInterceptTouchEvent once the detector reports
 * that the tap finished.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.interfaces.MessageListItemClickListner;

public class KapchatMessageListItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private MessageListItemClickListner clickListener;

    public KapchatMessageListItemClickListener(Context context, final RecyclerView recyclerView, final MessageListItemClickListner listener) {
        clickListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the lifting
                // event of a single tap, which is the signal onInterceptTouchEvent waits for
                // before calling onClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Looked up at the press coordinates. It is null when the press lands in a gap
                // between items, and then no callback fires.
                android.view.View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onLongClick(child,recyclerView.getChildPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        android.view.View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit evaluation, the detector is fed only events that land over a
        // child while a listener is set.
        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e))
        {
            clickListener.onClick(childView, rv.getChildPosition(childView));

        }
        // Returning false never claims the gesture, so RecyclerView scrolling and the child views
        // still receive every event.
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
