/*
 * Builds the string anew on each call from the package manager and the Build fields.
 */
package com.foxykeep.datadroid.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * User agent sent with every request: the package and its version, then the platform.
 */
public class UserAgentHelper {

    public static String getUserAgent(final Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version known
        }
        // Shape: "pkg/v (Linux; Android r; m)"; v is empty if the package lookup fails.
        return context.getPackageName() + "/" + version + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
