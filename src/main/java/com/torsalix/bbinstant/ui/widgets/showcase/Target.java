/*
 * Describes one showcase placement: view id from in the inflated layout is positioned relative to
 * id to, which is looked up in the activity root or, when nested, among views already placed.
 * Gravity chooses the placement, and an optional listener is attached to the placed view.
 */
package com.torsalix.bbinstant.ui.widgets.showcase;

import android.view.View;

public class Target {
    private int from;
    private int to;
    private boolean isNested;
    private View.OnClickListener listener;
    private Gravity gravity;

    /**
     * The listener starts as null and is set only through setClickListener, the one setter that
     * returns this for chaining.
     */
    public Target(int from, int to, boolean isNested, Gravity gravity) {
        this.from = from;
        this.to = to;
        this.isNested = isNested;
        this.gravity = gravity;
    }

    public View.OnClickListener getClickListener() {
        return listener;
    }

    public int getFrom() {
        return from;
    }

    public Gravity getGravity() {
        return gravity;
    }

    public int getTo() {
        return to;
    }

    public boolean isNested() {
        return isNested;
    }

    public Target setClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    public void setNested(boolean nested) {
        isNested = nested;
    }

    public void setTo(int to) {
        this.to = to;
    }
}
