/*
 * A LinearLayout for one form row. Both constructors only reach LinearLayout's own, the
 * one-argument form passing null attributes, so the class adds no behaviour.
 */
package org.elnenor.upi.security.pinactivitycomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** One row of the PIN-entry form. */
public class FormItemView extends LinearLayout {
    public FormItemView(Context context) {
        this(context, null);
    }

    public FormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
