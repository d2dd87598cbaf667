/*
 * Exposes one text property, the optional translation of the additional data processing key, on
 * top of the shared repositories and language helper of the data processing view model.
 */
package purpose.ui

import app.config.ConfigurationRepository
import translations.LanguagesHelper
import events.EventsRepository
import viewmodel.DataProcessingViewModel

internal class AdditionalDataProcessingLabel(configurationRepository: ConfigurationRepository, eventsRepository: EventsRepository, languagesHelper: LanguagesHelper) : DataProcessingViewModel(configurationRepository, eventsRepository, languagesHelper) {
    val text: String
        get() = languagesHelper.translateOptional("additional_data_processing")
}
