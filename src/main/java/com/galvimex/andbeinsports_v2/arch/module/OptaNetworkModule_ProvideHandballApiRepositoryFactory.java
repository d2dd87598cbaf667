/*
 * Creates the handball repository from the Opta service and Gson, following the same pattern as
 * the other sport repository factories: providers are stored at construction, resolved on each
 * get(), then handed to the module. The repository the module returns is checked for null before
 * it escapes.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideHandballApiRepositoryFactory implements Provider<HandballApiRepository> {
  private final OptaNetworkModule module;

  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public OptaNetworkModule_ProvideHandballApiRepositoryFactory(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HandballApiRepository get() {
    // Both dependencies are requested on every call, service first; if either provider throws, the
    // module method is never reached.
    return provideHandballApiRepository(module, optaServiceProvider.get(), gsonProvider.get());
  }

  public static OptaNetworkModule_ProvideHandballApiRepositoryFactory create(
      OptaNetworkModule module, Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    return new OptaNetworkModule_ProvideHandballApiRepositoryFactory(module, optaServiceProvider, gsonProvider);
  }

  public static HandballApiRepository provideHandballApiRepository(OptaNetworkModule instance,
      OptaSDApiService optaService, Gson gson) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.provideHandballApiRepository(optaService, gson));
  }
}
