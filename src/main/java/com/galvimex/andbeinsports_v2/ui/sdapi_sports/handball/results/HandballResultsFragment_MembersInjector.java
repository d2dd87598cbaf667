/*
 * Assigns an ApplicationViewModelFactory to a HandballResultsFragment. injectMembers takes the
 * factory from the stored Provider and forwards it to the static injectMViewModelFactory, which
 * performs the field write.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * It holds only the provider, so the same injector instance can be applied to many fragments in
 * turn.
 */
public final class HandballResultsFragment_MembersInjector implements MembersInjector<HandballResultsFragment> {
  private final Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

  public HandballResultsFragment_MembersInjector(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<HandballResultsFragment> create(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    return new HandballResultsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HandballResultsFragment instance) {
    // The value is fetched at injection time, so a provider that returns null leaves the fragment
    // with a null factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(HandballResultsFragment instance,
      ApplicationViewModelFactory mViewModelFactory) {
    // Overwrites any existing value, and it works only while mViewModelFactory stays visible to
    // classes in this package.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
