package org.elnenor.upi.security.pinactivitycomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

/** One row of the PIN-entry form; it fades in or out and then shows or leaves the layout. */
public class FormItemView extends LinearLayout {
    public FormItemView(Context context) {
        this(context, null);
    }

    public FormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShown(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
        }
        ViewCompat.animate(this).alpha(visible ? 1f : 0f).setListener(new VisibilityAnimatorListener(this, visible));
    }
}
