package app.localization

import extensions.toLanguageCode
import helpers.LanguageTags
import helpers.matchesPrimaryPattern
import java.util.Locale

/**
 * Locale utility class
 */
internal object LocaleUtils {
    /**
     * Find a language of the set matching the language part of the one provided
     */
    @JvmStatic
    private fun findMatchingLocale(languages: Set<String>, language: String): String? {
        // Only whole entries equal, ignoring case, to the first split segment of language match,
        // so a region-qualified entry is never found here.
        return languages.firstOrNull { dialect -> dialect.equals(LanguageTags.parser.split(language, 0)[0], true) }
    }

    /**
     * Verify if a set of languages contain the language specified
     */
    @JvmStatic
    fun containsLocale(languages: Set<String>?, language: String?): Boolean {
        return when {
            // A null or empty set, or a null or blank language, never matches.
            languages.isNullOrEmpty() || language.isNullOrBlank() -> false
            else -> languages.any { dialect ->
                dialect.sameLanguage(language)
            }
        }
    }

    /**
     * Select compatible language:
     * - The locale exactly matches one of the processing languages
     * - A language match occurs in which case we look at available regions based on the provided map of countries
     * - Otherwise, no match occurred yet, look for any language available in case it has a matching prefix
     * - No match occurred
     */
    @JvmStatic
    fun resolveLanguage(languages: Set<String>?, countries: Map<String, String>?, locale: Locale?): String? = when {
        // When no language to process
        languages.isNullOrEmpty() || locale == null -> null
        else -> locale.toLanguageCode().let { langCode ->
            when {
                // When a supported language matches the language of the locale
                languages.any { dialect -> dialect.sameLanguage(langCode) } -> {
                    // Prefers the exact entry, then the region mapped in countries, then the first
                    // entry sharing the language part.
                    languages.firstOrNull { dialect -> dialect.equals(langCode, true) }
                        ?: countries?.get(locale.language)?.takeIf { it.isNotBlank() }?.let { countryCode ->
                            locale.language.plus("-$countryCode").let { similarLanguage ->
                                languages.firstOrNull { dialect -> dialect.equals(similarLanguage, true) }
                            }
                        }
                        ?: languages.firstOrNull { dialect -> dialect.sameLanguage(langCode) }
                }
                // Otherwise find any mapping possible
                else -> locale.language.let { languageCode ->
                    when {
                        // Map a region from configuration when available
                        !countries.isNullOrEmpty() -> {
                            // Find a match between default region and available languages
                            countries[languageCode]?.takeIf { it.isNotBlank() }?.let { countryCode ->
                                languageCode.plus("-$countryCode").takeIf { similarLanguage ->
                                    containsLocale(languages, similarLanguage)
                                }
                            }
                        }
                        else -> {
                            // No match, fall back to a language matching prefix
                            null
                        }
                    }
                } ?: findMatchingLocale(languages, locale.language)
            }
        }
    }

    /**
     * Verify if a language is compatible with another language, only checking the language part
     */
    @JvmStatic
    fun String?.sameLanguage(compatibleLanguage: String?): Boolean {
        return when {
            // False when either side is null or blank. Otherwise the tags match when equal
            // ignoring case, or when the parts before "-" are equal ignoring case.
            this.isNullOrBlank() || compatibleLanguage.isNullOrBlank() -> false
            else -> this.equals(compatibleLanguage, true) || LanguageTags.parser.firstPart(this, "-").equals(LanguageTags.parser.firstPart(compatibleLanguage, "-"), true)
        }
    }

    /**
     * Converts a language code to a locale object
     */
    fun toLocale(language: String?): Locale = when {
        // No language was provided
        !language.matchesPrimaryPattern() -> Locale.getDefault()
        // Language with region was provided
        LanguageTags.parser.hasRegion(language as String) -> {
            // Case is normalised with Locale.ENGLISH so the result does not depend on the device
            // locale. Input that fails the pattern check gets the device default locale instead.
            LanguageTags.parser.split(language, 0).let { parts ->
                Locale(parts[0].lowercase(Locale.ENGLISH), parts[1].uppercase(Locale.ENGLISH))
            }
        }
        else -> {
            Locale(language)
        }
    }
}
