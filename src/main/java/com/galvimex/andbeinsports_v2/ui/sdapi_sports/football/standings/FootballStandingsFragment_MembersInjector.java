/*
 * Injects an ApplicationViewModelFactory into a FootballStandingsFragment. The provider supplies
 * the factory inside injectMembers, and the static injectViewModelFactory stores it on the
 * fragment.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * Unlike the other fragment injectors, this one targets a field named viewModelFactory without the
 * m prefix, so renaming that field means changing the setter here as well.
 */
public final class FootballStandingsFragment_MembersInjector implements MembersInjector<FootballStandingsFragment> {
  private final Provider<ApplicationViewModelFactory> viewModelFactoryProvider;

  public FootballStandingsFragment_MembersInjector(
      Provider<ApplicationViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FootballStandingsFragment> create(
      Provider<ApplicationViewModelFactory> viewModelFactoryProvider) {
    return new FootballStandingsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FootballStandingsFragment instance) {
    // The factory is obtained anew from the provider each time a fragment is injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FootballStandingsFragment instance,
      ApplicationViewModelFactory viewModelFactory) {
    // A direct field assignment, so the field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
