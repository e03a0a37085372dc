/* Stand-in for YES Bank's NPCI library (not served); see NpciCredProvider. */
package com.yesbank.npcilibrary;

import android.os.Bundle;
import android.os.ResultReceiver;

/** Hands the library's result on to the caller's receiver. */
public class NpciRemoteResultReceiver extends ResultReceiver {
    private final ResultReceiver receiver;

    public NpciRemoteResultReceiver(ResultReceiver receiver) {
        super(null);
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        receiver.send(resultCode, resultData);
    }
}
