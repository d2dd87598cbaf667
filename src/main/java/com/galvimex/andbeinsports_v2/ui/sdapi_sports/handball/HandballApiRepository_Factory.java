/*
 * Creates HandballApiRepository objects from an OptaSDApiService alone, with no Gson dependency.
 * get() resolves the service and passes it to newInstance, and create() wraps the provider.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball;

import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;

import javax.inject.Provider;

public final class HandballApiRepository_Factory implements Provider<HandballApiRepository> {
  private final Provider<OptaSDApiService> optaServiceProvider;

  public HandballApiRepository_Factory(Provider<OptaSDApiService> optaServiceProvider) {
    this.optaServiceProvider = optaServiceProvider;
  }

  @Override
  public HandballApiRepository get() {
    // Every call builds a new repository around whichever service the provider returns.
    return newInstance(optaServiceProvider.get());
  }

  public static HandballApiRepository_Factory create(
      Provider<OptaSDApiService> optaServiceProvider) {
    return new HandballApiRepository_Factory(optaServiceProvider);
  }

  /**
   * Can be called without a provider when an OptaSDApiService instance is already available.
   */
  public static HandballApiRepository newInstance(OptaSDApiService optaService) {
    return new HandballApiRepository(optaService);
  }
}
