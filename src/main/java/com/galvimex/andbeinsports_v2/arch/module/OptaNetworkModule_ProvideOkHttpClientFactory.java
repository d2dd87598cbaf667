/*
 * Provides an OkHttpClient, the type the Retrofit host factory depends on. It has no dependencies
 * of its own, so get() just calls module.provideOkHttpClient() on each request and throws
 * NullPointerException if that returns null.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final OptaNetworkModule module;

  public OptaNetworkModule_ProvideOkHttpClientFactory(OptaNetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static OptaNetworkModule_ProvideOkHttpClientFactory create(OptaNetworkModule module) {
    return new OptaNetworkModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(OptaNetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient());
  }
}
