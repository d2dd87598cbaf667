/*
 * Hands out the module's EventBus through a Provider, and each get() asks the module again without
 * keeping a copy, so any sharing of one bus is up to the module.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideEventBusFactory implements Provider<EventBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static ApplicationModule_ProvideEventBusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideEventBusFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException here.
   */
  public static EventBus provideEventBus(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBus());
  }
}
