/*
 * Registers the device for UPI on the IntentService worker thread and keeps the outcome in
 * storage. onHandleIntent first reads the stored "GET_CHALLENGE" record to choose an INITIAL
 * registration, a ROTATE one, or none at all. It then gathers request headers, a challenge and the
 * device id through three callbacks, posts them through registerDevice, and checks the result with
 * fetchRegistrationStatus. handleRegistrationStatus writes or clears the stored record. While the
 * status stays pending, a scheduled executor asks again every three seconds until a final status
 * arrives.
 */
package com.valdano.android.sdk.upi;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.valdano.android.sdk.api.UPIRegistrationRequest;
import com.valdano.android.sdk.model.ChallengeData;
import com.valdano.android.sdk.response.ApiResponse;
import com.valdano.android.sdk.response.RequestInfo;
import com.valdano.android.sdk.response.StatusInfo;
import com.valdano.android.sdk.support.NpciChallengeFetcher;
import com.valdano.intent.sdk.contracts.iDeviceIdListener;
import com.valdano.intent.sdk.core.DefaultStorageService;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.StorageService;
import com.valdano.intent.sdk.device.BooleanUtils;
import com.valdano.intent.sdk.device.DeviceIdProvider;
import com.valdano.intent.sdk.device.SdkConfig;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.model.DataMap;
import com.valdano.intent.sdk.network.ApiHostProvider;
import com.valdano.intent.sdk.network.NetworkService;
import com.valdano.intent.sdk.network.ParamsFetcher;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class UPIRegistrationService extends IntentService {
    /**
     * Written from the challenge callback and read after latch.await returns; the countDown that
     * follows the write makes it visible to the waiting thread.
     */
    private String challenge;
    private String deviceId;
    /**
     * Kept so that onDestroy can stop polling that is still running.
     */
    private ScheduledExecutorService executor;

    public UPIRegistrationService() {
        super("UPIRegistrationService");
    }

    /**
     * Posts a JSON body of the form {"request": request data, "sdkContext": {"challenge":
     * challenge}} to the base URL plus the request path. The base URL follows the
     * "com.valdano.android.sdk.isUAT" flag. The headers map passed through ParamsFetcher gets an
     * "X-VERIFY" header with the request checksum before sending. Only a successful network
     * response is parsed; on a failure or any exception, the newly created ApiResponse is returned
     * unchanged.
     */
    private static ApiResponse<RequestInfo> registerDevice(final ObjectFactory dataFactory, final UPIRegistrationRequest requestParams, final String challenge, final HashMap<String, String> headers) {
        ApiResponse<RequestInfo> apiResponse = new ApiResponse<>();
        try {
            final NetworkService networkService = dataFactory.get(NetworkService.class);
            final String baseUrl = ApiHostProvider.getBaseUrl(BooleanUtils.isTrue((Boolean) ObjectFactory.getValue("com.valdano.android.sdk.isUAT")));
            String url = baseUrl + requestParams.getPath();
            final JSONObject body = ObjectFactory.newJsonObject();
            body.put("request", requestParams.getData());
            final JSONObject sdkContext = ObjectFactory.newJsonObject();
            sdkContext.put("challenge", challenge);
            body.put("sdkContext", sdkContext);
            headers.put("X-VERIFY", requestParams.getChecksum());
            final NetworkService.Response response = networkService.send(url, true, headers, body.toString());
            if (response.success) {
                Logger2.debug("UPIRegistrationService", String.format("device registration is successful. network response = {%s} received.", response.body));
                apiResponse = parseResponse(response.body, true);
            } else {
                Logger2.debug("UPIRegistrationService", String.format("device registration failed. network response = {%s}, network status code = {%s}.", response.body, response.statusCode));
            }
        } catch (Exception e) {
            Logger2.errorWithException("UPIRegistrationService", String.format("exception caught in registerDevice. exception message = {%s}.", e.getMessage()), e);
        }
        return apiResponse;
    }

    /**
     * Fills an ApiResponse from the top-level "success", "code", "message" and "data" keys,
     * setting only those present. With isRegistration, data becomes a RequestInfo with referenceId
     * in header, token in body and phoneNumber in signature; otherwise it becomes a StatusInfo
     * with registrationToken in key and xmlPayloadString in value. Invalid JSON is logged, and
     * whatever was set so far is returned.
     */
    private static ApiResponse parseResponse(final String responseBody, final boolean isRegistration) {
        ApiResponse apiResponse;
        if (isRegistration) {
            apiResponse = new ApiResponse<RequestInfo>();
        } else {
            apiResponse = new ApiResponse<StatusInfo>();
        }
        try {
            final JSONObject jsonObject = new JSONObject(responseBody);
            if (jsonObject.has("success")) {
                apiResponse.success = jsonObject.getBoolean("success");
            }
            if (jsonObject.has("code")) {
                apiResponse.code = jsonObject.getString("code");
            }
            if (jsonObject.has("message")) {
                apiResponse.message = jsonObject.getString("message");
            }
            if (jsonObject.has("data")) {
                final JSONObject data = jsonObject.getJSONObject("data");
                Object dataINFO;
                if (isRegistration) {
                    final RequestInfo registrationResponse = new RequestInfo();
                    dataINFO = registrationResponse;
                    registrationResponse.header = (String) DataMap.get(data, "referenceId");
                    registrationResponse.body = (String) DataMap.get(data, "token");
                    registrationResponse.signature = (String) DataMap.get(data, "phoneNumber");
                } else {
                    final StatusInfo statusResponse = new StatusInfo();
                    dataINFO = statusResponse;
                    statusResponse.key = (String) DataMap.get(data, "registrationToken");
                    statusResponse.value = (String) DataMap.get(data, "xmlPayloadString");
                }
                apiResponse.data = dataINFO;
            }
        } catch (JSONException e) {
            Logger2.errorWithException("UPIRegistrationService", String.format("exception caught in parseResponse. exception message = {%s}.", e.getMessage()), e);
        }
        return apiResponse;
    }

    /**
     * Passes the request and the factory as intent extras, which onHandleIntent reads back as
     * Parcelables; the work then runs on the IntentService worker thread.
     */
    public static void start(final Context context, final UPIRegistrationRequest request, final ObjectFactory dataFactory) {
        final Intent intent = new Intent(context, UPIRegistrationService.class);
        intent.putExtra("request", request);
        intent.putExtra("data_factory", dataFactory);
        context.startService(intent);
    }

    /**
     * Asks for the registration status with a GET to "/apis/v1/sdk/status/" plus the header field,
     * which parseResponse filled from referenceId. The token held in body is sent as
     * "x-auth-token".
     */
    private static ApiResponse<StatusInfo> fetchRegistrationStatus(final RequestInfo requestInfo, final ObjectFactory dataFactory) {
        final NetworkService networkService = dataFactory.get(NetworkService.class);
        final ApiResponse<StatusInfo> apiResponse = new ApiResponse<StatusInfo>();
        final String baseUrl = ApiHostProvider.getBaseUrl(BooleanUtils.isTrue((Boolean) ObjectFactory.getValue("com.valdano.android.sdk.isUAT")));
        final String url = baseUrl + "/apis/v1/sdk/status/" + requestInfo.header;
        try {
            final Map<String, String> headers = ObjectFactory.newHashMap();
            headers.put("x-auth-token", requestInfo.body);
            final NetworkService.Response response = networkService.get(url, headers);
            // The body is parsed whatever the network outcome; a body without the expected keys
            // leaves the matching fields unset.
            final String responseBody = response.body;
            Logger2.debug("UPIRegistrationService", responseBody);
            return parseResponse(responseBody, false);
        } catch (Exception e) {
            // Exceptions are logged at verbose level only when a log sink is set, and the empty
            // status response is returned.
            final String message = String.format("exception caught in getToken. exception message = {%s}", e.getMessage());
            final Logger2.LogSink sink = Logger2.sink;
            if (sink != null) {
                sink.verboseWithException("UPIRegistrationService", message, e);
            }
            return apiResponse;
        }
    }

    /**
     * Returns true once the status is final, so polling can stop, and false while it is pending.
     * Success with code "SUCCESS" stores a record of five fields joined by "###": the registration
     * token, the current time in milliseconds, the XML payload, the phoneNumber value kept in
     * signature, and the value argument, which callers pass as the device id. Failure with code
     * "FAILED" deletes the record; any other combination counts as pending.
     */
    private static boolean handleRegistrationStatus(final ObjectFactory dataFactory, final ApiResponse<RequestInfo> apiResponse, final ApiResponse<StatusInfo> statusResponse, final String value) {
        final StorageService storageService = (DefaultStorageService) dataFactory.get(DefaultStorageService.class);
        if (statusResponse.success && "SUCCESS".equalsIgnoreCase(statusResponse.code)) {
            final long timeInMillis = Calendar.getInstance().getTimeInMillis();
            final StatusInfo data = statusResponse.data;
            // onHandleIntent later splits this record on "###" and reads index 1 as the time, so
            // the field order must stay as it is.
            storageService.put("GET_CHALLENGE", data.key + "###" + timeInMillis + "###" + data.value + "###" + apiResponse.data.signature + "###" + value);
            Logger2.debug("UPIRegistrationService", "UPI registration is completed");
            return true;
        }
        if (!statusResponse.success && "FAILED".equalsIgnoreCase(statusResponse.code)) {
            storageService.remove("GET_CHALLENGE");
            Logger2.warn("UPIRegistrationService", "UPI registration failed");
            return true;
        }
        Logger2.debug("UPIRegistrationService", "UPI registration status is still pending....");
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stops any polling still scheduled; executor stays null if polling never started.
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        final ObjectFactory factory = (ObjectFactory)intent.getParcelableExtra("data_factory");
        final UPIRegistrationRequest request = (UPIRegistrationRequest)intent.getParcelableExtra("request");
        final StorageService storageService = (DefaultStorageService)factory.get(DefaultStorageService.class);
        ChallengeData challengeData = factory.get(ChallengeData.class);
        final String string = storageService.get("GET_CHALLENGE", null);
        factory.get(SdkConfig.class);
        if (string != null) {
            final long long1 = Long.parseLong(string.split("###")[1]);
            final long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // A stored time equal to or later than now falls to the else branch and restarts with
            // INITIAL.
            if (timeInMillis > long1) {
                // the stored registration is rotated once it is older than this age in milliseconds
                if (timeInMillis - long1 > 1296000000L) {
                    // 1296000000 ms is 15 days, so a record 16 days old is rotated and one 10 days
                    // old is kept.
                    challengeData.setType("ROTATE");
                } else {
                    // Null here means the stored record is still fresh, so nothing is sent and the
                    // work ends below.
                    challengeData = null;
                }
            } else {
                challengeData.setType("INITIAL");
            }
        } else {
            // With no stored record at all, this is a first registration.
            challengeData.setType("INITIAL");
        }
        if (challengeData == null) {
            Logger2.info("UPIRegistrationService", "challenge data is null, registration key is valid");
            return;
        }
        // The count of 3 matches the three callbacks below: headers, challenge and device id.
        // await has no timeout, so the thread waits until each of them has called countDown once.
        final CountDownLatch latch = new CountDownLatch(3);
        final HashMap<String, String> headers = ObjectFactory.newHashMap();
        final ParamsFetcher paramsFetcher = factory.get(ParamsFetcher.class);
        // The map passed here is the same one that registerDevice sends later.
        paramsFetcher.fetch(headers, new ParamsFetcher.Callback() {
            @Override
            public final void onParamsFetched(final Map<String, String> map) {
                latch.countDown();
            }
        });
        final NpciChallengeFetcher npciChallengeFetcher = factory.get(NpciChallengeFetcher.class);
        npciChallengeFetcher.getChallenge(challengeData, new NpciChallengeFetcher.ChallengeCallback() {
            @Override
            public final void onChallenge(final String challenge) {
                UPIRegistrationService.this.challenge = challenge;
                latch.countDown();
            }
        });
        final DeviceIdProvider deviceIdProvider = factory.get(DeviceIdProvider.class);
        deviceIdProvider.getDeviceId(this, new iDeviceIdListener() {
            @Override
            public final void onDeviceIdAvailable(final String deviceId) {
                UPIRegistrationService.this.deviceId = deviceId;
                latch.countDown();
            }
        });
        try {
            latch.await();
            factory.get(SdkConfig.class);
            final ApiResponse<RequestInfo> requestInfo = registerDevice(factory, request, this.challenge, headers);
            // A successful registration is checked once right away, and only a pending status
            // starts polling. A failed registration ends the work with nothing stored.
            if (requestInfo.success && !handleRegistrationStatus(factory, requestInfo, fetchRegistrationStatus(requestInfo.data, factory), this.deviceId)) {
                final ScheduledExecutorService executor = this.executor = SdkConfig.newScheduledExecutor();
                // Runs first after 3000 ms and then every 3000 ms. When a final status has been
                // handled, the executor shuts down, which lets awaitTermination below return.
                executor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public final void run() {
                        Logger2.info("UPIRegistrationService", "Polling for registration status ...");
                        final ApiResponse<StatusInfo> statusInfo = fetchRegistrationStatus(requestInfo.data, factory);
                        if (handleRegistrationStatus(factory, requestInfo, statusInfo, UPIRegistrationService.this.deviceId)) {
                            Logger2.info("UPIRegistrationService", "shutting down polling executor");
                            executor.shutdown();
                        }
                    }
                }, 3000L, 3000L, TimeUnit.MILLISECONDS);
                // the service stays until the polling ends; destroying it shuts the polling down
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            // An interrupted wait is logged only when a log sink is set, and nothing is stored.
            final String message = String.format("service thread is interrupted. exception message = {%s}", e.getMessage());
            final Logger2.LogSink sink = Logger2.sink;
            if (sink != null) {
                sink.wtfWithException("UPIRegistrationService", message, e);
            }
        }
    }
}
