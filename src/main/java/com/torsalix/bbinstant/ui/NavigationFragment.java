/*
 * Base class for the fragments BBInstantActivity hosts. It stores the host activity once its view
 * is created, and its helpers forward navigation, drawer, back stack and title calls to it, doing
 * nothing while that reference is still null.
 */
package com.torsalix.bbinstant.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class NavigationFragment extends Fragment {

    protected BBInstantActivity activity;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BBInstantActivity) getActivity();
        activity.showToolbar(!getHasToolbar());
    }

    /**
     * Subclasses override this; switchFragment and loadFragment read it to set toolbar visibility.
     */
    public boolean getHasToolbar() {
        return false;
    }

    public void deeplink(NavigationFragment fragment) {
        if (activity != null)
            activity.switchFragment(fragment);
    }

    public void openDrawer() {
        if (activity != null)
            activity.openDrawer();
    }

    public void popBackStack() {
        if (activity != null)
            activity.getSupportFragmentManager().popBackStack();
    }

    public void blockNavigation() {
        if (activity != null)
            activity.blockNavigation();
    }

    public void unblockNavigation() {
        if (activity != null)
            activity.unblockNavigation();
    }

    public void setTitle(String text) {
        if (activity != null)
            activity.setTitle(text);
    }
}
