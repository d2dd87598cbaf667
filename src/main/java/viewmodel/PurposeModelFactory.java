/*
 * A Provider that assembles an a_2 from ten dependencies, calling get() on each of its ten
 * providers every time its own get() runs. A provider that creates fresh objects therefore yields
 * fresh ones on each call. create and the constructor only store the providers. newInstance passes
 * its arguments to the a_2 constructor by position, so all three parameter lists must stay in the
 * same order. Several field names do not describe their types: configProvider supplies a
 * ConsentTokenManager and tcfStorageProvider a ResourcesHelper, so the types, not the names,
 * decide which value goes where.
 */
package viewmodel;

import config.ConfigLoader;

import events.EventDispatcher;

import helpers.ModelHelper;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.g_2;
import io.didomi.sdk.purpose.mobile.a_2;
import io.didomi.sdk.y1_2;

import app.localization.ResourcesHelper;
import app.localization.TranslationManager;

import consent.ui.UiProvider;

import app.consent.userstatus.ConsentTokenManager;

import javax.inject.Provider;

public final class PurposeModelFactory implements Provider {
  private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;
  private final Provider<ConfigLoader> consentRepositoryProvider;
  private final Provider<ConsentTokenManager> configProvider;
  private final Provider<g_2> vendorRepositoryProvider;
  private final Provider<EventDispatcher> purposeProvider;
  private final Provider<TranslationManager> storageProvider;
  private final Provider<ResourcesHelper> tcfStorageProvider;
  private final Provider<ModelHelper> eventsProvider;
  private final Provider<UiProvider> uiProvider;
  private final Provider<y1_2> preferencesProvider;

  public PurposeModelFactory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigLoader> consentRepositoryProvider,
      Provider<ConsentTokenManager> configProvider,
      Provider<g_2> vendorRepositoryProvider,
      Provider<EventDispatcher> purposeProvider,
      Provider<TranslationManager> storageProvider,
      Provider<ResourcesHelper> tcfStorageProvider,
      Provider<ModelHelper> eventsProvider,
      Provider<UiProvider> uiProvider,
      Provider<y1_2> preferencesProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.configProvider = configProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.purposeProvider = purposeProvider;
    this.storageProvider = storageProvider;
    this.tcfStorageProvider = tcfStorageProvider;
    this.eventsProvider = eventsProvider;
    this.uiProvider = uiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public a_2 get() {
    // The ten parameter types are all different, so a misordered argument fails to compile rather
    // than passing the wrong object.
    return newInstance(apiEventsRepositoryProvider.get(), consentRepositoryProvider.get(), configProvider.get(), vendorRepositoryProvider.get(), purposeProvider.get(), storageProvider.get(), tcfStorageProvider.get(), eventsProvider.get(), uiProvider.get(), preferencesProvider.get());
  }

  public static PurposeModelFactory create(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigLoader> consentRepositoryProvider,
      Provider<ConsentTokenManager> configProvider,
      Provider<g_2> vendorRepositoryProvider,
      Provider<EventDispatcher> purposeProvider,
      Provider<TranslationManager> storageProvider,
      Provider<ResourcesHelper> tcfStorageProvider,
      Provider<ModelHelper> eventsProvider,
      Provider<UiProvider> uiProvider,
      Provider<y1_2> preferencesProvider) {
    return new PurposeModelFactory(apiEventsRepositoryProvider, consentRepositoryProvider, configProvider, vendorRepositoryProvider, purposeProvider, storageProvider, tcfStorageProvider, eventsProvider, uiProvider, preferencesProvider);
  }

  /**
   * Builds an a_2 directly from ready instances, without any provider.
   */
  public static a_2 newInstance(ApiEventsRepository apiEventsRepository,
      ConfigLoader consentRepository, ConsentTokenManager config,
      g_2 vendorRepository, EventDispatcher purpose, TranslationManager storage,
      ResourcesHelper tcfStorage, ModelHelper events, UiProvider uiProvider,
      y1_2 preferences) {
    return new a_2(apiEventsRepository, consentRepository, config, vendorRepository, purpose, storage, tcfStorage, events, uiProvider, preferences);
  }
}
