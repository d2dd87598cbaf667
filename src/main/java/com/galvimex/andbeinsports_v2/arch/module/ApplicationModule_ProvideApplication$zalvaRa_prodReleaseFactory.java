/*
 * Adapts ApplicationModule's Application binding to the javax.inject Provider interface. get()
 * forwards to the static helper, which asks the module on every call without caching anything and
 * throws NullPointerException via checkNotNull if the module returns null.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplication$zalvaRa_prodReleaseFactory implements Provider<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplication$zalvaRa_prodReleaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication$zalvaRa_prodRelease(module);
  }

  public static ApplicationModule_ProvideApplication$zalvaRa_prodReleaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplication$zalvaRa_prodReleaseFactory(module);
  }

  /**
   * Can be called directly with a module, without a factory instance.
   */
  public static Application provideApplication$zalvaRa_prodRelease(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication$zalvaRa_prodRelease());
  }
}
