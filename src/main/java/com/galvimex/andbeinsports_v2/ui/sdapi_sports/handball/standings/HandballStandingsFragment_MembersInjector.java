/*
 * Sets the viewModelFactory field of a HandballStandingsFragment from a provider of
 * ApplicationViewModelFactory. A caller builds the injector with create, then calls injectMembers
 * on each fragment. That call pulls one factory from the provider and passes it to the static
 * setter.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import dagger.MembersInjector;

public final class HandballStandingsFragment_MembersInjector implements MembersInjector<HandballStandingsFragment> {

    /**
     * Queried once for each injectMembers call; nothing is cached here.
     */
    private final javax.inject.Provider<ApplicationViewModelFactory> viewModelFactoryProvider;

    public HandballStandingsFragment_MembersInjector(javax.inject.Provider<ApplicationViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<HandballStandingsFragment> create(javax.inject.Provider<ApplicationViewModelFactory> viewModelFactoryProvider) {
        return new HandballStandingsFragment_MembersInjector(viewModelFactoryProvider);
    }

    /**
     * Assigns the field directly, so the field must stay visible from this package.
     */
    public static void injectViewModelFactory(HandballStandingsFragment instance, ApplicationViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    @Override
    public void injectMembers(HandballStandingsFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }
}
