/*
 * Registers a receiver for connectivity-change broadcasts on a context and shows a short
 * connection-error toast whenever a change arrives while no network is connected. The caller pairs
 * register and unregister; removing a receiver that was never registered is tolerated.
 */
package com.galvimex.beinmaster.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.galvimex.beinmaster.AppResources;

/**
 * Watches connectivity while a screen is resumed: the screen registers a {@link NetworkListener}
 * and unregisters it when paused; losing the connection shows the connection error.
 */
public class NetworkHelper {

    public static void register(Context context, NetworkListener listener) {
        context.registerReceiver(listener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregister(Context context, NetworkListener listener) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a pause without a prior resume is simply ignored.
        try {
            context.unregisterReceiver(listener);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
    }

    public static class NetworkListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectionHelper.isConnected(context)) {
                Toast.makeText(context, AppResources.StringResources.connexion_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
