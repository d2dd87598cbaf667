/*
 * Builds VendorDetailsViewModel instances from seven injected providers: the API events
 * repository, config loader, event dispatcher, translation manager, resources helper, consent
 * helper and vendor repository. get() reads each provider once and hands the values, in that fixed
 * order, to newInstance, which calls the view model constructor. create is a static twin of the
 * public constructor, and newInstance can be called directly when the dependencies are already at
 * hand.
 */
package app.vendors;

import app.config.DidomiConfigLoader;
import app.localization.ResourcesHelper;
import app.localization.TranslationManager;

import events.EventDispatcher;

import helpers.ConsentHelper;

import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;

/**
 * Implements the raw Provider type, and get() narrows the return type to VendorDetailsViewModel
 * through a covariant override.
 */
public final class PreferencesFactory implements javax.inject.Provider {
    private final javax.inject.Provider<ApiEventsRepository> apiEventsRepositoryProvider;

    private final javax.inject.Provider<DidomiConfigLoader> configLoaderProvider;

    private final javax.inject.Provider<EventDispatcher> eventDispatcherProvider;

    private final javax.inject.Provider<TranslationManager> translationManagerProvider;

    private final javax.inject.Provider<ResourcesHelper> resourcesHelperProvider;

    private final javax.inject.Provider<ConsentHelper> helperProvider;

    private final javax.inject.Provider<VendorRepository> vendorRepositoryProvider;

    /**
     * Only stores the providers; nothing is fetched until get() runs, so a provider that fails
     * surfaces then, not at construction.
     */
    public PreferencesFactory(
            javax.inject.Provider<ApiEventsRepository> apiEventsRepositoryProvider,
            javax.inject.Provider<DidomiConfigLoader> configLoaderProvider,
            javax.inject.Provider<EventDispatcher> eventDispatcherProvider,
            javax.inject.Provider<TranslationManager> translationManagerProvider,
            javax.inject.Provider<ResourcesHelper> resourcesHelperProvider,
            javax.inject.Provider<ConsentHelper> helperProvider,
            javax.inject.Provider<VendorRepository> vendorRepositoryProvider) {
        this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
        this.configLoaderProvider = configLoaderProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.translationManagerProvider = translationManagerProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
        this.helperProvider = helperProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    /**
     * Same effect as calling the public constructor with the same seven providers.
     */
    public static PreferencesFactory create(
            javax.inject.Provider<ApiEventsRepository> apiEventsRepositoryProvider,
            javax.inject.Provider<DidomiConfigLoader> configLoaderProvider,
            javax.inject.Provider<EventDispatcher> eventDispatcherProvider,
            javax.inject.Provider<TranslationManager> translationManagerProvider,
            javax.inject.Provider<ResourcesHelper> resourcesHelperProvider,
            javax.inject.Provider<ConsentHelper> helperProvider,
            javax.inject.Provider<VendorRepository> vendorRepositoryProvider) {
        return new PreferencesFactory(apiEventsRepositoryProvider, configLoaderProvider,
                eventDispatcherProvider, translationManagerProvider, resourcesHelperProvider, helperProvider,
                vendorRepositoryProvider);
    }

    /**
     * Passes its arguments straight through with no checks, so null arguments reach the view model
     * constructor as they are.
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
        // A new view model per call; two calls give two instances, even if the providers return
        // the same shared dependencies.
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
