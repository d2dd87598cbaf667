/*
 * Gives a BasketStandingFragment its ApplicationViewModelFactory. injectMembers resolves the
 * factory through the stored Provider, then delegates to the static injectMViewModelFactory, which
 * sets the fragment's field.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * The injector keeps only the provider, and each injectMembers call works on the fragment passed
 * in.
 */
public final class BasketStandingFragment_MembersInjector implements MembersInjector<BasketStandingFragment> {
  private final Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

  public BasketStandingFragment_MembersInjector(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BasketStandingFragment> create(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    return new BasketStandingFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BasketStandingFragment instance) {
    // The factory is looked up at injection time rather than in the constructor, so the provider
    // is queried once per fragment injected.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(BasketStandingFragment instance,
      ApplicationViewModelFactory mViewModelFactory) {
    // Static so a factory can be set on a fragment without building an injector, for example with
    // a hand-made instance.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
