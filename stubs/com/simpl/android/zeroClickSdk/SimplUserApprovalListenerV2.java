/*
 * Stand-in for the Simpl SDK's SimplUserApprovalListenerV2 (not served).
 */
package com.simpl.android.zeroClickSdk;

public interface SimplUserApprovalListenerV2 {

    void onSuccess(boolean approved, String buttonText, boolean showSimplIntroduction);

    void onError(Throwable throwable);
}
