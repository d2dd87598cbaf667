package app.vendors;

import app.config.DidomiConfigLoader;
import app.localization.ResourcesHelper;
import app.localization.TranslationManager;

import io.didomi.sdk.VendorRepository;

/**
 * A provider that builds a new DeviceDisclosureViewModel on every get(). Its inputs match
 * ConsentFactory's.
 */
public final class VendorFactory implements v4.Provider {
    private final v4.Provider<DidomiConfigLoader> configLoaderProvider;

    private final v4.Provider<TranslationManager> translationManagerProvider;

    private final v4.Provider<ResourcesHelper> resourcesHelperProvider;

    private final v4.Provider<VendorRepository> vendorRepositoryProvider;

    public VendorFactory(v4.Provider<DidomiConfigLoader> configLoaderProvider,
                         v4.Provider<TranslationManager> translationManagerProvider,
                         v4.Provider<ResourcesHelper> resourcesHelperProvider,
                         v4.Provider<VendorRepository> vendorRepositoryProvider) {
        this.configLoaderProvider = configLoaderProvider;
        this.translationManagerProvider = translationManagerProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    /**
     * Arguments are positional: consentProvider fills configLoaderProvider, noticeProvider fills
     * translationManagerProvider, and so on, whatever their names.
     */
    public static VendorFactory create(
            v4.Provider<DidomiConfigLoader> consentProvider,
            v4.Provider<TranslationManager> noticeProvider,
            v4.Provider<ResourcesHelper> preferencesProvider,
            v4.Provider<VendorRepository> settingsProvider) {
        return new VendorFactory(consentProvider, noticeProvider, preferencesProvider, settingsProvider);
    }

    /**
     * This can build the view model without providers. The distinct parameter types make a swapped
     * argument a compile error.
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
        // Calls each provider once per get(), in constructor order.
        return newInstance(configLoaderProvider.get(),
                           translationManagerProvider.get(),
                           resourcesHelperProvider.get(),
                           vendorRepositoryProvider.get());
    }
}
