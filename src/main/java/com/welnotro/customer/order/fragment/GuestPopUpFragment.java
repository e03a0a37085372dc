/*
 * Lists two choices and reports the chosen one as a lowercase string; Cancel reports a negative
 * answer.
 */
package com.welnotro.customer.order.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether a guest order is "official" or "personal".
 */
public class GuestPopUpFragment extends DialogFragment {

    public interface OnFragmentInteractionListener {
        void onNegativeInteraction();

        void onPositiveInteraction(String guestType);
    }

    private OnFragmentInteractionListener listener;

    /**
     * No arguments are stored; the listener must be non-null, since both handlers call it without
     * a check.
     */
    public static GuestPopUpFragment newInstance(OnFragmentInteractionListener listener) {
        GuestPopUpFragment fragment = new GuestPopUpFragment();
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Item index 0 maps to "official" and index 1 to "personal"; tapping an item also closes
        // the dialog.
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Guest order")
                .setItems(new String[]{"Official", "Personal"},
                        (dialog, which) -> listener.onPositiveInteraction(which == 0 ? "official" : "personal"))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onNegativeInteraction())
                .create();
    }
}
