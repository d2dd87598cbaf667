/*
 * Formats a Locale as language or language-country, e.g. "en" with "US" gives "en-US".
 */
package app.locale

import java.util.Locale

internal fun Locale.toLocaleTag(): String {
    if (language.isBlank()) {
        return ""
    }
    return if (country.isBlank()) {
        language
    } else {
        "$language-$country"
    }
}
