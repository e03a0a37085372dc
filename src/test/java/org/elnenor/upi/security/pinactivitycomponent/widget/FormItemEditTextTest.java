/*
 * Builds the PIN field and a form row directly on the Robolectric application context, with no
 * activity.
 */
package org.elnenor.upi.security.pinactivitycomponent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The PIN field keeps its caret at the end; a hidden row leaves the layout once its fade ends. */
@RunWith(RobolectricTestRunner.class)
public class FormItemEditTextTest {
    @Test
    public void clickAndLongClickPutTheCaretAtTheEnd() {
        FormItemEditText field = new FormItemEditText(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda count; one click shows the listener still runs
        // alongside the caret move.
        int[] clicks = {0};
        field.setOnClickListener(v -> clicks[0]++);
        field.setText("1234");
        field.setSelection(1);
        field.performClick();
        assertEquals(4, field.getSelectionStart());
        assertEquals(1, clicks[0]);
        field.setSelection(0);
        // The long click must report itself handled and, like the click, move the caret from 0 to
        // after the fourth character.
        assertTrue(field.performLongClick());
        assertEquals(4, field.getSelectionStart());
    }

    @Test
    public void hiddenRowIsGoneAfterItsAnimation() {
        FormItemView row = new FormItemView(RuntimeEnvironment.getApplication());
        // The listener is handed its end event directly, so no animation runs: false leaves GONE,
        // true VISIBLE.
        new VisibilityAnimatorListener(row, false).onAnimationEnd(row);
        assertEquals(View.GONE, row.getVisibility());
        new VisibilityAnimatorListener(row, true).onAnimationEnd(row);
        assertEquals(View.VISIBLE, row.getVisibility());
    }
}
