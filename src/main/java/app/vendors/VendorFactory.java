/*
 * Builds DeviceDisclosureViewModel instances from four injected providers: config loader,
 * translation manager, resources helper and vendor repository. get() reads each provider once and
 * passes the values to newInstance, which calls the view model constructor; create and the
 * constructor wire the same four providers.
 */
package app.vendors;

import app.config.DidomiConfigLoader;
import app.localization.ResourcesHelper;
import app.localization.TranslationManager;

import io.didomi.sdk.VendorRepository;

public final class VendorFactory implements javax.inject.Provider {
    private final javax.inject.Provider<DidomiConfigLoader> configLoaderProvider;

    private final javax.inject.Provider<TranslationManager> translationManagerProvider;

    private final javax.inject.Provider<ResourcesHelper> resourcesHelperProvider;

    private final javax.inject.Provider<VendorRepository> vendorRepositoryProvider;

    public VendorFactory(javax.inject.Provider<DidomiConfigLoader> configLoaderProvider,
                         javax.inject.Provider<TranslationManager> translationManagerProvider,
                         javax.inject.Provider<ResourcesHelper> resourcesHelperProvider,
                         javax.inject.Provider<VendorRepository> vendorRepositoryProvider) {
        this.configLoaderProvider = configLoaderProvider;
        this.translationManagerProvider = translationManagerProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    /**
     * Parameter names differ from the fields but map by position: consentProvider to
     * configLoaderProvider, noticeProvider to translationManagerProvider, preferencesProvider to
     * resourcesHelperProvider and settingsProvider to vendorRepositoryProvider.
     */
    public static VendorFactory create(
            javax.inject.Provider<DidomiConfigLoader> consentProvider,
            javax.inject.Provider<TranslationManager> noticeProvider,
            javax.inject.Provider<ResourcesHelper> preferencesProvider,
            javax.inject.Provider<VendorRepository> settingsProvider) {
        return new VendorFactory(consentProvider, noticeProvider, preferencesProvider, settingsProvider);
    }

    /**
     * Takes already resolved dependencies, so it serves callers that have no providers.
     */
    public static DeviceDisclosureViewModel newInstance(
        DidomiConfigLoader consentConfig,
        TranslationManager noticeTranslations,
        ResourcesHelper preferencesTranslations,
        VendorRepository internalSettings) {
    return new DeviceDisclosureViewModel(consentConfig, noticeTranslations, preferencesTranslations, internalSettings);
   }

    @Override
    public DeviceDisclosureViewModel get() {
        // One lookup per provider on each call, and a new view model every time.
        return newInstance(configLoaderProvider.get(),
                           translationManagerProvider.get(),
                           resourcesHelperProvider.get(),
                           vendorRepositoryProvider.get());
    }
}
