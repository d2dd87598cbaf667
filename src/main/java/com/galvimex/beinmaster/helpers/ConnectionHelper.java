/*
 * Reports whether the active network is connected, using the platform connectivity service; a
 * missing service or no active network both count as offline.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public class ConnectionHelper {

    public static boolean isConnected(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
