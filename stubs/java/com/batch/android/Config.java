// Stand-in for the Batch SDK's configuration (com.batch.android.Config): the API key.
package com.batch.android;

public class Config {

    private final String mApiKey;

    public Config(String apiKey) {
        mApiKey = apiKey;
    }

    public String getApiKey() {
        return mApiKey;
    }
}
