/*
 * Sets the mViewModelFactory field of a FootballResultsFragment. injectMembers obtains a factory
 * from the Provider and passes it, together with the fragment, to the static setter.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Apart from the provider it holds no data, so reuse across many fragments is harmless.
 */
public final class FootballResultsFragment_MembersInjector implements MembersInjector<FootballResultsFragment> {
  private final Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

  public FootballResultsFragment_MembersInjector(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<FootballResultsFragment> create(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    return new FootballResultsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FootballResultsFragment instance) {
    // The provider is consulted per injection, so scoping elsewhere decides whether fragments
    // share one factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(FootballResultsFragment instance,
      ApplicationViewModelFactory mViewModelFactory) {
    // Writes the field directly, so a value already in the field is replaced and the field must
    // remain accessible from this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
