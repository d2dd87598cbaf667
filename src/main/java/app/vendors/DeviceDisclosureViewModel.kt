/*
 * Extends the disclosure view model so that one device storage disclosure is shown as labelled,
 * translated lines. It builds a title from the disclosure chosen through the base class's
 * setIndex, and it overrides the description and purposes text to use its own line layout and
 * deduplication.
 */
package app.vendors

import app.config.ConfigurationRepository
import app.localization.ResourcesHelper
import app.localization.TextTransform
import app.localization.TranslationManager
import consent.config.DeviceStorageDisclosure
import helpers.DataProcessingFormatter
import io.didomi.sdk.y1_2

internal class DeviceDisclosureViewModel(
    configurationRepository: ConfigurationRepository,
    private val languagesHelper: TranslationManager,
    resourcesHelper: ResourcesHelper,
    vendorRepository: y1_2
) : DisclosureViewModel(configurationRepository, languagesHelper, resourcesHelper, vendorRepository) {

    /**
     * Reads the disclosure last chosen through setIndex, goToNext or goToPrevious. It changes only
     * after one of those is called.
     */
    val deviceStorageTitle
        get() = languagesHelper.getTranslation(
            "device_storage",
            transform = TextTransform.UPPER_CASE
        ) + ": " + getCurrentDisclosure()?.identifier

    /**
     * Adds one "label: value" line per field, in a fixed order, and skips fields that are null or
     * empty. Expiration appears only when maxAgeSeconds is above zero, because getExpirationText
     * returns null otherwise. Example: identifier "sid", type "cookie", no domain, maxAgeSeconds 0
     * and no purposes give two lines, Name and Type.
     */
    override fun getDescription(disclosure: DeviceStorageDisclosure): String {
        val lines = mutableListOf<String>()
        disclosure.identifier?.takeIf { it.isNotEmpty() }?.let {
            lines.add("${languagesHelper.getTranslatedText("name")}: $it")
        }
        getTypeLabel(disclosure)?.takeIf { it.isNotEmpty() }?.let {
            lines.add("${languagesHelper.getTranslatedText("type")}: $it")
        }
        disclosure.domain?.takeIf { it.isNotEmpty() }?.let {
            lines.add("${languagesHelper.getTranslatedText("domain")}: $it")
        }
        getExpirationText(disclosure)?.let {
            lines.add("${languagesHelper.getTranslatedText("expiration")}: $it")
        }
        getPurposesText(disclosure).takeIf { it.isNotEmpty() }?.let {
            lines.add("${languagesHelper.getTranslatedText("used_for_purposes")}: $it")
        }
        return DataProcessingFormatter.joinWithOptionalPrefix(lines)
    }

    /**
     * toSet drops repeated translations and keeps first-seen order. So two purposes whose
     * translations are both "Analytics" produce "Analytics" once.
     */
    override fun getPurposesText(disclosure: DeviceStorageDisclosure): String {
        return getPurposes(disclosure).map { purpose ->
            languagesHelper.getTranslation(purpose.j())
        }.toSet()
            .joinToString(", ")
    }
}
