/*
 * Base bottom sheet that holds an optional callback through which subclasses report user actions.
 */
package com.torsalix.bbinstant.ui.feedback;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Null until a caller sets it, so subclasses must check it before use.
     */
    protected OnBottomSheetActionsCallback actionsCallback;

    public void setBottomSheetActionCallback(OnBottomSheetActionsCallback onDraggingListener) {
        this.actionsCallback = onDraggingListener;
    }


}
