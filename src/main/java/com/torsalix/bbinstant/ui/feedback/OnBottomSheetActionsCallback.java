/*
 * Callback through which bottom sheets report the resource id of the tapped action.
 */
package com.torsalix.bbinstant.ui.feedback;

public interface OnBottomSheetActionsCallback {

  void onBottomSheetAction(int resourceId);
}
