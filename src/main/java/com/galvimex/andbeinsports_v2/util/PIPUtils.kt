/*
 * Reports whether the app ops service allows picture-in-picture for this process's uid under a
 * fixed package name, picking the check call by API level.
 */
package com.galvimex.andbeinsports_v2.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process

object PIPUtils {
    // True when the picture-in-picture app op is allowed for the app
    fun isScreenReaderActiveAndTroublesome(activity: Activity): Boolean {
        // The cast is nullable, so a missing service makes the comparison null == MODE_ALLOWED,
        // which is false.
        val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 29 unsafeCheckOpNoThrow replaces the deprecated checkOpNoThrow; both report
            // a denied op as a mode rather than throwing.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps?.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    "com.zalvara.andcontent"
                ) == AppOpsManager.MODE_ALLOWED
            } else {
                appOps?.checkOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    Process.myUid(),
                    "com.zalvara.andcontent"
                ) == AppOpsManager.MODE_ALLOWED
            }
        } else {
            // The picture-in-picture op string exists only from API 26, so older devices get
            // false.
            false
        }
    }
}
