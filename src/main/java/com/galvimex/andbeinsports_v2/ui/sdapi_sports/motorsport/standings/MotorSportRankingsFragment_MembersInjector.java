/*
 * Gives a MotorSportRankingsFragment its mViewModelFactory. create captures a provider when it
 * builds the injector, and injectMembers resolves that provider at the moment of injection. The
 * fragment therefore receives whatever the provider returns then, not at construction time.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import dagger.MembersInjector;

public final class MotorSportRankingsFragment_MembersInjector implements MembersInjector<MotorSportRankingsFragment> {

    private final javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider;

    public MotorSportRankingsFragment_MembersInjector(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<MotorSportRankingsFragment> create(javax.inject.Provider<ApplicationViewModelFactory> mViewModelFactoryProvider) {
        return new MotorSportRankingsFragment_MembersInjector(mViewModelFactoryProvider);
    }

    /**
     * Usable on its own when a factory is already at hand; it only sets the field.
     */
    public static void injectMViewModelFactory(MotorSportRankingsFragment instance, ApplicationViewModelFactory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(MotorSportRankingsFragment instance) {
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }
}
