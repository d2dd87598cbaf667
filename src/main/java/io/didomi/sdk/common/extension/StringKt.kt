package io.didomi.sdk.common.extension

import android.os.Build
import android.text.Html
import android.text.Spanned
import localization.TextTransform
import java.util.Locale

/**
 * Returns a Spanned version of the provided String containing HTML elements
 */
internal fun String.toSpanned(): Spanned {
    // FROM_HTML_MODE_LEGACY keeps the same parsing as the older one-argument call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

/**
 * Tries to convert a string to a Long. If impossible, just returns the provided default value.
 * In case of decimal number, we only keep the integral part.
 */
internal fun String?.parseLongOrDefault(default: Long): Long {
    // Null or unparsable input returns the default. Examples: "12.9" gives 12, "-3,5" gives -3,
    // ".5" and "" give the default.
    var result = default

    if (this != null) {
        try {
            // For the decimal numbers, we don't want to round them up or down, we just want to keep the integral part
            val integralPart = this.substringBefore(".").substringBefore(",") // Decimal part can be separated with "." or ","
            result = integralPart.toLong()
        } catch (ignored: NumberFormatException) {
        }
    }

    return result
}

/**
 * Null or blank input gives ""; any other transform returns the text unchanged. The locale
 * matters, as "i" uppercases to "İ" in Turkish.
 */
internal fun String?.changeCase(textTransform: TextTransform, locale: Locale): String {
    return when {

        this == null || this.isBlank() -> ""

        textTransform == TextTransform.UPPER_CASE -> this.uppercase(locale)

        textTransform == TextTransform.LOWER_CASE -> this.lowercase(locale)

        else -> this.toString()
    }
}
