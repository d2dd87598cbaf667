/*
 * Constructs FootballApiRepository objects from an OptaSDApiService and a Gson. get() resolves
 * both through the providers given at construction and forwards them to newInstance, which invokes
 * the repository constructor. create() is the static entry point that wraps the two providers.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;

import javax.inject.Provider;

public final class FootballApiRepository_Factory implements Provider<FootballApiRepository> {
  private final Provider<OptaSDApiService> optaServiceProvider;

  private final Provider<Gson> gsonProvider;

  public FootballApiRepository_Factory(Provider<OptaSDApiService> optaServiceProvider,
      Provider<Gson> gsonProvider) {
    this.optaServiceProvider = optaServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FootballApiRepository get() {
    // Both dependencies are resolved on each call, so the repository receives whatever the
    // providers return at that moment.
    return newInstance(optaServiceProvider.get(), gsonProvider.get());
  }

  public static FootballApiRepository_Factory create(
      Provider<OptaSDApiService> optaServiceProvider, Provider<Gson> gsonProvider) {
    return new FootballApiRepository_Factory(optaServiceProvider, gsonProvider);
  }

  public static FootballApiRepository newInstance(OptaSDApiService optaService, Gson gson) {
    // Direct constructor call, so a new repository is built each time, with no lookup or reuse.
    return new FootballApiRepository(optaService, gson);
  }
}
