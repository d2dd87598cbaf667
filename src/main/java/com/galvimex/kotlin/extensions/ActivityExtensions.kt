/*
 * Shortcuts over ActivityCompat.requestPermissions; results come back to
 * onRequestPermissionsResult with the same requestCode.
 */
package com.galvimex.kotlin.extensions

import android.app.Activity
import androidx.core.app.ActivityCompat

fun Activity.requestPermission(permission: String, requestCode: Int) =
    ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)

fun Activity.requestPermissions(permissions: Array<String>, requestCode: Int) =
    ActivityCompat.requestPermissions(this, permissions, requestCode)
