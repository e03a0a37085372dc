/*
 * Hands out one random UUID per installation. The first call creates it and saves it under
 * "device_id" in StorageService, and later calls read that same value back.
 */
package com.valdano.intent.sdk.device;

import android.content.Context;

import com.valdano.intent.sdk.contracts.iDeviceIdListener;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;
import com.valdano.intent.sdk.core.StorageService;

import java.util.UUID;

/** The SDK's id of this installation: made once, then kept in the SDK's storage. */
public class DeviceIdProvider implements ObjectFactoryInitializable {
    private ObjectFactory objectFactory;

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        this.objectFactory = objectFactory;
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }

    /**
     * Synchronized so that two first calls on one provider cannot both find no id and store two
     * different UUIDs. The listener runs on the caller's thread before this method returns.
     */
    public synchronized void getDeviceId(Context context, iDeviceIdListener listener) {
        StorageService storage = objectFactory.get(StorageService.class);
        String deviceId = storage.get("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            storage.put("device_id", deviceId);
        }
        listener.onDeviceIdAvailable(deviceId);
    }
}
