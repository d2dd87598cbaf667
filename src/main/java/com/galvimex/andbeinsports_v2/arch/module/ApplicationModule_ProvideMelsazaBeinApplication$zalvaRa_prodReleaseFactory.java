/*
 * Wraps ApplicationModule's concrete-application method in a Provider, the same way the plain
 * Application factory does: get() delegates to a static helper that can also be called directly
 * with a module.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Exposes the application under its concrete MelsazaBeinApplication type, separate from the plain
 * Application binding.
 */
public final class ApplicationModule_ProvideMelsazaBeinApplication$zalvaRa_prodReleaseFactory implements Provider<MelsazaBeinApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMelsazaBeinApplication$zalvaRa_prodReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MelsazaBeinApplication get() {
    // Each call reaches the module afresh, and nothing is stored in this factory.
    return provideMelsazaBeinApplication$zalvaRa_prodRelease(module);
  }

  public static ApplicationModule_ProvideMelsazaBeinApplication$zalvaRa_prodReleaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideMelsazaBeinApplication$zalvaRa_prodReleaseFactory(module);
  }

  public static MelsazaBeinApplication provideMelsazaBeinApplication$zalvaRa_prodRelease(
      ApplicationModule instance) {
    // checkNotNull turns a null result into a NullPointerException rather than passing it on.
    return Preconditions.checkNotNull(instance.provideMelsazaBeinApplication$zalvaRa_prodRelease());
  }
}
