/*
 * A Provider that builds a new DataProcessingViewModel on every get() call. Each call pulls one
 * value from each of its three providers and passes them to newInstance in constructor order. The
 * field names do not match their types: consentProvider supplies the ConfigLoader, configProvider
 * the EventDispatcher and storageProvider the TranslationManager. create and the constructor only
 * store the providers, and nothing is fetched until get().
 */
package viewmodel;

import config.ConfigLoader;

import events.EventDispatcher;

import app.localization.TranslationManager;

import javax.inject.Provider;

public final class ConsentModelFactory implements Provider {
  private final Provider<ConfigLoader> consentProvider;
  private final Provider<EventDispatcher> configProvider;
  private final Provider<TranslationManager> storageProvider;

  public ConsentModelFactory(Provider<ConfigLoader> consentProvider,
                             Provider<EventDispatcher> configProvider,
                             Provider<TranslationManager> storageProvider) {
    this.consentProvider = consentProvider;
    this.configProvider = configProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public DataProcessingViewModel get() {
    return newInstance(consentProvider.get(), configProvider.get(), storageProvider.get());
  }

  public static ConsentModelFactory create(Provider<ConfigLoader> consentProvider,
                                           Provider<EventDispatcher> configProvider,
                                           Provider<TranslationManager> storageProvider) {
    return new ConsentModelFactory(consentProvider, configProvider, storageProvider);
  }

  public static DataProcessingViewModel newInstance(ConfigLoader consentRepository,
                                                    EventDispatcher eventDispatcher, TranslationManager storage) {
    return new DataProcessingViewModel(consentRepository, eventDispatcher, storage);
  }
}
