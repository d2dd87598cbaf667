/*
 * Provides Resources and TypedArray helpers: converting dp to pixels with the current display
 * metrics, running a block on a TypedArray and recycling it even when the block throws, and
 * forcing a locale into this Resources' configuration.
 */
package com.galvimex.kotlin.extensions

import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.LocaleList
import android.util.TypedValue
import java.util.Locale

fun Resources.dpToPx(dp : Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

inline fun <T> TypedArray.use(block: (TypedArray) -> T) : T =
    try {
        block(this)
    } finally {
        recycle()
    }

fun Resources.wrapLocale(locale: Locale) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val oldLocales = configuration.locales

        // The requested locale goes first, followed by the previous locales of other languages
        val newSet = mutableListOf<Locale>(locale)
        // On API 24 and later, the list becomes the requested locale followed by old locales of
        // other languages; for example, old [fr-FR, en-US] with en-GB gives [en-GB, fr-FR].
        for (index in 0 until oldLocales.size()) {
            if (locale.language != oldLocales[index].language) {
                newSet.add(oldLocales[index])
            }
        }

        configuration.setLocales(LocaleList(*newSet.toTypedArray()))
    } else {
        @Suppress("DEPRECATION")
        configuration.locale = locale
    }
    @Suppress("DEPRECATION")
    updateConfiguration(configuration, displayMetrics)
}
