/*
 * Builds and holds one object graph for the app. An OkHttp client feeds a Retrofit instance, which
 * yields one OptaSDApiService. That service feeds seven sport repositories, and a shared Gson also
 * feeds every repository except the tennis one; all seven repository providers are handed to one
 * ApplicationViewModelFactory provider. Builder.build checks that both modules are set and calls
 * the constructor, which runs initialize to wire the providers. The public inject methods for the
 * fragments, the match center activity and the score widget service then fill each target's field
 * from those providers, so every target gets the same memoized factory or repository for the life
 * of this component.
 */
package com.galvimex.andbeinsports_v2.arch.components;

import android.app.Application;

import com.google.gson.Gson;
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.arch.module.ApplicationModule;
import com.galvimex.andbeinsports_v2.arch.module.ApplicationModule_ProvideApplication$zalvaRa_prodReleaseFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideApplicationViewModelFactory$zalvaRa_prodReleaseFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideBasketResultsApiRepositoryFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideFootballApiRepositoryFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideGsonFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideHandballApiRepositoryFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideHostApiFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideLSMSdApiRepositoryFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideMatchCenterRepositoryFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideMotorsSortApiRepositoryFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideOkHttpClientFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideRetrofitHostFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaNetworkModule_ProvideTennisApiRepositoryFactory;
import com.galvimex.andbeinsports_v2.arch.module.OptaSDApiService;
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMFragment;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.BasketResultsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.BasketResultsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.BasketStandingFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.standings.BasketStandingFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.FootballResultsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.FootballResultsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.FootballStandingsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.FootballStandingsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.HandballResultsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.HandballResultsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.HandballStandingsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.standings.HandballStandingsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results.MotorSportsRacesFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.results.MotorSportsRacesFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.MotorSportRankingsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.standings.MotorSportRankingsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.TennisResultsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.resultes.TennisResultsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.TennisStandingsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.standings.TennisStandingsFragment_MembersInjector;
import com.galvimex.andbeinsports_v2.widget.ScoreFlipperService;
import com.galvimex.andbeinsports_v2.widget.ScoreFlipperService_MembersInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerOptaAppComponent implements OptaAppComponent {
  private final DaggerOptaAppComponent optaAppComponent = this;

  /**
   * Each provider field is assigned exactly once, in initialize, and wrapped by DoubleCheck. The
   * first get builds the value and every later get returns that same instance, so this component
   * holds at most one of each.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitHostProvider;

  private Provider<OptaSDApiService> provideHostApiProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<BasketApiRepository> provideBasketResultsApiRepositoryProvider;

  private Provider<FootballApiRepository> provideFootballApiRepositoryProvider;

  private Provider<TennisApiRepository> provideTennisApiRepositoryProvider;

  private Provider<MotorSportApiRepository> provideMotorsSortApiRepositoryProvider;

  private Provider<MatchCenterRepository> provideMatchCenterRepositoryProvider;

  private Provider<LSMSdApiRepository> provideLSMSdApiRepositoryProvider;

  private Provider<HandballApiRepository> provideHandballApiRepositoryProvider;

  /**
   * This provider is handed all seven repository providers at creation. The fragment and activity
   * injections in this class read it rather than reaching any repository directly.
   */
  private Provider<ApplicationViewModelFactory> provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider;

  /**
   * Only the application module is kept as a field, because application() reads it on every call.
   * The network module is used only inside initialize and is not retained.
   */
  private final ApplicationModule applicationModule;

  /**
   * The constructor is private, so the only way in is Builder.build, after both modules have
   * passed their checks. The module is stored before initialize runs, though initialize takes both
   * modules as parameters and does not read the field.
   */
  private DaggerOptaAppComponent(ApplicationModule applicationModuleParam,
      OptaNetworkModule optaNetworkModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam, optaNetworkModuleParam);
  }

  /**
   * Each call returns a new Builder with both modules unset. Two separate build calls give two
   * components, each with its own OkHttp client, repositories and view model factory, so nothing
   * is shared between them.
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ApplicationModule applicationModuleParam,
      final OptaNetworkModule optaNetworkModuleParam) {
    // The order of these assignments matters. Each create call receives the provider fields it
    // depends on as they stand at that moment, so a dependency must be assigned before any line
    // that passes it. Moving the Retrofit line above this one, for example, would hand a null
    // provider to the Retrofit factory.
    this.provideOkHttpClientProvider = DoubleCheck.provider(OptaNetworkModule_ProvideOkHttpClientFactory.create(optaNetworkModuleParam));
    // Retrofit takes the OkHttp provider, and the API service on the next line takes the Retrofit
    // provider. That gives a chain of OkHttp, then Retrofit, then OptaSDApiService.
    this.provideRetrofitHostProvider = DoubleCheck.provider(OptaNetworkModule_ProvideRetrofitHostFactory.create(optaNetworkModuleParam, provideOkHttpClientProvider));
    this.provideHostApiProvider = DoubleCheck.provider(OptaNetworkModule_ProvideHostApiFactory.create(optaNetworkModuleParam, provideRetrofitHostProvider));
    // Gson depends on nothing else here, but it must be assigned before the repository lines that
    // receive it.
    this.provideGsonProvider = DoubleCheck.provider(OptaNetworkModule_ProvideGsonFactory.create(optaNetworkModuleParam));
    this.provideBasketResultsApiRepositoryProvider = DoubleCheck.provider(OptaNetworkModule_ProvideBasketResultsApiRepositoryFactory.create(optaNetworkModuleParam, provideHostApiProvider, provideGsonProvider));
    this.provideFootballApiRepositoryProvider = DoubleCheck.provider(OptaNetworkModule_ProvideFootballApiRepositoryFactory.create(optaNetworkModuleParam, provideHostApiProvider, provideGsonProvider));
    // Unlike the other six repositories, the tennis repository is created from the API service
    // provider alone, with no Gson.
    this.provideTennisApiRepositoryProvider = DoubleCheck.provider(OptaNetworkModule_ProvideTennisApiRepositoryFactory.create(optaNetworkModuleParam, provideHostApiProvider));
    this.provideMotorsSortApiRepositoryProvider = DoubleCheck.provider(OptaNetworkModule_ProvideMotorsSortApiRepositoryFactory.create(optaNetworkModuleParam, provideHostApiProvider, provideGsonProvider));
    this.provideMatchCenterRepositoryProvider = DoubleCheck.provider(OptaNetworkModule_ProvideMatchCenterRepositoryFactory.create(optaNetworkModuleParam, provideHostApiProvider, provideGsonProvider));
    this.provideLSMSdApiRepositoryProvider = DoubleCheck.provider(OptaNetworkModule_ProvideLSMSdApiRepositoryFactory.create(optaNetworkModuleParam, provideHostApiProvider, provideGsonProvider));
    this.provideHandballApiRepositoryProvider = DoubleCheck.provider(OptaNetworkModule_ProvideHandballApiRepositoryFactory.create(optaNetworkModuleParam, provideHostApiProvider, provideGsonProvider));
    // The view model factory comes last because it takes all seven repository providers. Every one
    // of them must already be non-null at this point.
    this.provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider = DoubleCheck.provider(OptaNetworkModule_ProvideApplicationViewModelFactory$zalvaRa_prodReleaseFactory.create(optaNetworkModuleParam, provideBasketResultsApiRepositoryProvider, provideFootballApiRepositoryProvider, provideTennisApiRepositoryProvider, provideMotorsSortApiRepositoryProvider, provideMatchCenterRepositoryProvider, provideLSMSdApiRepositoryProvider, provideHandballApiRepositoryProvider));
  }

  /**
   * This method and the six repository inject methods below have empty bodies, so calling them
   * changes nothing on the argument. The repositories this component builds instead receive the
   * API service, plus Gson for all but tennis, through their factories in initialize.
   */
  @Override
  public void inject(MelsazaBeinApplication application) {
  }

  @Override
  public void inject(LSMSdApiRepository lSMSdApiRepository) {
  }

  @Override
  public void inject(BasketApiRepository basketApiRepository) {
  }

  @Override
  public void inject(FootballApiRepository footballApiRepository) {
  }

  @Override
  public void inject(HandballApiRepository handballApiRepository) {
  }

  @Override
  public void inject(MatchCenterRepository matchCenterRepository) {
  }

  @Override
  public void inject(MotorSportApiRepository motorSportApiRepository) {
  }

  @Override
  public void inject(TennisApiRepository tennisApiRepository) {
  }

  /**
   * No DoubleCheck wraps this call, so each call asks the stored application module afresh.
   * Whether the same Application comes back each time depends on that module.
   */
  @Override
  public Application application() {
    return ApplicationModule_ProvideApplication$zalvaRa_prodReleaseFactory.provideApplication$zalvaRa_prodRelease(applicationModule);
  }

  /**
   * Each public fragment or activity inject method hands its argument to a private helper of
   * matching name. That helper sets the one injected member.
   */
  @Override
  public void inject(FootballResultsFragment footballResultsFragment) {
    injectFootballResultsFragment(footballResultsFragment);
  }

  @Override
  public void inject(FootballStandingsFragment footballStandingsFragment) {
    injectFootballStandingsFragment(footballStandingsFragment);
  }

  @Override
  public void inject(BasketResultsFragment basketResultsFragment) {
    injectBasketResultsFragment(basketResultsFragment);
  }

  @Override
  public void inject(BasketStandingFragment basketStandingFragment) {
    injectBasketStandingFragment(basketStandingFragment);
  }

  @Override
  public void inject(MotorSportsRacesFragment motorSportsRacesFragment) {
    injectMotorSportsRacesFragment(motorSportsRacesFragment);
  }

  @Override
  public void inject(MotorSportRankingsFragment motorSportRankingsFragment) {
    injectMotorSportRankingsFragment(motorSportRankingsFragment);
  }

  @Override
  public void inject(PhoneMatchCenterActivity phoneMatchCenterActivity) {
    injectPhoneMatchCenterActivity(phoneMatchCenterActivity);
  }

  @Override
  public void inject(LSMFragment lSMFragment) {
    injectLSMFragment(lSMFragment);
  }

  @Override
  public void inject(TennisResultsFragment tennisResultsFragment) {
    injectTennisResultsFragment(tennisResultsFragment);
  }

  @Override
  public void inject(TennisStandingsFragment tennisStandingsFragment) {
    injectTennisStandingsFragment(tennisStandingsFragment);
  }

  @Override
  public void inject(HandballResultsFragment handballResultsFragment) {
    injectHandballResultsFragment(handballResultsFragment);
  }

  @Override
  public void inject(HandballStandingsFragment handballStandingsFragment) {
    injectHandballStandingsFragment(handballStandingsFragment);
  }

  @Override
  public void inject(ScoreFlipperService scoreFlipperService) {
    injectScoreFlipperService(scoreFlipperService);
  }

  /**
   * The provider returns the memoized factory. For example, injecting a FootballResultsFragment
   * and then a TennisStandingsFragment passes the identical ApplicationViewModelFactory instance
   * to both. The factory is built on the first get, so the first fragment injected pays for
   * building it.
   */
  private FootballResultsFragment injectFootballResultsFragment(
      FootballResultsFragment instance) {
    FootballResultsFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private FootballStandingsFragment injectFootballStandingsFragment(
      FootballStandingsFragment instance) {
    // The football, tennis and handball standings screens go through injectViewModelFactory, while
    // the other targets use injectMViewModelFactory. Either way the value passed is the same
    // shared factory.
    FootballStandingsFragment_MembersInjector.injectViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private BasketResultsFragment injectBasketResultsFragment(BasketResultsFragment instance) {
    BasketResultsFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private BasketStandingFragment injectBasketStandingFragment(BasketStandingFragment instance) {
    BasketStandingFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private MotorSportsRacesFragment injectMotorSportsRacesFragment(
      MotorSportsRacesFragment instance) {
    MotorSportsRacesFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private MotorSportRankingsFragment injectMotorSportRankingsFragment(
      MotorSportRankingsFragment instance) {
    MotorSportRankingsFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private PhoneMatchCenterActivity injectPhoneMatchCenterActivity(
      PhoneMatchCenterActivity instance) {
    // The match center activity takes the same shared factory as the fragments. That factory was
    // built with the match center repository provider among its seven inputs.
    PhoneMatchCenterActivity_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private LSMFragment injectLSMFragment(LSMFragment instance) {
    LSMFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private TennisResultsFragment injectTennisResultsFragment(TennisResultsFragment instance) {
    TennisResultsFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private TennisStandingsFragment injectTennisStandingsFragment(TennisStandingsFragment instance) {
    TennisStandingsFragment_MembersInjector.injectViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private HandballResultsFragment injectHandballResultsFragment(HandballResultsFragment instance) {
    HandballResultsFragment_MembersInjector.injectMViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  private HandballStandingsFragment injectHandballStandingsFragment(
      HandballStandingsFragment instance) {
    HandballStandingsFragment_MembersInjector.injectViewModelFactory(instance, provideApplicationViewModelFactory$zalvaRa_prodReleaseProvider.get());
    return instance;
  }

  /**
   * The widget service receives the LSM repository directly instead of the view model factory. It
   * reads the same DoubleCheck provider that was handed to the view model factory, so both draw
   * the one memoized repository instance.
   */
  private ScoreFlipperService injectScoreFlipperService(ScoreFlipperService instance) {
    ScoreFlipperService_MembersInjector.injectLsmSdApiRepository(instance, provideLSMSdApiRepositoryProvider.get());
    return instance;
  }

  /**
   * Both modules must be supplied before build is called; build passes each one with its class to
   * Preconditions.checkBuilderRequirement ahead of constructing the component.
   */
  public static final class Builder {
    /**
     * Both fields stay null until their setters are called, and build rejects a null in either
     * one.
     */
    private ApplicationModule applicationModule;

    private OptaNetworkModule optaNetworkModule;

    private Builder() {
    }

    /**
     * If a module was never set, checkBuilderRequirement throws before the constructor runs. No
     * partly wired component is ever returned.
     */
    public OptaAppComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(optaNetworkModule, OptaNetworkModule.class);
      return new DaggerOptaAppComponent(applicationModule, optaNetworkModule);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // The module goes through Preconditions.checkNotNull before it is stored, and the builder returns itself so setters
      // can be chained.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Calling this setter again replaces the module stored earlier. Only the module held when
     * build runs is used.
     */
    public Builder optaNetworkModule(OptaNetworkModule optaNetworkModule) {
      this.optaNetworkModule = Preconditions.checkNotNull(optaNetworkModule);
      return this;
    }
  }
}
