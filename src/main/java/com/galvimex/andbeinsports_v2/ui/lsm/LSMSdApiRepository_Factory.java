/*
 * Builds LSMSdApiRepository objects from an OptaSDApiService and a Gson. get() pulls one of each
 * from the two providers and passes them to newInstance, which calls the repository constructor.
 * create() only wraps the providers, and newInstance can be called directly when ready instances
 * are at hand.
 */
package com.galvimex.andbeinsports_v2.ui.lsm;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;

import javax.inject.Provider;

public final class LSMSdApiRepository_Factory implements Provider<LSMSdApiRepository> {
  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public LSMSdApiRepository_Factory(Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LSMSdApiRepository get() {
    // Each call constructs a new repository, with the service passed first and Gson second, as the
    // constructor expects.
    return newInstance(optaServiceProvider.get(), gsonProvider.get());
  }

  public static LSMSdApiRepository_Factory create(Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    return new LSMSdApiRepository_Factory(optaServiceProvider, gsonProvider);
  }

  public static LSMSdApiRepository newInstance(OptaSDApiService optaService, Gson gson) {
    return new LSMSdApiRepository(optaService, gson);
  }
}
