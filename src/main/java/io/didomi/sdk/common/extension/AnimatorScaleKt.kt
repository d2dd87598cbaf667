/*
 * Reads the system animator duration scale and falls back to 1 when the setting is unset or below
 * API 17.
 */
package io.didomi.sdk.common.extension

import android.content.Context
import android.os.Build
import android.provider.Settings

internal fun Context.getAnimatorDurationScale(): Float {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    } else {
        1f
    }
}
