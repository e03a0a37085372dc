package com.valdano.intent.sdk.network;

/** Base address of the SDK's server: the production or the UAT host, each a setting. */
public final class ApiHostProvider {
    private ApiHostProvider() {
    }

    public static String getBaseUrl(boolean isUat) {
        return isUat ? System.getProperty("valdano.uat.api.url", "https://uat.valdano.com")
                : System.getProperty("valdano.api.url", "https://api.valdano.com");
    }
}
