/*
 * Builds the ApplicationViewModelFactory from seven sport and match-center repositories, each
 * taken from its own Provider. The constructor only stores the providers, so no repository is
 * created until get() is called, and then each provider is queried once per call. The resolved
 * repositories go to the static helper, which passes them to the module and rejects a null result.
 * If the providers are the repository factories in this package, one get() here also triggers
 * seven service lookups and six Gson lookups, because the tennis repository takes no Gson.
 */
package com.galvimex.andbeinsports_v2.arch.module;

import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class OptaNetworkModule_ProvideApplicationViewModelFactory$zalvaRa_prodReleaseFactory implements Provider<ApplicationViewModelFactory> {
  /**
   * The module whose method actually creates the view-model factory; it is used on every get().
   */
  private final OptaNetworkModule module;

  private final Provider<BasketApiRepository> basketApiRepositoryProvider;

  private final Provider<FootballApiRepository> footballApiRepositoryProvider;

  private final Provider<TennisApiRepository> tennisApiRepositoryProvider;

  private final Provider<MotorSportApiRepository> motorSportApiRepositoryProvider;

  private final Provider<MatchCenterRepository> matchCenterRepositoryProvider;

  /**
   * Passed sixth, after match center and before handball, to match the module method's parameter
   * order.
   */
  private final Provider<LSMSdApiRepository> lsmRepositoryProvider;

  private final Provider<HandballApiRepository> handballApiRepositoryProvider;

  /**
   * Keeps the providers unresolved, so building this factory does not construct any repository or
   * network object.
   */
  public OptaNetworkModule_ProvideApplicationViewModelFactory$zalvaRa_prodReleaseFactory(
      OptaNetworkModule module,
      Provider<BasketApiRepository> basketApiRepositoryProvider,
      Provider<FootballApiRepository> footballApiRepositoryProvider,
      Provider<TennisApiRepository> tennisApiRepositoryProvider,
      Provider<MotorSportApiRepository> motorSportApiRepositoryProvider,
      Provider<MatchCenterRepository> matchCenterRepositoryProvider,
      Provider<LSMSdApiRepository> lsmRepositoryProvider,
      Provider<HandballApiRepository> handballApiRepositoryProvider) {
    this.module = module;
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
    // Java evaluates the provider calls left to right, so repositories are resolved in this order:
    // basketball, football, tennis, motorsport, match center, LSM, handball. An exception from one
    // of them stops the later ones from being requested.
    return provideApplicationViewModelFactory$zalvaRa_prodRelease(module, basketApiRepositoryProvider.get(), footballApiRepositoryProvider.get(), tennisApiRepositoryProvider.get(), motorSportApiRepositoryProvider.get(), matchCenterRepositoryProvider.get(), lsmRepositoryProvider.get(), handballApiRepositoryProvider.get());
  }

  /**
   * Same as the constructor, letting wiring code build the factory from a static call.
   */
  public static OptaNetworkModule_ProvideApplicationViewModelFactory$zalvaRa_prodReleaseFactory create(
      OptaNetworkModule module,
      Provider<BasketApiRepository> basketApiRepositoryProvider,
      Provider<FootballApiRepository> footballApiRepositoryProvider,
      Provider<TennisApiRepository> tennisApiRepositoryProvider,
      Provider<MotorSportApiRepository> motorSportApiRepositoryProvider,
      Provider<MatchCenterRepository> matchCenterRepositoryProvider,
      Provider<LSMSdApiRepository> lsmRepositoryProvider,
      Provider<HandballApiRepository> handballApiRepositoryProvider) {
    return new OptaNetworkModule_ProvideApplicationViewModelFactory$zalvaRa_prodReleaseFactory(module, basketApiRepositoryProvider, footballApiRepositoryProvider, tennisApiRepositoryProvider, motorSportApiRepositoryProvider, matchCenterRepositoryProvider, lsmRepositoryProvider, handballApiRepositoryProvider);
  }

  /**
   * Usable with repositories already in hand, bypassing the providers. The argument order must
   * match the module method, with match center fifth and LSM sixth.
   */
  public static ApplicationViewModelFactory provideApplicationViewModelFactory$zalvaRa_prodRelease(
      OptaNetworkModule instance,
      BasketApiRepository basketApiRepository,
      FootballApiRepository footballApiRepository,
      TennisApiRepository tennisApiRepository,
      MotorSportApiRepository motorSportApiRepository,
      MatchCenterRepository matchCenterRepository,
      LSMSdApiRepository lsmSdApiRepository,
      HandballApiRepository handballApiRepository) {
    // A null from the module raises NullPointerException instead of reaching view-model code.
    return Preconditions.checkNotNull(instance.provideApplicationViewModelFactory$zalvaRa_prodRelease(basketApiRepository, footballApiRepository, tennisApiRepository, motorSportApiRepository, matchCenterRepository, lsmSdApiRepository, handballApiRepository));
  }
}
