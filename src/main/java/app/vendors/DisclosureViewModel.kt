/*
 * Holds one vendor's storage disclosures and a cursor over them, and turns disclosure fields and
 * fixed keys into translated text for the screen. setVendorDisclosures must run before anything
 * that reads the vendor name or the disclosure list, since both are lateinit. setIndex, goToNext
 * and goToPrevious move the cursor, and the current disclosure is looked up again on each move.
 * Style values come from the configuration theme and are read lazily on first use.
 */
package app.vendors

import androidx.lifecycle.ViewModel
import app.config.ConfigurationRepository
import app.localization.DateFormats
import app.localization.ResourcesHelper
import app.localization.TranslationManager
import app.style.StyleHelper
import consent.config.DeviceStorageDisclosure
import consent.config.VendorStorageDisclosures
import helpers.AppNameBinder
import helpers.DataProcessingFormatter
import io.didomi.sdk.Purpose
import io.didomi.sdk.y1_2

/**
 * Base ViewModel for vendor storage disclosures. It handles the look-up and formatting of
 * disclosure data for the UI.
 */
internal open class DisclosureViewModel(
    private val configurationRepository: ConfigurationRepository,
    private val languagesHelper: TranslationManager,
    private val resourcesHelper: ResourcesHelper,
    private val vendorRepository: y1_2
) : ViewModel() {
    /**
     * Reading either lateinit field before setVendorDisclosures throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vendorName: String
    private lateinit var disclosures: VendorStorageDisclosures
    /**
     * The index is not clamped, so it can leave the valid range. currentDisclosure is then null.
     * Example: with 3 disclosures at index 2, goToNext sets index 3 and null; goToPrevious returns
     * to index 2.
     */
    private var currentIndex: Int = 0
    private var currentDisclosure: DeviceStorageDisclosure? = null

    /**
     * The theme is fetched once, and the three style values below share it, so later configuration
     * changes are not picked up.
     */
    private val styleConfig by lazy {
        configurationRepository.getConfig().theme
    }
    private val titleColor: Int by lazy {
        StyleHelper.titleColor(styleConfig)
    }
    private val backgroundDrawable by lazy {
        StyleHelper.backgroundDrawable(resourcesHelper, styleConfig)
    }
    private val iconColor: Int by lazy {
        StyleHelper.iconColor(styleConfig)
    }

    fun getTitleColor() = titleColor

    /**
     * Only "cookie", "app" and "web" map to a translation key. Any other value, or null, returns
     * null, and the subclass's description then leaves out the type line.
     */
    fun getTypeLabel(disclosure: DeviceStorageDisclosure): String? {
        val typeTranslationKey = when (disclosure.type) {
            "cookie" -> "cookie_storage"
            "app" -> "app_storage"
            "web" -> "web_storage"
            else -> null
        }

        return typeTranslationKey?.let {
            languagesHelper.getTranslatedText(it)
        }
    }

    fun getTypeTitle(): String? = languagesHelper.getTranslatedText("type")

    fun getVendorName(): String = vendorName
    fun goToNext() {
        setIndex(currentIndex + 1)
    }

    fun goToPrevious() {
        setIndex(currentIndex - 1)
    }

    /**
     * The lookup happens before the index is stored, and an out-of-range index yields a null
     * current disclosure rather than an exception.
     */
    fun setIndex(index: Int) {
        currentDisclosure = getDisclosureAt(index)
        currentIndex = index
    }

    /**
     * Neither currentIndex nor currentDisclosure is reset here, so call setIndex afterwards to
     * point at the new list.
     */
    fun setVendorDisclosures(vendorName: String, disclosures: VendorStorageDisclosures) {
        this.vendorName = vendorName
        this.disclosures = disclosures
    }

    val hasCurrentDisclosure: Boolean
        get() = currentDisclosure != null

    val title: String
        get() = AppNameBinder.resolveAppName(configurationRepository, languagesHelper)

    /**
     * Joins the non-empty domain and the formatted positive max age with joinToString's default ",
     * ". Example: domain "a.com" with maxAgeSeconds 0 gives just "a.com", and both missing gives
     * an empty string.
     */
    open fun getDescription(disclosure: DeviceStorageDisclosure): String {
        val part1 = disclosure.domain?.takeIf { it.isNotEmpty() }

        val part2 = disclosure.maxAgeSeconds?.takeIf { it > 0 }?.let {
            DateFormats.formatQuantity(languagesHelper, it)
        }

        return listOfNotNull(part1, part2).joinToString()
    }

    val vendorsDataStorage
        get() = languagesHelper.getTranslatedText(
            "vendors_data_storage",
            replacements = mapOf("{vendorName}" to getVendorName())
        )

    /**
     * A null disclosure list counts as 0.
     */
    val disclosureCount: Int
        get() = disclosures.disclosures?.size ?: 0

    fun getDisclosures() = disclosures.disclosures

    fun getDomain(disclosure: DeviceStorageDisclosure) = disclosure.domain

    val domainLabel
        get() = languagesHelper.getTranslatedText("domain")

    /**
     * A null, zero or negative maxAgeSeconds returns null, so callers can drop the expiration
     * entirely.
     */
    fun getExpirationText(disclosure: DeviceStorageDisclosure): String? {
        val duration = disclosure.maxAgeSeconds?.takeIf { it > 0 } ?: return null
        val replacements = mapOf("{humanizedStorageDuration}" to DateFormats.formatDurationWithSeconds(languagesHelper, duration))
        return languagesHelper.getTranslatedText("period_after_data_is_stored", replacements = replacements)
    }

    val expirationLabel get() = languagesHelper.getTranslatedText("expiration")

    /**
     * getOrNull returns null for a negative or past-the-end index.
     */
    fun getDisclosureAt(index: Int): DeviceStorageDisclosure? = disclosures.disclosures?.getOrNull(index)

    fun getName(disclosure: DeviceStorageDisclosure) = disclosure.identifier

    val nameLabel
        get() = languagesHelper.getTranslatedText("name")

    val nextLabel get() = languagesHelper.getTranslatedText("next_storage")

    val previousLabel get() = languagesHelper.getTranslatedText("previous_storage")

    /**
     * Entries in purposes are looked up one by one, and results that come back null are discarded.
     * didomiPurposes are first turned into a set, which drops repeated ids, then looked up
     * together. The result lists the first group before the second.
     */
    protected fun getPurposes(disclosure: DeviceStorageDisclosure): List<Purpose> {
        val iabPurposes = disclosure.purposes?.mapNotNull { vendorRepository.u(it) } ?: emptyList()
        val didomiPurposes = disclosure.didomiPurposes?.let { vendorRepository.v(it.toSet()) } ?: emptyList()
        return iabPurposes + didomiPurposes
    }

    /**
     * The subclass overrides this with its own comma-joined, deduplicated list.
     */
    open fun getPurposesText(disclosure: DeviceStorageDisclosure): String {
        return DataProcessingFormatter.formatDataProcessings(languagesHelper, getPurposes(disclosure))
    }

    val usedForLabel: String?
        get() = languagesHelper.getTranslatedText("used_for_purposes")

    val background
        get() = backgroundDrawable

    fun getIconColor(): Int = iconColor
    fun getCurrentDisclosure(): DeviceStorageDisclosure? = currentDisclosure
    fun getCurrentIndex(): Int = currentIndex
}
