/*
 * Fills the mViewModelFactory field of a BasketResultsFragment. The instance method fetches a
 * factory from its Provider, and the static method does the actual assignment.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * The provider is its only state, so one injector can serve any number of fragments.
 */
public final class BasketResultsFragment_MembersInjector implements MembersInjector<BasketResultsFragment> {
  private final Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

  public BasketResultsFragment_MembersInjector(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BasketResultsFragment> create(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    return new BasketResultsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BasketResultsFragment instance) {
    // Every call takes a fresh value from the provider and overwrites whatever the field already
    // held.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(BasketResultsFragment instance,
      ApplicationViewModelFactory mViewModelFactory) {
    // Plain field write with no null check, so a null from the provider ends up in the fragment as
    // is.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
