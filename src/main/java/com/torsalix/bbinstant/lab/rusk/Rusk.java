/*
 * Builds and shows a PopupWindow tooltip at an anchor view through a fluent builder. The setters
 * only record options. show resolves the anchor, picks the content view, adds the extra padding to
 * the view's own padding, places the popup and, for a positive duration, schedules dismiss on the
 * main thread. The popup field is the state they share: isShowing and dismiss read it, and show
 * will not open a second popup while one is visible.
 */
package com.torsalix.bbinstant.lab.rusk;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip shown in a popup next to an anchor view. DEFAULT shows a message; CUSTOM shows a given
 * view. A duration of -1 keeps it until dismissed.
 */
public class Rusk {

    public enum Type {DEFAULT, CUSTOM}

    public enum Direction {TOP, BOTTOM, LEFT, RIGHT}

    private final Context context;
    private final ViewGroup parent;
    private final Type type;
    private String message;
    private int anchorId = View.NO_ID;
    private View anchor;
    private int offsetY;
    private int duration = -1;
    private Integer background;
    private boolean pointed;
    private Direction pointDirection = Direction.TOP;
    private View customView;
    /**
     * Extra left, top, right and bottom padding; every addPadding call adds to it and nothing
     * resets it.
     */
    private final int[] padding = new int[4];
    private PopupWindow popup;
    private View paddedView;
    /**
     * The content view's own padding, captured the first time that view is shown, so repeated
     * shows add the extra padding to the same base instead of stacking it.
     */
    private int[] basePadding;

    private Rusk(Context context, ViewGroup parent, Type type) {
        this.context = context;
        this.parent = parent;
        this.type = type;
    }

    /** A tooltip whose anchor id is looked up in the given view group's window. */
    public static Rusk withIn(ViewGroup parent, Type type) {
        return new Rusk(parent.getContext(), parent, type);
    }

    /**
     * With no parent, an anchor id can never be resolved, so this form needs setAnchor(View).
     */
    public static Rusk bake(Context context, Type type) {
        return new Rusk(context, null, type);
    }

    public Rusk setMessage(String message) {
        this.message = message;
        return this;
    }

    public Rusk setAnchor(int id) {
        this.anchorId = id;
        return this;
    }

    public Rusk setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public Rusk setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public Rusk setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public Rusk setBackground(int color) {
        this.background = color;
        return this;
    }

    public Rusk setPointed(boolean pointed) {
        this.pointed = pointed;
        return this;
    }

    public Rusk setPointDirection(Direction direction) {
        this.pointDirection = direction;
        return this;
    }

    public Rusk setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public void addPadding(int left, int top, int right, int bottom) {
        padding[0] += left;
        padding[1] += top;
        padding[2] += right;
        padding[3] += bottom;
    }

    public View getAnchor() {
        // The id is searched from the parent's root view, so the anchor may sit outside the
        // parent; a view that is found is kept for later calls.
        if (anchor == null && anchorId != View.NO_ID && parent != null) {
            anchor = parent.getRootView().findViewById(anchorId);
        }
        return anchor;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void show() {
        View anchorView = getAnchor();
        if (anchorView == null || isShowing()) {
            return;
        }
        // A DEFAULT tooltip gets a new TextView on each show, so its base padding is captured
        // again each time; CUSTOM with no view falls back to the message view.
        View content = type == Type.CUSTOM && customView != null ? customView : messageView();
        if (content != paddedView) {
            paddedView = content;
            basePadding = new int[]{content.getPaddingLeft(), content.getPaddingTop(),
                    content.getPaddingRight(), content.getPaddingBottom()};
        }
        content.setPadding(basePadding[0] + padding[0], basePadding[1] + padding[1],
                basePadding[2] + padding[2], basePadding[3] + padding[3]);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (background != null) {
            popup.setBackgroundDrawable(new ColorDrawable(background));
        }
        popup.setOutsideTouchable(true);
        // TOP drops the popup below the anchor, shifted down by offsetY; any other direction lifts
        // it by the anchor height plus the offset, e.g. height 40 and offsetY 10 give y = -50.
        int y = pointDirection == Direction.TOP ? offsetY : -offsetY - anchorView.getHeight();
        popup.showAsDropDown(anchorView, 0, y);
        // A duration of 0 or -1 posts nothing, so the tooltip stays until dismiss is called.
        if (duration > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, duration);
        }
    }

    private View messageView() {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        // 8 dp in pixels, e.g. 16 px at density 2.0.
        int p = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(p, p, p, p);
        return text;
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Cleared even when an outside touch already closed the popup, so the next show builds a
        // new one.
        popup = null;
    }
}
