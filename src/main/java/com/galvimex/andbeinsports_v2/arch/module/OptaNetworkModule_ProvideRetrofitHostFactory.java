/*
 * Builds the Retrofit instance from an OkHttpClient, resolving the client through its provider on
 * each get() and letting the module build Retrofit around it. Retrofit is the type the
 * OptaSDApiService factory takes, and a null Retrofit throws NullPointerException here.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideRetrofitHostFactory implements Provider<Retrofit> {
  private final OptaNetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public OptaNetworkModule_ProvideRetrofitHostFactory(OptaNetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitHost(module, clientProvider.get());
  }

  public static OptaNetworkModule_ProvideRetrofitHostFactory create(OptaNetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new OptaNetworkModule_ProvideRetrofitHostFactory(module, clientProvider);
  }

  /**
   * Usable directly when a client is already at hand.
   */
  public static Retrofit provideRetrofitHost(OptaNetworkModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideRetrofitHost(client));
  }
}
