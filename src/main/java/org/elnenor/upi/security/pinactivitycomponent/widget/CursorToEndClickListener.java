package org.elnenor.upi.security.pinactivitycomponent.widget;

import android.view.View;

/**
 *
 * 定义单击事件, 将光标移到末尾
 */
class CursorToEndClickListener implements View.OnClickListener{

    final FormItemEditText editText;

    CursorToEndClickListener(FormItemEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // Moves the caret to the end before forwarding, so the registered listener always sees it
        // there.
        editText.setSelection(editText.getText().length());

        // forward to the click listener registered on the edit text
        if (editText.clickListener != null)
            editText.clickListener.onClick(view);
    }
}
