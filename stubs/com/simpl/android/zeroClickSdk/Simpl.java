/*
 * Stand-in for the Simpl pay-later SDK (not served): a plain payment stand-in. No user is approved and
 * no zero-click token is issued.
 */
package com.simpl.android.zeroClickSdk;

import android.content.Context;

public class Simpl {

    private static Simpl instance;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Simpl();
        }
    }

    public static synchronized Simpl getInstance() {
        if (instance == null) {
            instance = new Simpl();
        }
        return instance;
    }

    public ApprovalRequest isUserApproved(SimplUser user) {
        return new ApprovalRequest(user);
    }

    public void generateZeroClickToken(SimplZeroClickTokenListener listener) {
        listener.onFailure(new IllegalStateException("Simpl is not available"));
    }

    public static class ApprovalRequest {
        private final SimplUser user;

        ApprovalRequest(SimplUser user) {
            this.user = user;
        }

        public void execute(SimplUserApprovalListenerV2 listener) {
            listener.onSuccess(false, null, false);
        }
    }
}
