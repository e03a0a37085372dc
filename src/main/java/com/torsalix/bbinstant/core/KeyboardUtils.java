/*
 * Shows or hides the soft keyboard for an Activity, either through InputMethodManager on a given
 * view or by setting the window's soft-input mode.
 */
package com.torsalix.bbinstant.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void show(Activity activity, View view) {
        // The view gets focus first, because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        imm(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hide(Activity activity, View view) {
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void hideKeyboard(Activity activity) {
        // Hides the keyboard through the focused view if there is one, then sets the window mode
        // so it also stays hidden when the window regains focus.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hide(activity, focus);
        }
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
