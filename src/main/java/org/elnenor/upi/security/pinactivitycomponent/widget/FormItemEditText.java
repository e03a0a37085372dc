package org.elnenor.upi.security.pinactivitycomponent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/** The PIN-entry field: its caret stays at the end, and a click also reaches clickListener. */
public class FormItemEditText extends EditText {
    View.OnClickListener clickListener;

    public FormItemEditText(Context context) {
        this(context, null);
    }

    public FormItemEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new CursorToEndClickListener(this));
        setOnLongClickListener(new CursorToEndLongClickListener(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
