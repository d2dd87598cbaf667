package app.vendors;

import app.config.DidomiConfigLoader;
import app.localization.ResourcesHelper;
import app.localization.TranslationManager;

import events.EventDispatcher;

import helpers.ConsentHelper;

import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;

/**
 * Despite its name, this builds a new VendorDetailsViewModel on every get(). It takes the same
 * seven providers, in the same order, as PreferencesResetFactory.
 */
public final class PreferencesFactory implements v4.Provider {
    private final v4.Provider<ApiEventsRepository> apiEventsRepositoryProvider;

    private final v4.Provider<DidomiConfigLoader> configLoaderProvider;

    private final v4.Provider<EventDispatcher> eventDispatcherProvider;

    private final v4.Provider<TranslationManager> translationManagerProvider;

    private final v4.Provider<ResourcesHelper> resourcesHelperProvider;

    private final v4.Provider<ConsentHelper> helperProvider;

    private final v4.Provider<VendorRepository> vendorRepositoryProvider;

    /**
     * Order here matches newInstance and the view model constructor. The seven types are all
     * distinct, so the compiler rejects a swap.
     */
    public PreferencesFactory(
            v4.Provider<ApiEventsRepository> apiEventsRepositoryProvider,
            v4.Provider<DidomiConfigLoader> configLoaderProvider,
            v4.Provider<EventDispatcher> eventDispatcherProvider,
            v4.Provider<TranslationManager> translationManagerProvider,
            v4.Provider<ResourcesHelper> resourcesHelperProvider,
            v4.Provider<ConsentHelper> helperProvider,
            v4.Provider<VendorRepository> vendorRepositoryProvider) {
        this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
        this.configLoaderProvider = configLoaderProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.translationManagerProvider = translationManagerProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
        this.helperProvider = helperProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    /**
     * This only forwards to the constructor, keeping the same parameter order.
     */
    public static PreferencesFactory create(
            v4.Provider<ApiEventsRepository> apiEventsRepositoryProvider,
            v4.Provider<DidomiConfigLoader> configLoaderProvider,
            v4.Provider<EventDispatcher> eventDispatcherProvider,
            v4.Provider<TranslationManager> translationManagerProvider,
            v4.Provider<ResourcesHelper> resourcesHelperProvider,
            v4.Provider<ConsentHelper> helperProvider,
            v4.Provider<VendorRepository> vendorRepositoryProvider) {
        return new PreferencesFactory(apiEventsRepositoryProvider, configLoaderProvider,
                eventDispatcherProvider, translationManagerProvider, resourcesHelperProvider, helperProvider,
                vendorRepositoryProvider);
    }

    /**
     * This builds the view model directly from ready instances, bypassing providers, for callers
     * that already hold them.
     */
    public static VendorDetailsViewModel newInstance(
            ApiEventsRepository apiEventsRepository,
            DidomiConfigLoader configLoader,
            EventDispatcher eventDispatcher,
            TranslationManager translationManager,
            ResourcesHelper resourcesHelper,
            ConsentHelper helper,
            VendorRepository vendorRepository) {
        return new VendorDetailsViewModel(apiEventsRepository, configLoader, eventDispatcher, translationManager, resourcesHelper, helper, vendorRepository);
    }

    @Override
    public VendorDetailsViewModel get() {
        // Each provider is called once per get(), in declaration order, so every view model gets
        // whatever each provider returns at that moment.
        return newInstance(
                apiEventsRepositoryProvider.get(),
                configLoaderProvider.get(),
                eventDispatcherProvider.get(),
                translationManagerProvider.get(),
                resourcesHelperProvider.get(),
                helperProvider.get(),
                vendorRepositoryProvider.get());
    }
}
