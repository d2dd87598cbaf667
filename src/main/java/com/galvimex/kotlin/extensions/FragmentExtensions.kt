/*
 * Fragment helpers for colors, permissions and arguments that go through the fragment's context,
 * so most of them yield null or false while the fragment is detached.
 */
package com.galvimex.kotlin.extensions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Returns true only when every permission is already granted. Otherwise it requests the whole
 * permissions array and returns false, and the answer arrives in onRequestPermissionsResult. A
 * detached fragment gets false with no request.
 */
fun Fragment.checkPermission(requestCode: Int, vararg permissions: String): Boolean {
    return context?.let { context ->
        val permissionsToRequest = mutableListOf<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(it)
            }
        }

        if (!permissionsToRequest.isEmpty()) {
            requestPermissions(permissions, requestCode)

            return false
        }

        return true
    } ?: false
}

/**
 * Throws when the fragment is not attached; getColorIntSafe returns null instead.
 */
fun Fragment.getColorInt(@ColorRes colorRes: Int) = context!!.getColorInt(colorRes)

fun Fragment.getColorIntSafe(@ColorRes colorRes: Int) = context?.getColorInt(colorRes)

fun Fragment.getName() = javaClass.simpleName

fun Fragment.hasPermission(permission: String): Boolean = context?.hasPermission(permission)
    ?: false

fun Fragment.requestPermission(permission: String, requestCode: Int) =
    requestPermissions(arrayOf(permission), requestCode)

fun <T : Fragment> T.withArguments(init: Bundle.() -> Unit): T {
    // Replaces any existing arguments with a fresh Bundle filled by init, and returns the same
    // fragment for chaining.
    arguments = Bundle().apply { init() }
    return this
}
