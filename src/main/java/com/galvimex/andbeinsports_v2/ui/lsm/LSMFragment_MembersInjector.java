/*
 * Supplies an LSMFragment with its ApplicationViewModelFactory. injectMembers asks the held
 * Provider for a factory and hands it to the static setter, which writes it straight into the
 * fragment's mViewModelFactory field.
 */
package com.galvimex.andbeinsports_v2.ui.lsm;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class LSMFragment_MembersInjector implements MembersInjector<LSMFragment> {
  private final Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

  public LSMFragment_MembersInjector(Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<LSMFragment> create(
      Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
    return new LSMFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LSMFragment instance) {
    // Provider.get() runs on every injection, so whether separate fragments share one factory
    // depends on how that provider is scoped.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(LSMFragment instance,
      ApplicationViewModelFactory mViewModelFactory) {
    // The field is assigned directly from this class, so it must stay non-private for this line to
    // compile.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
