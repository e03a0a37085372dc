/*
 * Drives a ClearableEditText inside a bare Activity: it is built with an attribute set naming its
 * clear icon, measured and laid out at 400 by 100 so a touch has real bounds to hit, then typed
 * into and tapped at its right edge.
 */
package com.torsalix.bbinstant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.widgets.ClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** The clear icon shows once there is text; a tap on it empties the field and tells the listener. */
    @Test
    public void clearableEditTextClearsFromItsIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The clearIconDrawable attribute comes through a built attribute set, as inflating it
        // from XML would.
        ClearableEditText field = new ClearableEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.clearIconDrawable, "@drawable/ic_close_white").build());
        List<View> cleared = new ArrayList<>();
        field.setTextClearCallBack(cleared::add);
        activity.setContentView(field);
        // Explicit measure and layout give the field its 400-pixel width; without them the touch
        // at x 399 would have no right edge to land on.
        field.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 400, 100);

        // Index 2 of getCompoundDrawables is the right-hand drawable, absent while the field is
        // empty.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("Koramangala");
        assertNotNull(field.getCompoundDrawables()[2]);

        // Only an ACTION_DOWN at the right edge, mid-height, is sent, so clearing and the callback
        // must happen on the down event alone.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 399, 50, 0));
        assertEquals("", field.getText().toString());
        assertEquals(1, cleared.size());
        assertNull(field.getCompoundDrawables()[2]);
    }
}
