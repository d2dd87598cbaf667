/*
 * Builds DisclosureViewModel instances by pulling one value from each of four injected providers
 * and passing them to the view model constructor. The create method and the public constructor do
 * the same wiring, while newInstance skips providers and takes the values directly.
 */
package app.vendors;

import app.config.DidomiConfigLoader;
import app.localization.ResourcesHelper;
import app.localization.TranslationManager;

import io.didomi.sdk.VendorRepository;

public final class ConsentFactory implements javax.inject.Provider {
    /**
     * Field names don't follow their types: consentProvider supplies the config loader,
     * noticeProvider the translations, preferencesProvider the resources helper and
     * settingsProvider the vendor repository.
     */
    private final javax.inject.Provider<DidomiConfigLoader> consentProvider;

    private final javax.inject.Provider<TranslationManager> noticeProvider;

    private final javax.inject.Provider<ResourcesHelper> preferencesProvider;

    private final javax.inject.Provider<VendorRepository> settingsProvider;

    public ConsentFactory(javax.inject.Provider<DidomiConfigLoader> consentProvider,
                          javax.inject.Provider<TranslationManager> noticeProvider,
                          javax.inject.Provider<ResourcesHelper> preferencesProvider,
                          javax.inject.Provider<VendorRepository> settingsProvider) {
        this.consentProvider = consentProvider;
        this.noticeProvider = noticeProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
    }

    public static ConsentFactory create(
            javax.inject.Provider<DidomiConfigLoader> consentProvider,
            javax.inject.Provider<TranslationManager> noticeProvider,
            javax.inject.Provider<ResourcesHelper> preferencesProvider,
            javax.inject.Provider<VendorRepository> settingsProvider) {
        return new ConsentFactory(consentProvider, noticeProvider, preferencesProvider, settingsProvider);
    }

    public static DisclosureViewModel newInstance(
        DidomiConfigLoader consentConfig,
        TranslationManager noticeTranslations,
        ResourcesHelper preferencesTranslations,
        VendorRepository internalSettings) {
    return new DisclosureViewModel(consentConfig, noticeTranslations, preferencesTranslations, internalSettings);
   }

    @Override
    public DisclosureViewModel get() {
        // Each call asks every provider once, in constructor order, and builds a new view model;
        // whether the dependencies are shared depends on what the providers return.
        return newInstance(consentProvider.get(), noticeProvider.get(), preferencesProvider.get(), settingsProvider.get());
    }
}
