/*
 * Context helpers for theme and resource lookups, permission checks, locale wrapping and logging
 * signing certificate digests. Each theme attribute reader obtains a one-entry TypedArray and
 * recycles it in finally, so the array is released even when the read throws.
 */
package com.galvimex.kotlin.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.util.Base64
import android.util.Log
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import java.security.MessageDigest
import java.util.Locale

fun Context.dpToPx(dp: Float) = resources.dpToPx(dp)

fun Context.getAttrColor(@AttrRes attr: Int): Int {
    val ta = obtainStyledAttributes(intArrayOf(attr))
    try {
        // Falls back to Color.BLACK only when the theme does not define the attribute.
        return ta.getColor(0, Color.BLACK)
    } finally {
        ta.recycle()
    }
}

fun Context.getAttrDimen(@AttrRes attr: Int): Float {
    val ta = obtainStyledAttributes(intArrayOf(attr))
    try {
        // Returns 0 when undefined; the value is already scaled to pixels by the display metrics.
        return ta.getDimension(0, 0F)
    } finally {
        ta.recycle()
    }
}

fun Context.getAttrDrawable(@AttrRes attr: Int): Drawable {
    val ta = obtainStyledAttributes(intArrayOf(attr))
    try {
        // Throws NullPointerException when the theme gives no drawable for the attribute.
        return ta.getDrawable(0)!!
    } finally {
        ta.recycle()
    }
}

fun Context.getColorInt(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context.getDrawableRes(@ColorRes resId: Int) = ContextCompat.getDrawable(this, resId)!!

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.lookupActivity(): Activity? {
    var ctx = this
    // Walks baseContext through ContextWrapper layers until an Activity appears; a context that is
    // neither an Activity nor a wrapper ends the walk with null.
    while (ctx !is Activity) {
        if (ctx is ContextWrapper) {
            ctx = ctx.baseContext
        } else {
            return null
        }
    }
    return ctx
}

@SuppressLint("PackageManagerGetSignatures")
fun Context.printPackageSignature(logTag: String = "PackageInfo") {
    // Any exception, including a null signingInfo or signatures hitting !!, is caught, so the call
    // may log nothing.
    try {
        // From API 28 signers come from signingInfo; older levels read the deprecated signatures
        // field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val info =
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)

            info.signingInfo!!.apkContentsSigners.forEach {
                // "SHA" selects SHA-1; each certificate's digest is logged Base64-encoded, one
                // line per signer.
                val md = MessageDigest.getInstance("SHA")
                md.update(it.toByteArray())
                Log.d(logTag, Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } else {
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)

            info.signatures!!.forEach {
                val md = MessageDigest.getInstance("SHA")
                md.update(it.toByteArray())
                Log.d(logTag, Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        }
    } catch (e: Exception) {

    }
}

/**
 * Returns null when the drawable cannot be loaded; otherwise it returns a mutated, tinted wrapper.
 */
fun Context.tintDrawableByColor(@DrawableRes drawableRes: Int, @ColorInt colorInt: Int) =
    ContextCompat.getDrawable(this, drawableRes)?.let {
        it.tintDrawableByColor(colorInt)
    }

/**
 * Resolves the color resource to an int first, then tints as above.
 */
fun Context.tintDrawableByColorId(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int): Drawable? =
    tintDrawableByColor(drawableRes, ContextCompat.getColor(this, colorRes))

/**
 * Wrap this context to have the given [newLocale].
 */
@Suppress("DEPRECATION")
fun Context.wrapLocale(newLocale: Locale): Context {
    var context = this
    val res = context.resources
    val configuration = res.configuration
    when {
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
            when {
                // API 24 and later also set the process-wide default LocaleList, which affects
                // more than the returned context.
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N -> {
                    configuration.setLocale(newLocale)

                    val localeList = LocaleList(newLocale)
                    LocaleList.setDefault(localeList)
                    configuration.setLocales(localeList)

                    // The new locale applies only through the returned context, so callers must
                    // use the return value.
                    context = context.createConfigurationContext(configuration)
                }
                else -> {
                    configuration.setLocale(newLocale)
                    context = context.createConfigurationContext(configuration)
                }
            }
        }
        else -> {
            // Below API 17 there is no configuration context, so the shared Resources are updated
            // in place.
            configuration.locale = newLocale
            res.updateConfiguration(configuration, res.displayMetrics)
        }
    }
    // Every branch returns the chosen context inside a new ContextWrapper.
    return ContextWrapper(context)
}
