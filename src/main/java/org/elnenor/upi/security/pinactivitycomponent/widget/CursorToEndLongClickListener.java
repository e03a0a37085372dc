/*
 * Long-pressing the text field moves its cursor to the end of the current text.
 */
package org.elnenor.upi.security.pinactivitycomponent.widget;

import android.view.View;

/**
 * 定义长按事件, 将光标移到末尾
 */

class CursorToEndLongClickListener implements View.OnLongClickListener {

    final FormItemEditText editText;

    CursorToEndLongClickListener(FormItemEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onLongClick(View view) {
        editText.setSelection(editText.getText().length());
        // Returning true consumes the long press, so the view's default long-press handling does
        // not run.
        return true;
    }
}
