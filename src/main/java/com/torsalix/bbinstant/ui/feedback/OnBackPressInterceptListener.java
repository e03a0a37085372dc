/*
 * Callback through which the comment field reports back presses.
 */
package com.torsalix.bbinstant.ui.feedback;

public interface OnBackPressInterceptListener {

  void onBackPressed();
}
