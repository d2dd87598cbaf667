/*
 * Holds the DataProcessing chosen for display and turns it into a formatted title and three
 * translated labels through languagesHelper.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import config.ConfigurationRepository
import consent.getDescriptionKey
import consent.getLegalDescriptionKey
import consent.getNameKey
import events.EventsRepository
import formatting.TitleFormatter
import io.didomi.sdk.models.DataProcessing
import localization.LanguagesHelper

/**
 * Exposes the title and the translated labels of the selected [DataProcessing].
 */
internal open class DataProcessingViewModel constructor(
    private val configurationRepository: ConfigurationRepository,
    eventsRepository: EventsRepository,
    protected val languagesHelper: LanguagesHelper
) : ViewModel() {

    /**
     * This must be assigned before any label getter runs, or that getter throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedItem: DataProcessing

    fun buildTitle(): String = TitleFormatter.format(
        configurationRepository = configurationRepository,
        languagesHelper = languagesHelper
    )

    /**
     * The objection label is translated from the name key, the consent label from the description
     * key, and the legitimate-interest label from the legal description key.
     */
    fun getObjectionLabel(): String = languagesHelper.translate(
        selectedItem.getNameKey()
    )

    fun getConsentLabel(): String = languagesHelper.translate(
        selectedItem.getDescriptionKey()
    )

    fun getLegitimateInterestLabel(): String = languagesHelper.translate(
        selectedItem.getLegalDescriptionKey()
    )
}
