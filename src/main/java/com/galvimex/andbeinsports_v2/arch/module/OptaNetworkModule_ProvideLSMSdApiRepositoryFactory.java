/*
 * Provides the LSM repository, built by the module from an OptaSDApiService and a Gson. Neither
 * dependency is touched at construction; each get() resolves the service, then Gson, then calls
 * the module, and a null repository throws NullPointerException.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideLSMSdApiRepositoryFactory implements Provider<LSMSdApiRepository> {
  private final OptaNetworkModule module;

  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public OptaNetworkModule_ProvideLSMSdApiRepositoryFactory(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LSMSdApiRepository get() {
    // No instance is kept, so two calls mean two module invocations and two rounds of provider
    // lookups.
    return provideLSMSdApiRepository(module, optaServiceProvider.get(), gsonProvider.get());
  }

  public static OptaNetworkModule_ProvideLSMSdApiRepositoryFactory create(OptaNetworkModule module,
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    return new OptaNetworkModule_ProvideLSMSdApiRepositoryFactory(module, optaServiceProvider, gsonProvider);
  }

  /**
   * Lets callers supply the service and Gson themselves.
   */
  public static LSMSdApiRepository provideLSMSdApiRepository(OptaNetworkModule instance,
      OptaSDApiService optaService, Gson gson) {
    return Preconditions.checkNotNull(instance.provideLSMSdApiRepository(optaService, gson));
  }
}
