/*
 * Shows a one-button alert whose title and message are fixed in the arguments by newInstance.
 */
package com.welnotro.customer.order.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that the item can't be added to the cart; title and message default when null.
 */
public class FreeCartErrorHandleDialog extends DialogFragment {

    public static FreeCartErrorHandleDialog newInstance(String title, String message) {
        FreeCartErrorHandleDialog fragment = new FreeCartErrorHandleDialog();
        Bundle args = new Bundle();
        // Defaults are filled in before storing, so the arguments never hold null and a re-created
        // dialog shows the same text.
        args.putString("title", title == null ? "Cart" : title);
        args.putString("message", message == null ? "This item can't be added to your cart." : message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK only closes the dialog; no callback is reported.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton("OK", null)
                .create();
    }
}
