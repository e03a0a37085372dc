/*
 * Builds an AlertDialog around an EditText filled with the reference passed to newInstance, titled
 * with the configured workstation address. Save hands the trimmed text to the listener, and
 * Cancel, present only when not mandatory, calls onNegativeInteraction. Every dismissal then calls
 * onDissmis, so a button press reaches the listener twice: first the button callback, then the
 * dismissal.
 */
package com.welnotro.customer.order.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welnotro.customer.R;
import com.welnotro.customer.util.AppUtils;

/**
 * Asks for the user's desk reference, starting from the current one. With mandatory set, the
 * dialog has no cancel button.
 */
public class DeskReferenceChangeDialog extends DialogFragment {

    public interface OnFragmentInteractionListener {
        void onPositiveInteraction(String reference);

        void onDissmis();

        void onNegativeInteraction();
    }

    /**
     * Held in a field, not in the arguments, so a dialog re-created by the system has none; the
     * null checks keep the buttons and dismissal from failing then.
     */
    private OnFragmentInteractionListener listener;

    public static DeskReferenceChangeDialog newInstance(String reference, boolean mandatory, OnFragmentInteractionListener listener) {
        DeskReferenceChangeDialog dialog = new DeskReferenceChangeDialog();
        Bundle args = new Bundle();
        args.putString("reference", reference);
        args.putBoolean("mandatory", mandatory);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText etReference = new EditText(getActivity());
        // Giving the EditText an id lets Android save and restore its typed text when the dialog
        // is re-created.
        etReference.setId(R.id.et_desk_reference);
        etReference.setText(getArguments().getString("reference"));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(AppUtils.getConfig(getActivity()).getWorkstation_address())
                .setView(etReference)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Trimming drops outer spaces, e.g. "  B-12 " arrives as "B-12"; an
                            // empty field gives an empty string.
                            listener.onPositiveInteraction(etReference.getText().toString().trim());
                        }
                    }
                });
        if (!getArguments().getBoolean("mandatory")) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNegativeInteraction();
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDissmis();
        }
    }
}
