// Stand-in for the Nielsen App SDK's IAppNotifier callback (shipped under this obfuscated name in
// the app's build); the SDK is served by no registry.
package com.nielsen.app.sdk;

public interface q {
    void onAppSdkEvent(long timestamp, int code, String description);
}
