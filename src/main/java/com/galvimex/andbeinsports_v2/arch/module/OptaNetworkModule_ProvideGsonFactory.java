/*
 * Provides the Gson that the Opta repository factories take. Each get() calls module.provideGson()
 * anew with no caching here, and a null result throws NullPointerException.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideGsonFactory implements Provider<Gson> {
  private final OptaNetworkModule module;

  public OptaNetworkModule_ProvideGsonFactory(OptaNetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static OptaNetworkModule_ProvideGsonFactory create(OptaNetworkModule module) {
    return new OptaNetworkModule_ProvideGsonFactory(module);
  }

  /**
   * Static form for callers that already hold the module.
   */
  public static Gson provideGson(OptaNetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideGson());
  }
}
