package app.localization

import app.config.ConfigurationRepository
import extensions.toLanguageCode
import helpers.matchesPrimaryPattern
import io.didomi.sdk.Logger
import io.didomi.sdk.common.extension.changeCase
import java.util.Locale

/**
 * A translation manager which is used to localize the application
 */
internal open class TranslationManager(
    private val configurationRepository: ConfigurationRepository,
    private val resourcesHelper: ResourcesHelper
) {
    /**
     * Starts as the device locale; init replaces it through selectLanguage before any text is
     * read.
     */
    private var locale: Locale = Locale.getDefault()

    // Local copy of macros replaced in text translations with our values
    private lateinit var macros: Map<String, String>

    // Local copy of translations provided in the configuration
    private lateinit var consolidatedTexts: Map<String, Map<String, String>>

    // Local copy of translations provided in the configuration
    // only contains keys defined under "texts" in configuration object
    private lateinit var textsConfiguration: Map<String, Map<String, String>>

    // Local copy of translations which can be retrieved from the properties of the configuration object
    private lateinit var distributedTexts: Map<String, Map<String, String>>

    // Primary language, just for the sake of not having to compute it more than once...
    private val primaryLanguage: String by lazy {
        // Lazy, so it is read once from the configuration present at first use and refresh() does
        // not recompute it. The order is current config default, then master config default, then
        // "en".
        configurationRepository.config?.languages?.defaultLanguage
            ?: configurationRepository.masterConfig?.languages?.defaultLanguage
            ?: DEFAULT_LANGUAGE
    }

    // Supported languages, just for the sake of not having to compute it more than once...
    private val supportedLanguages: Set<String> by lazy {
        // Only languages enabled in the current config whose language part also appears in the
        // master enabled list are kept. A null list on either side gives an empty set. Like
        // primaryLanguage, this is fixed after first use.
        val languages = configurationRepository.config?.languages?.enabled ?: emptySet()
        val enabledLanguages = configurationRepository.masterConfig?.languages?.enabledLanguages ?: emptySet()
        languages
            .filter { language ->
                LocaleUtils.containsLocale(enabledLanguages, language)
            }
            .toSet()
    }

    /**
     * The lateinit maps are only assigned in loadTexts, so any text getter used before it finishes
     * throws UninitializedPropertyAccessException.
     */
    init {
        // Load the translations and apply locale
        selectLanguage()
        loadTexts()
    }

    /**
     * Add macros and change case of translation
     */
    private fun applyMacros(text: String?, macros: Map<String, String>, case: TextTransform): String? = when {
        // Null stays null so callers can fall back with the elvis operator. Blank text becomes "",
        // which takeIf callers reject.
        text == null -> null
        text.isBlank() -> ""
        else -> {
            var result = text
            // The percent form is replaced first, so "%{websiteName}" becomes "Shop" rather than
            // "%Shop". A macro with a null or blank value is skipped, so its placeholder stays in
            // the text.
            macros.forEach { (macro, value) ->
                if (!value.isNullOrBlank()) {
                    // Support macros and text surrounded by percentages
                    result = result.replace("%$macro", value).replace(macro, value)
                }
            }
            // Case is changed after substitution, so inserted values are transformed too.
            result.changeCase(case, getLocale())
        }
    }

    /**
     * Prepare a distributed collection of translations from the configuration
     */
    private fun buildDistributedTexts(): Map<String, Map<String, String>> = mutableMapOf<String, Map<String, String>>().apply {
        // A missing property is stored as an empty map. For these keys getTextsForKey then returns
        // an empty map rather than null, and lookups fall through to the next source.
        configurationRepository.config?.preferences?.content?.let { content ->
            putAll(
                mapOf(
                    "preferences.content.agreeToAll" to (content.agreeToAll ?: emptyMap()),
                    "preferences.content.disagreeToAll" to (content.disagreeToAll ?: emptyMap()),
                    "preferences.content.save" to (content.save ?: emptyMap()),
                    "preferences.content.text" to (content.text ?: emptyMap()),
                    "preferences.content.title" to (content.title ?: emptyMap()),
                    "preferences.content.textVendors" to (content.textVendors ?: emptyMap()),
                    "preferences.content.subTextVendors" to (content.subTextVendors ?: emptyMap())
                )
            )
        }
        // Same rule as above: absent notice texts become empty maps under their keys.
        configurationRepository.config?.notice?.content?.let { content ->
            putAll(
                mapOf(
                    "notice.content.notice" to (content.noticeText ?: emptyMap()),
                    "notice.content.dismiss" to (content.dismiss ?: emptyMap()),
                    "notice.content.learnMore" to (content.learnMore ?: emptyMap())
                )
            )
        }
    }

    /**
     * Merge the macros defined for the TranslationManager with the new macros provided
     */
    private fun mergeMacros(otherMacros: Map<String, String>?): Map<String, String> = macros.toMutableMap().apply {
        // Caller macros override built-in ones on equal keys because putAll runs after the copy.
        if (!otherMacros.isNullOrEmpty()) {
            // Copy the macros from external source
            putAll(otherMacros)
        }
    }

    /**
     * Prepare our local copy of macros which are used in text translations
     */
    private fun buildMacros(): Map<String, String> = configurationRepository.config?.app.let { appConfig ->
        mapOf(
            "{privacyPolicyURL}" to (appConfig?.privacyPolicyUrl ?: ""),
            "{websiteName}" to (appConfig?.name ?: ""),
            "\"{website_name}\"" to (appConfig?.name ?: "")
        )
    }

    /**
     * Primary language to fallback to
     */
    private fun getPrimaryLanguage(): String {
        return primaryLanguage
    }

    /**
     * Supported languages
     */
    private fun getSupportedLanguages(): Set<String> {
        return supportedLanguages
    }

    /**
     * Select the language to use
     */
    private fun selectLanguage() {
        val countries = configurationRepository.masterConfig?.languages?.countries
        // Computed before resolving so the fallback below needs no second lookup. Matching is by
        // language part only.
        val isPrimaryLanguageSupported = LocaleUtils.containsLocale(getSupportedLanguages(), getPrimaryLanguage())

        // The result may be null when nothing matches. It is only used when it passes
        // matchesPrimaryPattern; otherwise the fallbacks below apply.
        LocaleUtils.resolveLanguage(getSupportedLanguages(), countries, Locale.getDefault()).let { newLanguage ->

            when {
                newLanguage.matchesPrimaryPattern() -> {
                    // When the OS's default language is available, use it
                    setLocale(LocaleUtils.toLocale(newLanguage))
                }
                isPrimaryLanguageSupported -> {
                    // OK, this is not possible, default back to the primary language
                    setLocale(LocaleUtils.toLocale(getPrimaryLanguage()))
                }
                // toSet keeps iteration order, so this is the first enabled language in
                // configuration order that passed the master filter.
                getSupportedLanguages().isNotEmpty() -> {
                    // At this point, just take the first supported language
                    setLocale(LocaleUtils.toLocale(getSupportedLanguages().first()))
                }
                else -> {
                    // Nothing is defined, go with the default language of the master configuration
                    val langCode = configurationRepository.masterConfig?.languages?.defaultLanguage ?: DEFAULT_LANGUAGE
                    // Reached only when no language is supported. The master default is applied
                    // without checking that it is enabled.
                    setLocale(LocaleUtils.toLocale(langCode))
                }
            }
        }
    }

    /**
     * Load the texts from configuration
     */
    private fun loadTexts() {
        // Create an inner dictionary from the configuration properties
        distributedTexts = buildDistributedTexts()

        // Get a local copy of the texts at root from the configuration
        textsConfiguration = configurationRepository.config?.texts ?: emptyMap()

        // Grab all the strings from description and prefill with default strings
        consolidatedTexts = distributedTexts.toMutableMap().apply {
            // Entries under "texts" replace same-named property entries because putAll runs
            // second.
            putAll(textsConfiguration)
        }

        // Prepare the list of macros available by the TranslationManager
        macros = buildMacros()
    }

    /**
     * Get custom text defined as part of subtext, upon missing language an empty string will be returned
     */
    fun getCustomText(subtext: Map<String, String>?): String {
        // Same as getCustomTranslation with no case change.
        return getCustomTranslation(subtext)
    }

    /**
     * Get custom translation defined as part of subtext, must match the current language.
     * Case is applied on the text. Should be a custom translation we should just
     * return the value without fallbacks, this is what we want to do here.
     */
    open fun getCustomTranslation(subtext: Map<String, String>?, transform: TextTransform = TextTransform.NONE): String {
        // Exact lookup on the current language code only. There is no primary-language fallback,
        // and a missing entry gives "".
        return subtext?.get(getLanguageCode())?.run {
            this.changeCase(transform, getLocale())
        } ?: ""
    }

    /**
     * Get custom translation defined as part of subtext, must match one of currently supported languages
     * Macros and content applied on the text.
     */
    open fun getCustomTranslationWithDefault(subtext: Map<String, String>?, key: String, transform: TextTransform = TextTransform.NONE): String {
        // A blank entry yields "", which is non-null and returned as is. Only a missing entry
        // falls back to the resource string for key.
        return applyMacros(subtext?.get(getLanguageCode()), macros, transform) ?: getTranslation(key, transform)
    }

    /**
     * Retrieve the language code of the current language set to the TranslationManager
     */
    open fun getLanguageCode(): String {
        return getLocale().toLanguageCode()
    }

    open fun getLocale(): Locale {
        return locale
    }

    /**
     * Retrieve a collection of string translations from a local copy of translations
     */
    open fun getTextsForKey(key: String): Map<String, String>? {
        // Null for unknown keys. Property keys with no configured text return an empty map.
        return consolidatedTexts[key]
    }

    /**
     * Extract the translated text in the consolidated texts
     */
    open fun getTranslatedText(key: String, transform: TextTransform = TextTransform.NONE, macros: Map<String, String>? = null): String {
        // Enumerate translations for the key
        return applyMacros(getTextsForKey(key)?.get(getLanguageCode()), mergeMacros(macros), transform)?.takeIf { text ->
            // Return if valid text
            text.isNotBlank()
        } ?: applyMacros(getTextsForKey(key)?.get(getPrimaryLanguage()), mergeMacros(macros), transform)?.takeIf { text ->
            // Return if valid text
            text.isNotBlank()
        } ?: getTranslation(
            key,
            transform = transform,
            macros = macros,
            language = getLanguageCode()
        ).takeIf { text ->
            text.isNotBlank()
        } ?: getTranslation(
            key,
            transform = transform,
            macros = macros,
            language = getPrimaryLanguage()
        ).takeIf { text ->
            text.isNotBlank()
        } ?: key
    }

    /**
     * Extract the translated text in the XML string resource files, the key is returned when no resource is found
     */
    open fun getTranslation(key: String?, transform: TextTransform = TextTransform.NONE, macros: Map<String, String>? = null, language: String = getLanguageCode()): String = when {
        // Empty or blank key gives empty result
        key.isNullOrBlank() -> ""
        // Not empty key
        else -> {
            // Apply the macros on a valid string
            resourcesHelper.getResourceString(key, language)?.let { text ->
                applyMacros(text, mergeMacros(macros), transform)
            } ?: key
        }
    }

    /**
     * Refresh the TranslationManager by selecting the language and reloading the texts
     */
    open fun refresh() {
        // Selects the language to use
        selectLanguage()

        // Loads the texts from configuration
        loadTexts()
    }

    /**
     * Every locale change in this class goes through here.
     */
    protected open fun setLocale(locale: Locale) {
        this.locale = locale
    }

    /**
     * Set the language in the TranslationManager
     * Manually, only a subset of these languages can be set
     */
    open fun setLanguage(languageCode: String): Boolean {
        // Verify format for the language
        if (languageCode.matchesPrimaryPattern()) {
            // Select best match
            LocaleUtils.resolveLanguage(getSupportedLanguages(), configurationRepository.masterConfig?.languages?.countries, LocaleUtils.toLocale(languageCode)).also { newLanguage ->
                if (newLanguage.matchesPrimaryPattern()) {
                    // Verify if the language is enabled
                    return try {
                        // The lazy language sets are not recomputed; only the locale and the text
                        // maps change.
                        setLocale(LocaleUtils.toLocale(newLanguage))
                        loadTexts()
                        true
                    } catch (e: Exception) {
                        // Log error
                        Logger.error("Error, language '$newLanguage' is not supported.")
                        // Fallback
                        refresh()
                        // After a failure, refresh() has re-selected the language from the device
                        // locale, so the requested language is not kept.
                        false
                    }
                } else {
                    // Falls through to the shared return false below.
                    Logger.error("Error, language '$languageCode' is not supported or not enabled.")
                }
            }
        } else {
            Logger.error("Error, language '$languageCode' doesn't fit the requested format")
        }
        return false
    }

    companion object {
        /**
         * Last resort when neither configuration defines a default language.
         */
        private const val DEFAULT_LANGUAGE = "en"
    }
}
