package app.localization

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import app.localization.LocaleUtils.sameLanguage

/**
 * Loads the texts resources for a requested language.
 */
internal open class ResourcesHelper(private val context: Context) {
    /**
     * Tag of the locale the cached resources were built for. Since getResourceString compares only
     * the language part, switching between regions of one language keeps the cached resources.
     */
    private var language: String? = null

    private lateinit var resources: Resources

    init {
        // Runs while language is still null, so resources exist before any language is requested.
        applyLocale(language)
    }

    /**
     * Override the current locale
     */
    private fun applyLocale(languageTag: String?) {
        // The context configuration is copied so the app-wide configuration is not modified.
        val config = Configuration(context.resources.configuration)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(LocaleUtils.toLocale(languageTag))
        } else {
            config.locale = LocaleUtils.toLocale(languageTag)
        }
        // API 17+ derives resources from a configuration context; older versions build a
        // standalone Resources from the same assets and metrics.
        resources = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val localizedContext = context.createConfigurationContext(config)
            localizedContext.resources
        } else {
            Resources(context.resources.assets, context.resources.displayMetrics, config)
        }
        // The tag is read back from the applied configuration rather than the argument, so it
        // records the locale actually in use.
        language = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                // Get the language code including region and script
                config.locales[0].toLanguageTag()
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                // Get the language code including region and script
                config.locale.toLanguageTag()
            }
            else -> {
                // Create our own language code
                when {
                    // Before API 21 Locale has no toLanguageTag, so the tag is built by hand, e.g.
                    // "en" or "en-US".
                    config.locale.country.isNullOrBlank() -> config.locale.language
                    else -> config.locale.language + '-' + config.locale.country
                }
            }
        }
    }

    open fun getDensity(): Float {
        return resources.displayMetrics.density
    }

    /**
     * Get a string resource based on the provided language code
     */
    open fun getResourceString(resourceName: String, languageTag: String?): String? {
        // Compute the new language tag to work with
        if (!languageTag.sameLanguage(language)) {
            // Language needs to be updated
            applyLocale(languageTag)
        }
        // Resource names carry a "didomi_" prefix, e.g. "save" becomes "didomi_save".
        // getIdentifier returns 0 when absent, which maps to null.
        String.format("didomi_%s", resourceName).let { id ->
            return resources.getIdentifier(id, "string", context.packageName).takeIf { stringId ->
                stringId != 0
            }?.let { reference ->
                resources.getString(reference)
            }
        }
    }
}
