/*
 * Wires an ApplicationViewModelFactory into the viewModelFactory field of a
 * TennisStandingsFragment. The provider given to create or to the constructor is kept unchanged.
 * Each injectMembers call reads it once and passes the value to injectViewModelFactory.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import dagger.MembersInjector;

public final class TennisStandingsFragment_MembersInjector implements MembersInjector<TennisStandingsFragment> {

    private final javax.inject.Provider<ApplicationViewModelFactory> viewModelFactoryProvider;

    public TennisStandingsFragment_MembersInjector(javax.inject.Provider<ApplicationViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<TennisStandingsFragment> create(javax.inject.Provider<ApplicationViewModelFactory> viewModelFactoryProvider) {
        return new TennisStandingsFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(TennisStandingsFragment instance, ApplicationViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Whatever the provider returns, including null, ends up in the field unchanged.
     */
    @Override
    public void injectMembers(TennisStandingsFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
