/*
 * Exposes the OkHttp Cache built by OptaNetworkModule as a Provider. Every get() calls
 * module.cache() again with no caching in this class, and a null result fails with
 * NullPointerException.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import okhttp3.Cache;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_CacheFactory implements Provider<Cache> {
  private final OptaNetworkModule module;

  public OptaNetworkModule_CacheFactory(OptaNetworkModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return cache(module);
  }

  public static OptaNetworkModule_CacheFactory create(OptaNetworkModule module) {
    return new OptaNetworkModule_CacheFactory(module);
  }

  public static Cache cache(OptaNetworkModule instance) {
    return Preconditions.checkNotNull(instance.cache());
  }
}
