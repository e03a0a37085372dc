/*
 * When a property animation ends, shows the animated view or removes it from layout, depending on
 * the flag given at construction.
 */
package org.elnenor.upi.security.pinactivitycomponent.widget;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

class VisibilityAnimatorListener extends ViewPropertyAnimatorListenerAdapter {

    final FormItemView view;
    final boolean visible;

    VisibilityAnimatorListener(FormItemView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(View view) {
        super.onAnimationEnd(view);
        // Acts on the view the animator passes in; GONE rather than INVISIBLE also frees its
        // layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
