/*
 * Shows a title and message with Yes and No buttons and reports the choice to a listener set
 * through newInstance.
 */
package com.welnotro.customer.order.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welnotro.customer.R;

/**
 * A yes/no question with a title and a message.
 */
public class GeneralDialogFragment extends DialogFragment {

    public interface OnDialogFragmentClickListener {
        void onNegativeInteraction(GeneralDialogFragment fragment);

        void onPositiveInteraction(GeneralDialogFragment fragment);
    }

    /**
     * Not part of the arguments, so after the system re-creates the dialog it is null and both
     * buttons only close it.
     */
    private OnDialogFragmentClickListener listener;

    public static GeneralDialogFragment newInstance(String title, String message, OnDialogFragmentClickListener listener) {
        GeneralDialogFragment fragment = new GeneralDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Closing by back or an outside touch calls neither listener method.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    if (listener != null) {
                        // Passing the fragment itself lets a shared listener tell which dialog
                        // answered.
                        listener.onPositiveInteraction(this);
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeInteraction(this);
                    }
                })
                .create();
    }
}
