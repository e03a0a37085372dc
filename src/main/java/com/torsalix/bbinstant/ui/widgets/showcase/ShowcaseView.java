/*
 * Covers an activity with a translucent layer that swallows touches and places views from an
 * inflated layout next to views in the activity. Builder collects the activity, background color,
 * layout and Target list; show() attaches the overlay and this view to a root found four parents
 * above android.R.id.content and registers for global-layout callbacks. On each layout pass
 * bindTargets places the targets until the count of placed items equals the count of targets. A
 * nested target anchors to an item that is already placed, so it must be added after its anchor.
 * dismiss removes both views.
 */
package com.torsalix.bbinstant.ui.widgets.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.torsalix.bbinstant.App;

import java.util.LinkedList;

public class ShowcaseView extends FrameLayout implements
        ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    /**
     * Overlay opacity: half transparent.
     */
    private static final float ALPHA = 0.5f;
    private static final int ANIM_DURATION = 1280;
    private Activity mActivity;

    private int background;

    private FrameLayout mOverlay;
    /**
     * Returning true consumes every touch that no child handles, so the activity underneath gets
     * none while the showcase is up.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    };
    private LinkedList<Target> targets;
    private ViewGroup mRoot;
    private View inflatedView;
    private InflatedViews items;
    private boolean isShowing;
    private boolean laid;

    /**
     * Base setup: a full-size overlay at ALPHA with a dark gray default background, and empty
     * target and item lists.
     */
    private ShowcaseView(Context activity) {
        super(activity);
        mOverlay = new FrameLayout(activity);
        mOverlay.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        mOverlay.setAlpha(ALPHA);
        background = (Color.DKGRAY);
        mOverlay.setBackgroundColor(background);
        targets = new LinkedList<>();
        items = new InflatedViews();
        mOverlay.setOnTouchListener(touchListener);
        setOnTouchListener(touchListener);
    }

    /**
     * The builder's color replaces the dark gray; if setBackground was never called it is 0, which
     * is fully transparent.
     */
    private ShowcaseView(Builder builder) {
        this(builder.activity);
        this.mActivity = builder.activity;
        this.inflatedView = builder.inflatedView;
        this.background = builder.background;
        mOverlay.setBackgroundColor(background);
        targets = builder.maps;
    }

    /**
     * Moves the anchor's screen position down by the height of the placed view: an anchor at
     * (100,200) and a view 50 high give (100,250).
     */
    private Point bottom(View to, View from) {
        Point def = pos(from);
        def.y = def.y + to.getLayoutParams().height;
        return def;
    }

    /**
     * Layout-params sizes are used, not measured sizes: a 200x80 view at (0,0) gives (100,40),
     * while WRAP_CONTENT (-2) or MATCH_PARENT (-1) would add half of those negative values.
     */
    private Point center(View view) {
        Point def = pos(view);
        def.x = def.x + view.getLayoutParams().width / 2;
        def.y = def.y + view.getLayoutParams().height / 2;
        return def;
    }

    /**
     * Returns the top-left corner that centers the placed view over the anchor: an anchor center
     * at (100,40) and a 60x20 view give (70,30).
     */
    private Point center(View to, View from) {
        Point def = center(from);
        def.x = def.x - to.getLayoutParams().width / 2;
        def.y = def.y - to.getLayoutParams().height / 2;
        return def;
    }

    /**
     * Shifts left by the placed view's width so its right edge meets the anchor's left edge.
     */
    private Point left(View to, View from) {
        Point def = pos(from);
        def.x = def.x - to.getLayoutParams().width;
        return def;
    }

    /**
     * Ignores gravity and places the view directly below the anchor item, at the item's stored
     * point plus the item's height, added to any margins the view already has.
     */
    private void nestedTag(final View view, InflatedViews.Item item, Gravity gravity) {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        Point def = new Point();
        def.x = item.point.x;
        def.y = item.point.y + item.view.getLayoutParams().height;
        params.leftMargin = params.leftMargin + def.x;
        params.topMargin = params.topMargin + def.y;
        view.setLayoutParams(params);
        // A view can have only one parent, so it is detached from the inflated layout before
        // addView; the cast assumes that parent is inflatedView.
        if (view.getParent() != null)
            ((ViewGroup) inflatedView).removeView(view);
        items.add(view, def);
        addView(view);
    }

    /**
     * A null gravity makes the enum switch throw NullPointerException; the final throw covers any
     * constant without a case.
     */
    private Point point(View to, View from, Gravity gravity) {
        switch (gravity) {
            case LEFT:
                return left(to, from);
            case TOP:
                return pos(from);
            case BOTTOM:
                return bottom(to, from);
            case RIGHT:
                return right(to, from);
            case CENTER:
                return center(from);
            case CENTER_CENTER:
                return center(to, from);
        }
        throw new IllegalArgumentException();
    }

    /**
     * Screen coordinates are only meaningful after layout, which is why binding runs from
     * onGlobalLayout.
     */
    private Point pos(View view) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return new Point(
                pos[0],
                pos[1]
        );
    }

    /**
     * Shifts right by the anchor's own width, so the placed view starts at the anchor's right
     * edge.
     */
    private Point right(View to, View from) {
        Point def = pos(from);
        def.x = def.x + from.getLayoutParams().width;
        return def;
    }

    /**
     * The screen point is added to the view's existing margins, so margins in the inflated layout
     * act as offsets from the anchor; the cast requires the view to have FrameLayout.LayoutParams.
     */
    private void tag(final View view, View after, Gravity gravity) {
        Point def = point(view, after, gravity);

        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.getLayoutParams();

        params.leftMargin = params.leftMargin + def.x;
        params.topMargin = params.topMargin + def.y;
        view.setLayoutParams(params);
        if (view.getParent() != null)
            ((ViewGroup) inflatedView).removeView(view);
        items.add(view, def);
        addView(view);
    }

    /**
     * From ids are looked up in the inflated layout; to ids are looked up in the activity root for
     * plain targets, or among placed items for nested ones. A target whose views are not found is
     * skipped for this pass.
     */
    protected void bindTargets() {
        if (inflatedView == null) return;
        if (inflatedView instanceof ViewGroup) {
            for (Target target : targets) {
                View from = inflatedView.findViewById(target.getFrom());
                if (!target.isNested()) {
                    View to = mRoot.findViewById(target.getTo());
                    if (from != null && to != null) {
                        if (target.getClickListener() != null)
                            from.setOnClickListener(target.getClickListener());
                        tag(from, to, target.getGravity());
                    }
                } else {
                    InflatedViews.Item item = items.getItem(target.getTo());
                    if (item != null && from != null) {
                        if (target.getClickListener() != null)
                            from.setOnClickListener(target.getClickListener());
                        nestedTag(from, item, target.getGravity());
                    }
                }

            }
        }
    }

    public void dismiss() {
        mRoot.removeView(mOverlay);
        mRoot.removeView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Any view this is set on as a click listener dismisses the showcase.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        // Stops once each target has a placed item.
        if (items.size() == targets.size()) return;
        bindTargets();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * The root is assumed to sit exactly four parents above the content view; the overlay is added
     * before this view so this view draws on top.
     */
    public void show() {
        mRoot = (ViewGroup) mActivity
                .findViewById(android.R.id.content)
                .getParent().getParent().getParent().getParent();
        if (mRoot == null) return;
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mRoot.addView(mOverlay);
        mRoot.addView(this);
    }

    /**
     * Placed views paired with the point computed for each; getItem does a linear search by view
     * id and returns the first match or null.
     */
    private class InflatedViews extends LinkedList<InflatedViews.Item> {

        public boolean add(View view, Point pos) {
            return super.add(new Item(view, pos));
        }

        public Item getItem(int id) {
            for (Item item : this) {
                if (item.view.getId() == id)
                    return item;
            }
            return null;
        }

        public class Item {
            private View view;
            private Point point;

            public Item(View view, Point pos) {
                this.view = view;
                this.point = pos;
            }
        }
    }

    /**
     * Collects configuration for one ShowcaseView; the background stays 0 unless setBackground is
     * called.
     */
    public static class Builder {
        private Activity activity;
        private int background;
        private LinkedList<Target> maps;
        private View inflatedView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.maps = new LinkedList<Target>();
        }

        public Builder addTarget(Target v) {
            this.maps.add(v);
            return this;
        }

        public ShowcaseView build() {
            return new ShowcaseView(this);
        }

        public Builder setBackground(int color) {
            this.background = color;
            return this;
        }

        /**
         * Inflates with no parent, falling back to the App context when the builder has no
         * activity.
         */
        public Builder with(int layout) {
            LayoutInflater inflater = activity != null
                    ? activity.getLayoutInflater()
                    : LayoutInflater.from(App.get());

            inflatedView = inflater.inflate(layout, null);
            return this;
        }

        /**
         * Uses an existing view as the source of target views instead of inflating a layout.
         */
        public Builder with(View view) {
            this.inflatedView = view;
            return this;
        }
    }
}
