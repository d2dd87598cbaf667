/*
 * Injects an ApplicationViewModelFactory into the mViewModelFactory field of a
 * MotorSportsRacesFragment. The injector keeps only the provider. Each injectMembers call fetches
 * a factory and routes it through injectMViewModelFactory, so injecting the same fragment twice
 * overwrites the field with the second value.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import dagger.MembersInjector;

public final class MotorSportsRacesFragment_MembersInjector implements MembersInjector<MotorSportsRacesFragment> {

    /**
     * The injector's only state, fixed at construction.
     */
    private final javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

    public MotorSportsRacesFragment_MembersInjector(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<MotorSportsRacesFragment> create(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        return new MotorSportsRacesFragment_MembersInjector(mViewModelFactoryProvider);
    }

    public static void injectMViewModelFactory(MotorSportsRacesFragment instance, ApplicationViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(MotorSportsRacesFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
