/*
 * An EditText that shows a clear icon at its end while it holds text, and empties itself when that
 * icon is tapped. All behaviour is wired only when the layout supplies clearIconDrawable and does
 * not turn off enableClearIconDrawable. A text watcher and a focus listener keep
 * isClearIconCurrentlyVisible in step with the drawn icon. The touch listener reads that flag so
 * it handles taps only while the icon is shown.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.torsalix.bbinstant.R;

public class ClearableEditText extends AppCompatEditText {

    private final String TAG = ClearableEditText.class.getSimpleName();
    private Drawable mClearIconDrawable;
    /**
     * The touch listener reads this flag instead of querying the compound drawables.
     */
    private boolean isClearIconCurrentlyVisible;
    /**
     * Optional. If it is not set, clearing still happens with no notification.
     */
    private OnTextClearCallBack onTextClearCallBack;

    public ClearableEditText(Context context) {
        super(context);
        init(null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Without attributes, as in the one-argument constructor, no icon, watcher or listener is
        // installed.
        if (attrs != null) {

            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ClearableEditText);
            if (ta.hasValue(R.styleable.ClearableEditText_clearIconDrawable)) {

                mClearIconDrawable = ta.getDrawable(R.styleable.ClearableEditText_clearIconDrawable);
                // The enable flag defaults to true, so supplying only the drawable is enough to
                // turn the feature on.
                boolean enableIcon = ta.getBoolean(R.styleable.ClearableEditText_enableClearIconDrawable, true);

                if (mClearIconDrawable != null && enableIcon) {
                    setClearIconVisibility(INVISIBLE);
                    addTextWatcher();
                    addTouchListener();
                    addFocusChangedListener();
                }
            }
            // The TypedArray is released only after every value has been read.
            ta.recycle();
        }
    }

    private void addFocusChangedListener() {

        // This replaces any earlier focus listener. A later external setOnFocusChangeListener
        // would replace this one.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // This check is not trimmed, so text made only of spaces shows the icon on
                    // focus, while the text watcher would hide it.
                    if (TextUtils.isEmpty(getText())) return;
                    setClearIconVisibility(VISIBLE);

                } else {
                    setClearIconVisibility(INVISIBLE);
                }
            }
        });
    }

    /**
     * Hiding clears all four compound drawables, not just the end one, so any start, top or bottom
     * drawable is removed as well.
     */
    private void setClearIconVisibility(int visibilty) {

        if (visibilty == VISIBLE) {

            isClearIconCurrentlyVisible = true;
            setCompoundDrawablesWithIntrinsicBounds(null, null, mClearIconDrawable, null);

        } else {

            isClearIconCurrentlyVisible = false;
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    private void addTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before checking, so blank input such as "   " hides the
                // icon.
                if (s.toString().trim().length() > 0) {
                    setClearIconVisibility(VISIBLE);

                } else {
                    setClearIconVisibility(INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void addTouchListener() {

        // Like the focus listener, this replaces any touch listener set earlier and is replaced by
        // one set later.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!isClearIconCurrentlyVisible) {
                    return false;
                }
                // Only the press-down event is considered, so the text clears as soon as the
                // finger touches the icon.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // The hit area runs from the icon's left edge to the view's right edge.
                    // Example: width 400, right padding 16 and icon width 48 give a hit on x >
                    // 336.
                    if (event.getX() > getWidth() - getPaddingRight() - mClearIconDrawable.getIntrinsicWidth()) {
                        // Setting empty text fires the watcher, which hides the icon and resets
                        // the flag.
                        setText("");
                        if (onTextClearCallBack != null) {
                            onTextClearCallBack.onTextCleared(v);
                        }
                        // Returning true consumes the touch, so the tap does not also move the
                        // cursor or open the keyboard.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setTextClearCallBack(OnTextClearCallBack onTextClearCallBack) {
        this.onTextClearCallBack = onTextClearCallBack;
    }

    public interface OnTextClearCallBack {
        void onTextCleared(View v);
    }
}
