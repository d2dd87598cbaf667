// Stand-in for the Quantcast measurement SDK's QuantcastClient (shipped under this obfuscated name
// in the app's build); the SDK is served by no registry. It keeps the session the app opens and
// closes with its activities, and sends nothing.
package com.quantcast.measurement.service;

import android.app.Activity;
import android.content.Context;

public final class n_2 {

    private static String apiKey;
    private static int activeActivities;

    private n_2() {
    }

    /** activityStart(context, apiKey, userId, labels): opens the session with the app's key. */
    public static synchronized void g(Context context, String key, String userId, String[] labels) {
        apiKey = key;
    }

    /** activityStart(activity) */
    public static synchronized void b(Activity activity) {
        if (apiKey != null) {
            activeActivities++;
        }
    }

    /** activityStop() */
    public static synchronized void d() {
        if (activeActivities > 0) {
            activeActivities--;
        }
    }
}
