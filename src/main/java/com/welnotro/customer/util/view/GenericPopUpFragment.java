/*
 * Builds a yes/no AlertDialog from the title and message stored in its arguments. It forwards the
 * pressed button to the listener given to newInstance. Either button also dismisses the dialog,
 * because AlertDialog buttons dismiss by default.
 */
package com.welnotro.customer.util.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welnotro.customer.R;

/**
 * A yes/no popup that tells its listener which answer was chosen.
 */
public class GenericPopUpFragment extends DialogFragment {

    public interface OnFragmentInteractionListener {
        void onPositiveInteraction();

        void onNegativeInteraction();
    }

    /**
     * Held only in this field, not in the arguments bundle, so it can be null; the click handlers
     * check for that.
     */
    private OnFragmentInteractionListener listener;

    /**
     * The title and message go into the arguments so the dialog text can be rebuilt; the listener
     * is assigned directly.
     */
    public static GenericPopUpFragment newInstance(String title, String message, OnFragmentInteractionListener listener) {
        GenericPopUpFragment fragment = new GenericPopUpFragment();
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
        // The button labels come from the R.string.yes and R.string.no resources; the title and
        // message are read back from the arguments.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, a press only closes the dialog.
                        if (listener != null) {
                            listener.onPositiveInteraction();
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegativeInteraction();
                        }
                    }
                })
                .create();
    }
}
