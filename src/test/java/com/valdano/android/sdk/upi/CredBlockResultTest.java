/*
 * Binds a TransactionService, builds SET_RESET_MPIN transaction params whose callback captures the
 * error, payload and context, then feeds a ResultHandler the Bundle the bank's library would send,
 * a map of cred blocks by kind. The test checks that each block's encrypted string lands in
 * data.credentials, that the service status becomes fetchedStatus and that the service keeps the
 * same body in its credBlockStore.
 */
package com.valdano.android.sdk.upi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.valdano.ValdanoTests;
import com.valdano.intent.sdk.core.ObjectFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A PIN capture that the bank's library completes becomes the cred block the page gets. */
@RunWith(RobolectricTestRunner.class)
public class CredBlockResultTest {
    @Test
    public void capturedPinAndOtpBecomeTheKeptCredBlock() throws Exception {
        ObjectFactory factory = ValdanoTests.init();
        Intent intent = TransactionService.createIntent(factory);
        TransactionService service = Robolectric.buildService(TransactionService.class, intent).create().get();
        // onBind runs though its binder is not kept, so the service goes through its bind step
        // before the params use it.
        service.onBind(intent);
        BlockingQueue<String[]> results = new ArrayBlockingQueue<>(1);
        UpiTransactionParams params = new UpiTransactionParams(service, "SET_RESET_MPIN", factory,
                (error, response, payload, context, callbackName) -> results.add(new String[]{error, payload, context}));
        HashMap<String, String> blocks = new HashMap<>();
        blocks.put("MPIN", "{\"type\":\"PIN\",\"subType\":\"MPIN\",\"data\":{\"encryptedBase64String\":\"pin-block\"}}");
        blocks.put("OTP", "{\"type\":\"OTP\",\"subType\":\"SMS\",\"data\":{\"encryptedBase64String\":\"otp-block\"}}");
        Bundle result = new Bundle();
        // The blocks go in as one Serializable map from kind ("MPIN", "OTP") to the block's JSON.
        result.putSerializable("credBlocks", blocks);
        // Result code 0 with the bundle, as if the library had finished the capture.
        new UpiTransactionParams.ResultHandler(params, null, "ctx", "onCred").send(0, result);

        // Waits up to 10 s; on a timeout got is null and the next line throws.
        String[] got = results.poll(10, TimeUnit.SECONDS);
        assertNull(got[0]);
        // Each block's encryptedBase64String is stored under a lower-case key, so MPIN gives mpin
        // "pin-block" and OTP gives otp "otp-block", with the params' type beside them.
        JSONObject credentials = new JSONObject(got[1]).getJSONObject("data").getJSONObject("credentials");
        assertEquals("SET_RESET_MPIN", credentials.getString("type"));
        assertEquals("pin-block", credentials.getString("mpin"));
        assertEquals("otp-block", credentials.getString("otp"));
        assertEquals(TransactionService.fetchedStatus, service.currentStatus);
        // The service keeps exactly the payload text the callback received.
        assertEquals(got[1], service.credBlockStore.body);
    }
}
