/*
 * Produces the OptaSDApiService that the repository factories consume, by resolving a Retrofit
 * instance on each get() and passing it to the module. When the Retrofit provider is the host
 * factory in this package, that lookup requests an OkHttpClient first. A null service throws
 * NullPointerException.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideHostApiFactory implements Provider<OptaSDApiService> {
  private final OptaNetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OptaNetworkModule_ProvideHostApiFactory(OptaNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OptaSDApiService get() {
    return provideHostApi(module, retrofitProvider.get());
  }

  public static OptaNetworkModule_ProvideHostApiFactory create(OptaNetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OptaNetworkModule_ProvideHostApiFactory(module, retrofitProvider);
  }

  public static OptaSDApiService provideHostApi(OptaNetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideHostApi(retrofit));
  }
}
