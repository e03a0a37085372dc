package com.valdano.intent.sdk.core;

/** The storage service the SDK uses by default: the same store as StorageService. */
public class DefaultStorageService extends StorageService {
}
