/*
 * Fills the mViewModelFactory field of a PhoneMatchCenterActivity. create wraps a provider in a
 * new injector. injectMembers takes one ApplicationViewModelFactory from that provider for each
 * activity and delegates to the static injectMViewModelFactory, which callers holding a ready
 * factory can also use directly.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import dagger.MembersInjector;

public final class PhoneMatchCenterActivity_MembersInjector implements MembersInjector<PhoneMatchCenterActivity> {

    private final javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

    public PhoneMatchCenterActivity_MembersInjector(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<PhoneMatchCenterActivity> create(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        return new PhoneMatchCenterActivity_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * Plain field write with no null check, so a null factory is stored as it is.
     */
    public static void injectMViewModelFactory(PhoneMatchCenterActivity instance, ApplicationViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(PhoneMatchCenterActivity instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
