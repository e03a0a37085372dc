/*
 * Checks the binder round trip: an in-process Stub joins its three arguments with "|", and the
 * client that asInterface returns for it must hand back exactly that string.
 */
package com.valdano.sdk.bridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IPC request bridge: a request crosses the binder and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class MerchantBridgeTest {
    @Test
    public void requestIsMarshalledToTheServiceAndAnswered() throws Exception {
        MerchantBridge.Stub service = new MerchantBridge.Stub() {
            @Override
            public String request(String type, String data, String token) {
                // Joining type, data and token shows all three arrive in order and unchanged.
                return type + "|" + data + "|" + token;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        };
        MerchantBridge client = MerchantBridge.Stub.asInterface(service);
        assertEquals("USER_DETAILS|{\"a\":1}|tok", client.request("USER_DETAILS", "{\"a\":1}", "tok"));
    }
}
