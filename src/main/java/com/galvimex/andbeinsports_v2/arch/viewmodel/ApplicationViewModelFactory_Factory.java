/*
 * Builds ApplicationViewModelFactory instances from seven repository providers, one for each sport
 * or data source, through the javax.inject Provider interface. The constructor and create only
 * store the providers, and nothing is resolved until get. get asks each provider for a value and
 * hands the seven results to newInstance. newInstance takes repositories that are already built,
 * so code that holds them can skip the providers. The argument order of create, the constructor
 * and newInstance has to match the ApplicationViewModelFactory constructor exactly, because every
 * parameter is passed by position.
 */
package com.galvimex.andbeinsports_v2.arch.viewmodel;

import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository;

import javax.inject.Provider;

/**
 * Keeps no state beyond the seven providers, so one instance can serve any number of get calls.
 */
public final class ApplicationViewModelFactory_Factory implements Provider<ApplicationViewModelFactory> {
  private final Provider<BasketApiRepository> basketApiRepositoryProvider;

  private final Provider<FootballApiRepository> footballApiRepositoryProvider;

  private final Provider<TennisApiRepository> tennisApiRepositoryProvider;

  private final Provider<MotorSportApiRepository> motorSportApiRepositoryProvider;

  private final Provider<MatchCenterRepository> matchCenterRepositoryProvider;

  private final Provider<LSMSdApiRepository> lsmRepositoryProvider;

  private final Provider<HandballApiRepository> handballApiRepositoryProvider;

  /**
   * Stores the providers as given without a null check, so a null provider only shows up as a
   * NullPointerException on the first get.
   */
  public ApplicationViewModelFactory_Factory(
      Provider<BasketApiRepository> basketApiRepositoryProvider,
      Provider<FootballApiRepository> footballApiRepositoryProvider,
      Provider<TennisApiRepository> tennisApiRepositoryProvider,
      Provider<MotorSportApiRepository> motorSportApiRepositoryProvider,
      Provider<MatchCenterRepository> matchCenterRepositoryProvider,
      Provider<LSMSdApiRepository> lsmRepositoryProvider,
      Provider<HandballApiRepository> handballApiRepositoryProvider) {
    this.basketApiRepositoryProvider = basketApiRepositoryProvider;
    this.footballApiRepositoryProvider = footballApiRepositoryProvider;
    this.tennisApiRepositoryProvider = tennisApiRepositoryProvider;
    this.motorSportApiRepositoryProvider = motorSportApiRepositoryProvider;
    this.matchCenterRepositoryProvider = matchCenterRepositoryProvider;
    this.lsmRepositoryProvider = lsmRepositoryProvider;
    this.handballApiRepositoryProvider = handballApiRepositoryProvider;
  }

  @Override
  public ApplicationViewModelFactory get() {
    return newInstance(basketApiRepositoryProvider.get(), footballApiRepositoryProvider.get(), tennisApiRepositoryProvider.get(), motorSportApiRepositoryProvider.get(), matchCenterRepositoryProvider.get(), lsmRepositoryProvider.get(), handballApiRepositoryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static ApplicationViewModelFactory_Factory create(
      Provider<BasketApiRepository> basketApiRepositoryProvider,
      Provider<FootballApiRepository> footballApiRepositoryProvider,
      Provider<TennisApiRepository> tennisApiRepositoryProvider,
      Provider<MotorSportApiRepository> motorSportApiRepositoryProvider,
      Provider<MatchCenterRepository> matchCenterRepositoryProvider,
      Provider<LSMSdApiRepository> lsmRepositoryProvider,
      Provider<HandballApiRepository> handballApiRepositoryProvider) {
    return new ApplicationViewModelFactory_Factory(basketApiRepositoryProvider, footballApiRepositoryProvider, tennisApiRepositoryProvider, motorSportApiRepositoryProvider, matchCenterRepositoryProvider, lsmRepositoryProvider, handballApiRepositoryProvider);
  }

  /**
   * Construction path that bypasses the providers and passes its arguments straight through, in
   * the same order.
   */
  public static ApplicationViewModelFactory newInstance(BasketApiRepository basketApiRepository,
      FootballApiRepository footballApiRepository, TennisApiRepository tennisApiRepository,
      MotorSportApiRepository motorSportApiRepository,
      MatchCenterRepository matchCenterRepository, LSMSdApiRepository lsmRepository,
      HandballApiRepository handballApiRepository) {
    return new ApplicationViewModelFactory(basketApiRepository, footballApiRepository, tennisApiRepository, motorSportApiRepository, matchCenterRepository, lsmRepository, handballApiRepository);
  }
}
