/*
 * Supplies the football repository by feeding an OptaSDApiService and a Gson, taken from their
 * providers at get() time, into the module's factory method. The constructor and create() only
 * record the providers, so no network or JSON object exists until the first lookup.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideFootballApiRepositoryFactory implements Provider<FootballApiRepository> {
  private final OptaNetworkModule module;

  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public OptaNetworkModule_ProvideFootballApiRepositoryFactory(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FootballApiRepository get() {
    // The service is resolved before Gson, and each get() repeats both lookups and the module
    // call.
    return provideFootballApiRepository(module, optaServiceProvider.get(), gsonProvider.get());
  }

  public static OptaNetworkModule_ProvideFootballApiRepositoryFactory create(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    return new OptaNetworkModule_ProvideFootballApiRepositoryFactory(module, optaServiceProvider, gsonProvider);
  }

  public static FootballApiRepository provideFootballApiRepository(OptaNetworkModule instance,
      OptaSDApiService optaService, Gson gson) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideFootballApiRepository(optaService, gson));
  }
}
