/*
 * Adds app and device identification headers to the caller's map, then passes that same map to the
 * callback at once, on the caller's thread. init fetches the DeviceInfo2 it reads from the
 * factory, so fetch needs init to have run first.
 */
package com.valdano.intent.sdk.network;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;
import com.valdano.intent.sdk.device.DeviceInfo;
import com.valdano.intent.sdk.device.DeviceInfo2;

import java.util.Map;

/** Fills a request's headers with the app and device details the SDK's server reads. */
public class ParamsFetcher implements ObjectFactoryInitializable {
    private DeviceInfo2 deviceInfo;

    public interface Callback {
        void onParamsFetched(Map<String, String> params);
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        deviceInfo = objectFactory.get(DeviceInfo2.class);
    }

    @Override
    public boolean isCachingAllowed() {
        return false;
    }

    public void fetch(Map<String, String> headers, Callback callback) {
        headers.put("X-MERCHANT-APP-ID", deviceInfo.getPackageName());
        // X-APP-ID is the only header that is skipped when its value is missing. The others are
        // put with whatever value is returned.
        if (deviceInfo.getAppId() != null) {
            headers.put("X-APP-ID", deviceInfo.getAppId());
        }
        headers.put("X-APP-VERSION", deviceInfo.getAppVersionName());
        headers.put("X-DEVICE-MANUFACTURER", DeviceInfo.getDeviceManufacturer());
        headers.put("X-DEVICE-MODEL", DeviceInfo.getDeviceModel());
        headers.put("X-OS-VERSION", DeviceInfo.getSdkVersion());
        callback.onParamsFetched(headers);
    }
}
