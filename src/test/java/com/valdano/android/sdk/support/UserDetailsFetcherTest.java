/*
 * Registers a user by posting straight to the stub server's register endpoint through the SDK's
 * NetworkService, then looks up that number and an unregistered one with UserDetailsFetcher. The
 * fetcher answers on a listener, and lookUp turns that into a blocking call through a one-slot
 * queue.
 */
package com.valdano.android.sdk.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdano.ValdanoTests;
import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.ErrorInfo;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.network.NetworkService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** User-details lookup: a user the server registered is found, another is not. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsFetcherTest {

    private UserDetails lookUp(ObjectFactory factory, String phone) throws Exception {
        // One slot, as the listener answers once; a second add would throw IllegalStateException.
        BlockingQueue<Object> result = new ArrayBlockingQueue<>(1);
        factory.get(UserDetailsFetcher.class).fetchUserDetails(phone, new DataListener() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                result.add(errorInfo);
            }

            @Override
            public void onSuccess(UserDetails userDetails) {
                result.add(userDetails);
            }
        });
        // Waits up to 10 s; a timeout yields null, and an ErrorInfo from onFailure makes the cast
        // throw, so a failed lookup fails the test.
        return (UserDetails) result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void registeredUserIsFoundAndAnUnknownOneIsNot() throws Exception {
        ObjectFactory factory = ValdanoTests.init();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-VERIFY", "signed");
        String request = new JSONObject().put("phoneNumber", "919800000001").put("userName", "Ravi").toString();
        // The user JSON is sent as a string under "request" with an X-VERIFY header; the response
        // is not checked.
        factory.get(NetworkService.class).send(System.getProperty("valdano.api.url") + "/apis/v1/sdk/register", true, headers,
                new JSONObject().put("request", request).toString());

        UserDetails found = lookUp(factory, "919800000001");
        assertTrue(found.toString(), found.doesUserExist() && found.toString().contains("Ravi"));
        // An unregistered number must come back as a success whose doesUserExist is false, not as
        // a failure.
        assertFalse(lookUp(factory, "919800000099").doesUserExist());
    }
}
