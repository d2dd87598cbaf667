/*
 * Sets the mViewModelFactory field of a TennisResultsFragment through a stored provider. create
 * and the public constructor both yield an injector around that provider. injectMembers pulls a
 * factory once for each fragment and hands it to the static injectMViewModelFactory, which does
 * the actual field assignment.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import dagger.MembersInjector;

public final class TennisResultsFragment_MembersInjector implements MembersInjector<TennisResultsFragment> {

    private final javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

    public TennisResultsFragment_MembersInjector(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<TennisResultsFragment> create(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        return new TennisResultsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * Direct assignment ties this class to the field's name and visibility; renaming the field or
     * making it private breaks this line.
     */
    public static void injectMViewModelFactory(TennisResultsFragment instance, ApplicationViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(TennisResultsFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
