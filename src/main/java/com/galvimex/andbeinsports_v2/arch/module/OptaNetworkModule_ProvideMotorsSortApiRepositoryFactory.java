/*
 * Supplies the motorsport repository through the module's provideMotorsSortApiRepository, feeding
 * it an OptaSDApiService and a Gson taken from their providers at get() time. Construction only
 * stores the module and the two providers, so creating this factory builds nothing.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideMotorsSortApiRepositoryFactory implements Provider<MotorSportApiRepository> {
  private final OptaNetworkModule module;

  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public OptaNetworkModule_ProvideMotorsSortApiRepositoryFactory(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MotorSportApiRepository get() {
    // The service is looked up before Gson, and both lookups run again on every call because this
    // class keeps no result.
    return provideMotorsSortApiRepository(module, optaServiceProvider.get(), gsonProvider.get());
  }

  public static OptaNetworkModule_ProvideMotorsSortApiRepositoryFactory create(
      OptaNetworkModule module, Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    return new OptaNetworkModule_ProvideMotorsSortApiRepositoryFactory(module, optaServiceProvider, gsonProvider);
  }

  public static MotorSportApiRepository provideMotorsSortApiRepository(OptaNetworkModule instance,
      OptaSDApiService optaService, Gson gson) {
    // checkNotNull throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.provideMotorsSortApiRepository(optaService, gson));
  }
}
