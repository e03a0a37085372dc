/*
 * A bottom sheet asking whether to stay or leave. Either choice dismisses the sheet, then reports
 * the id of the tapped view to the optional actions callback.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;

public class ExitConfirmationDialogFragment extends BaseBottomSheetDialogFragment {

    public final static int ACTION_STAY = 100;
    private final String TAG = ExitConfirmationDialogFragment.class.getSimpleName();


    /**
     * With no callback set, the event is dropped and the sheet only closes.
     */
    private void dispatchEvent(int id) {
        if (this.actionsCallback != null)
            this.actionsCallback.onBottomSheetAction(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_dialog_exit_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvStay = view.findViewById(R.id.tvStay);
        TextView tvLeave = view.findViewById(R.id.tvLeave);

        tvStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Sends the view's resource id, R.id.tvStay here, so receivers compare against
                // view ids. Dismissing first means the sheet is already closing when the callback
                // runs.
                dispatchEvent(v.getId());
            }
        });

        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment is no longer attached to an activity, tapping leave does
                // nothing: the sheet neither closes nor reports.
                if (getActivity() != null) {
                    dismiss();
                    dispatchEvent(v.getId());
                }
            }
        });
    }
}
