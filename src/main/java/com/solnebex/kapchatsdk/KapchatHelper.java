package com.solnebex.kapchatsdk;

import android.content.Context;

import com.solnebex.kapchatsdk.interfaces.CallBackResponse;

/**
 * Entry of the chat SDK for its host. Only the two calls the vending SDK's Help makes are here; the
 * chat itself (login, connection, screen) is not joined yet, so initialise answers "failure".
 */
public class KapchatHelper {

    public static void initialise(Context context, String phoneNo, String supportKey, String encryptionKey,
                                  CallBackResponse callback) {
        callback.intialiseResponse("failure");
    }

    public static void startChatScreen(Context context) {
    }
}
