/*
 * Stand-in for the Simpl SDK's SimplZeroClickTokenListener (not served).
 */
package com.simpl.android.zeroClickSdk;

public interface SimplZeroClickTokenListener {

    void onSuccess(SimplZeroClickTokenAuthorization authorization);

    void onFailure(Throwable throwable);
}
