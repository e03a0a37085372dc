/*
 * An EditText that catches the back key before the soft keyboard handles it and reports it to an
 * optional listener. With a listener set, back is consumed and the listener decides what happens.
 * Without one, back behaves as normal.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class BackBtnPressInterceptingEditText extends AppCompatEditText {
    private final String TAG = BackBtnPressInterceptingEditText.class.getSimpleName();
    private Context mContext;
    private OnBackPressInterceptListener onBackPressInterceptListener;

    public BackBtnPressInterceptingEditText(Context context) {
        super(context);
        this.mContext = context;
        // The constructors pass the attribute set, or null when built from code, to init, whose
        // body is empty.
        init(null);
    }

    public BackBtnPressInterceptingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }

    public BackBtnPressInterceptingEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(attrs);
    }

    private void init(AttributeSet attr) {

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up event is intercepted, so the down event always follows the default path
        // and each press calls the listener once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (this.onBackPressInterceptListener != null) {
                this.onBackPressInterceptListener.onBackPressed();
                // Returning true consumes the event before the IME sees it, so the keyboard is not
                // closed by this press.
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Passing null clears the listener and restores default back handling.
     */
    public void setBackPressInterceptListener(@Nullable OnBackPressInterceptListener onBackPressInterceptListener) {
        this.onBackPressInterceptListener = onBackPressInterceptListener;
    }
}
