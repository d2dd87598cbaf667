/*
 * Builds one lazily created, cached instance of each SDK dependency and hands those instances to
 * the Didomi object, TVPreferencesDialogActivity and the SDK's fragments on request. Builder.build
 * checks or defaults ten modules and passes them to the private constructor. The constructor runs
 * initialize, which wraps one DoubleCheck provider per field and wires each provider to the
 * providers it needs, so the lines must run after their dependencies. Each public inject method
 * forwards to a private populate method, which reads values from those providers and passes them,
 * with the target, to static helper methods. Because the providers cache, every target filled by
 * one component shares the same instances; only the two notice helpers and DataProcessingConfig
 * are built anew on each call.
 */
package app.injection;

import android.content.Context;
import android.content.SharedPreferences;

import app.vendors.DisclosuresViewModel;
import app.vendors.DisclosuresViewModel_Factory;
import app.vendors.TVVendorDetailViewModel;
import app.vendors.TVVendorDetailViewModel_Factory;
import app.vendors.TVVendorsViewModel;
import app.vendors.TVVendorsViewModel_Factory;
import app.vendors.VendorsViewModel;
import app.vendors.VendorsViewModel_Factory;

import app.config.DidomiConfigLoader;

import consent.ConsentRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dataprocessing.DataProcessingConfig;

import display.TranslationProvider;
import display.UserInfoProvider;

import events.EventRepository;
import events.EventRepository_Factory;
import events.EventsContextFactory;

import io.didomi.sdk.DeviceStorageDisclosureFragment;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.SelectedDisclosureContentFragment;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.TVVendorAdditionalInfoFragment;
import io.didomi.sdk.TVVendorDetailFragment;
import io.didomi.sdk.TVVendorDisclosuresDetailFragment;
import io.didomi.sdk.TVVendorIabFragment;
import io.didomi.sdk.TVVendorPrivacyFragment;
import io.didomi.sdk.TVVendorsFragment;
import io.didomi.sdk.VendorDetailFragment;
import io.didomi.sdk.VendorsFragment;
import io.didomi.sdk.apiEvents.ApiEventsFactory_Factory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.b1_2;
import io.didomi.sdk.e1_2;
import io.didomi.sdk.g_2;
import io.didomi.sdk.h2_2;
import io.didomi.sdk.i0_2;
import io.didomi.sdk.i1;
import io.didomi.sdk.j1;
import io.didomi.sdk.k1;
import io.didomi.sdk.notice.ctv.TVConsentNoticeFragment;
import io.didomi.sdk.notice.ctv.j_2;
import io.didomi.sdk.notice.mobile.ConsentNoticeBottomFragment;
import io.didomi.sdk.notice.mobile.ConsentNoticePopupFragment;
import io.didomi.sdk.p1_2;
import io.didomi.sdk.purpose.ctv.TVAdditionalDataProcessingDetailFragment;
import io.didomi.sdk.purpose.ctv.TVPurposeAdditionalInfoFragment;
import io.didomi.sdk.purpose.ctv.TVPurposeDetailFragment;
import io.didomi.sdk.purpose.ctv.TVPurposesFragment;
import io.didomi.sdk.purpose.mobile.AdditionalDataProcessingDetailFragment;
import io.didomi.sdk.purpose.mobile.PurposeCategoryFragment;
import io.didomi.sdk.purpose.mobile.PurposeDetailFragment;
import io.didomi.sdk.purpose.mobile.PurposesFragment;
import io.didomi.sdk.q1_2;
import io.didomi.sdk.qrcode.TVNoticePrivacyFragment;
import io.didomi.sdk.r1_2;
import io.didomi.sdk.receivers.LanguageReceiver;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.s_2;
import io.didomi.sdk.t_2;
import io.didomi.sdk.userinfo.mobile.UserInfoFragment;
import io.didomi.sdk.v0_2;
import io.didomi.sdk.vendors.TVVendorAdditionalDataFragment;
import io.didomi.sdk.vendors.TVVendorConsentDataFragment;
import io.didomi.sdk.vendors.TVVendorEssentialDataFragment;
import io.didomi.sdk.vendors.TVVendorLegIntDataFragment;
import io.didomi.sdk.x0_2;
import io.didomi.sdk.x1_2;
import io.didomi.sdk.y1_2;

import javax.inject.Provider;

import modules.AppModule;
import modules.AppModule_ProvideApiEventsRepositoryFactory;
import modules.AppModule_ProvidePreferenceRepositoryFactory;
import modules.CommonValueFactory;
import modules.ConfigModule;
import modules.ConfigModule_ProvideContextFactory;
import modules.ConfigModule_ProvideLanguageReceiverFactory;
import modules.ConfigModule_ProvideSharedPreferencesFactory;
import modules.DataModule;
import modules.DataModule_ProvideEventsTrackerFactory;
import modules.EventsModule;
import modules.EventsModule_ProvideVendorProviderFactory;
import modules.LanguageModule;
import modules.LanguageModule_ProvideConfigurationFactory;
import modules.NetworkModule;
import modules.NetworkModule_ProvideConsentRepositoryFactory;
import modules.RemoteModule;
import modules.RemoteModule_ProvidePersistenceFactory;
import modules.RemoteModule_ProvideUserInfoProviderFactory;
import modules.StorageModule;
import modules.StorageModule_ProvideConfigLoaderFactory;
import modules.VendorModule;
import modules.VendorModule_ProvideConnectivityHelperFactory;
import modules.VendorModule_ProvideDownloaderFactory;
import modules.VendorModule_ProvideRemoteRepositoryFactory;
import modules.VendorModule_ProvideUserStatusFactory;
import modules.VendorModule_ProvideVendorRepositoryFactory;
import modules.ViewModelModule;
import modules.ViewModelModule_ProvideLanguageManagerFactory;
import modules.ViewModelModule_ProvideTextProviderFactory;
import modules.ViewModelModule_ProvideTranslationProviderFactory;

import network.Downloader;

import notice.ConsentNoticeBottomFragment_MembersInjector;
import notice.ConsentNoticeHelper;
import notice.ConsentNoticePopupFragment_MembersInjector;

import preferences.PreferenceRepository;
import preferences.PreferenceStorage;
import preferences.PreferenceStorage_Factory;

import providers.VendorProvider;

import purpose.ui.AdditionalDataProcessingLabel;
import purpose.ui.AdditionalDataProcessingLabel_Factory;
import purpose.ui.PurposeDetailViewModel;
import purpose.ui.PurposeDetailViewModel_Factory;
import purpose.ui.TVAdditionalDataProcessingDetailFragment_MembersInjector;
import purpose.ui.TVPurposeAdditionalInfoFragment_MembersInjector;
import purpose.ui.TVPurposeDetailFragment_MembersInjector;
import purpose.ui.TVPurposesFragment_MembersInjector;

import storage.Persistence;

import text.TextProvider;

import tracking.EventsTracker;

import userinfo.UserInfoFragment_MembersInjector;
import userinfo.UserInfoRepository;
import userinfo.UserInfoRepository_Factory;

import vendordata.VendorCache;
import vendordata.VendorCache_Factory;
import vendordata.VendorRepository;

import viewmodel.AdditionalDataProcessingDetailFragment_MembersInjector;
import viewmodel.DataProcessingViewModel;
import viewmodel.DataProcessingViewModel_Factory;
import viewmodel.MobilePurposesFactory;
import viewmodel.PurposeCategoryFragment_MembersInjector;
import viewmodel.PurposeDetailFragment_MembersInjector;
import viewmodel.PurposesFragment_MembersInjector;

/**
 * Dagger component that injects dependencies into Didomi SDK objects
 */
public final class DidomiComponent implements DidomiInjector {
    /**
     * Each field is assigned once in initialize. get() builds the value on its first call and
     * returns that same instance after that, so every target injected by this component shares it.
     */
    private Provider<Context> context;
    /**
     * Passed to the userStatus and dataStorage factories and handed directly to the Didomi
     * instance.
     */
    private Provider<s_2> configuration;
    private Provider<g_2> userStatus;
    private Provider<ConnectivityHelper> connectivityHelper;
    private Provider<io.didomi.sdk.remote.a_2> remoteRepository;
    private Provider<Downloader> remoteApi;
    /**
     * Holds the DidomiConfigLoader provider. Its factory needs context, userStatus, configuration
     * and remoteApi, and many later factories in initialize take this provider as input.
     */
    private Provider<DidomiConfigLoader> dataStorage;
    /**
     * Read by the consentRepository and preferenceStorage factories, and also handed directly to
     * the Didomi instance.
     */
    private Provider<SharedPreferences> sharedPreferences;
    private Provider<VendorRepository> vendorRepository;
    private Provider<VendorCache> vendorCache;
    private Provider<y1_2> languageManager;
    private Provider<TextProvider> textProvider;
    private Provider<ConsentRepository> consentRepository;
    /**
     * Read only inside initialize, by the ApiEventsFactory and eventsTracker factories; no
     * populate method pulls it.
     */
    private Provider<PreferenceRepository> preferenceRepository;
    private Provider<PreferenceStorage> preferenceStorage;
    private Provider<EventRepository> eventRepository;
    private Provider<ApiEventsRepository> apiEventsRepository;
    private Provider<LanguageReceiver> languageReceiver;
    private Provider<VendorProvider> vendorProvider;
    private Provider<EventsTracker> eventsTracker;
    private Provider<TranslationProvider> translationProvider;
    private Provider<UserInfoProvider> userInfoProvider;
    private Provider<Persistence> persistence;
    /**
     * Built by r1_2.a from consentRepository, preferenceStorage and languageManager;
     * populateDidomi is its only reader.
     */
    private Provider<q1_2> consentNoticeDialogHelper;
    /**
     * Holds the PurposeDetailViewModel provider. One instance goes to TVPreferencesDialogActivity
     * and to the TV purpose and TV additional data processing fragments.
     */
    private Provider<PurposeDetailViewModel> viewModelFactory;
    /**
     * Holds the TVVendorsViewModel provider. The same instance is given to
     * TVPreferencesDialogActivity and to every TV vendor fragment populated below.
     */
    private Provider<TVVendorsViewModel> themeHelper;
    /**
     * Holds the DataProcessingViewModel provider; only the mobile
     * AdditionalDataProcessingDetailFragment receives it.
     */
    private Provider<DataProcessingViewModel> additionalDataProcessingProvider;
    /**
     * Built by MobilePurposesFactory and shared by the mobile PurposeCategory, PurposeDetail and
     * Purposes fragments.
     */
    private Provider<io.didomi.sdk.purpose.mobile.a_2> purposesProvider;
    /**
     * Holds the AdditionalDataProcessingLabel provider; only
     * TVAdditionalDataProcessingDetailFragment receives it.
     */
    private Provider<AdditionalDataProcessingLabel> purposeProvider;
    /**
     * Holds the DisclosuresViewModel provider, shared by DeviceStorageDisclosureFragment,
     * SelectedDisclosureContentFragment and VendorDetailFragment.
     */
    private Provider<DisclosuresViewModel> disclosureProvider;
    /**
     * Read only by populateUserInfo.
     */
    private Provider<UserInfoRepository> userInfoRepository;
    /**
     * Holds the VendorsViewModel provider, shared by VendorDetailFragment and VendorsFragment.
     */
    private Provider<VendorsViewModel> vendorDisclosureProvider;
    /**
     * Holds the TVVendorDetailViewModel provider, shared by TVVendorDetailFragment and
     * TVVendorDisclosuresDetailFragment.
     */
    private Provider<TVVendorDetailViewModel> vendorDetailProvider;

    /**
     * Private, so instances come only from Builder.build, which has already checked or defaulted
     * every module. Every provider field is set once this constructor returns.
     */
    private DidomiComponent(AppModule appModule, VendorModule vendorModule, ConfigModule configModule, LanguageModule languageModule, ViewModelModule viewModelModule, StorageModule storageModule, NetworkModule networkModule, EventsModule eventsModule, RemoteModule remoteModule, DataModule dataModule) {
        initialize(appModule, vendorModule, configModule, languageModule, viewModelModule, storageModule, networkModule, eventsModule, remoteModule, dataModule);
    }

    /**
     * Fills the fragment in place and returns the same fragment. Every populate method below
     * follows this pattern.
     */
    private DeviceStorageDisclosureFragment populateDeviceStorageDisclosure(DeviceStorageDisclosureFragment deviceStorageDisclosureFragment) {
        io.didomi.sdk.l_2.a(deviceStorageDisclosureFragment, disclosureProvider.get());
        return deviceStorageDisclosureFragment;
    }

    /**
     * Makes 21 calls, one per dependency, to the static methods of t_2, each with the Didomi
     * instance and one cached value. Any get() here may be the first, which builds that value and
     * every provider its factory depends on.
     */
    private Didomi populateDidomi(Didomi didomi) {
        t_2.a(didomi, apiEventsRepository.get());
        t_2.b(didomi, dataStorage.get());
        t_2.c(didomi, connectivityHelper.get());
        t_2.d(didomi, consentRepository.get());
        t_2.e(didomi, userStatus.get());
        t_2.f(didomi, eventRepository.get());
        t_2.g(didomi, configuration.get());
        t_2.h(didomi, remoteRepository.get());
        t_2.j(didomi, vendorCache.get());
        t_2.i(didomi, languageReceiver.get());
        t_2.k(didomi, remoteApi.get());
        t_2.l(didomi, vendorRepository.get());
        t_2.m(didomi, sharedPreferences.get());
        t_2.n(didomi, eventsTracker.get());
        t_2.o(didomi, textProvider.get());
        t_2.q(didomi, translationProvider.get());
        t_2.p(didomi, userInfoProvider.get());
        t_2.r(didomi, persistence.get());
        t_2.t(didomi, consentNoticeDialogHelper.get());
        t_2.s(didomi, preferenceStorage.get());
        t_2.u(didomi, languageManager.get());
        return didomi;
    }

    /**
     * Receives the same DisclosuresViewModel instance as DeviceStorageDisclosureFragment.
     */
    private SelectedDisclosureContentFragment populateSelectedDisclosureContent(SelectedDisclosureContentFragment selectedDisclosureContentFragment) {
        i0_2.a(selectedDisclosureContentFragment, disclosureProvider.get());
        return selectedDisclosureContentFragment;
    }

    /**
     * Receives both the PurposeDetailViewModel and the TVVendorsViewModel, so it works on the same
     * instances as the TV purpose and TV vendor fragments.
     */
    private TVPreferencesDialogActivity populateTVPreferencesDialog(TVPreferencesDialogActivity tVPreferencesDialogActivity) {
        v0_2.a(tVPreferencesDialogActivity, viewModelFactory.get());
        v0_2.b(tVPreferencesDialogActivity, themeHelper.get());
        return tVPreferencesDialogActivity;
    }

    /**
     * Only the shared TVVendorsViewModel is passed.
     */
    private TVVendorAdditionalInfoFragment populateTVVendorAdditionalInfo(TVVendorAdditionalInfoFragment tVVendorAdditionalInfoFragment) {
        x0_2.a(tVVendorAdditionalInfoFragment, themeHelper.get());
        return tVVendorAdditionalInfoFragment;
    }

    /**
     * Receives two view models: the shared TVVendorsViewModel and the TVVendorDetailViewModel that
     * TVVendorDisclosuresDetailFragment also gets.
     */
    private TVVendorDetailFragment populateTVVendorDetail(TVVendorDetailFragment tVVendorDetailFragment) {
        e1_2.b(tVVendorDetailFragment, themeHelper.get());
        e1_2.a(tVVendorDetailFragment, vendorDetailProvider.get());
        return tVVendorDetailFragment;
    }

    /**
     * Receives the same two view model instances as TVVendorDetailFragment.
     */
    private TVVendorDisclosuresDetailFragment populateTVVendorDisclosuresDetail(TVVendorDisclosuresDetailFragment tVVendorDisclosuresDetailFragment) {
        i1.b(tVVendorDisclosuresDetailFragment, themeHelper.get());
        i1.a(tVVendorDisclosuresDetailFragment, vendorDetailProvider.get());
        return tVVendorDisclosuresDetailFragment;
    }

    /**
     * Only the shared TVVendorsViewModel is passed.
     */
    private TVVendorIabFragment populateTVVendorIab(TVVendorIabFragment tVVendorIabFragment) {
        j1.a(tVVendorIabFragment, themeHelper.get());
        return tVVendorIabFragment;
    }

    /**
     * Only the shared TVVendorsViewModel is passed.
     */
    private TVVendorPrivacyFragment populateTVVendorPrivacy(TVVendorPrivacyFragment tVVendorPrivacyFragment) {
        k1.a(tVVendorPrivacyFragment, themeHelper.get());
        return tVVendorPrivacyFragment;
    }

    /**
     * Only the shared TVVendorsViewModel is passed.
     */
    private TVVendorsFragment populateTVVendors(TVVendorsFragment tVVendorsFragment) {
        p1_2.a(tVVendorsFragment, themeHelper.get());
        return tVVendorsFragment;
    }

    /**
     * Receives both the VendorsViewModel shared with VendorsFragment and the DisclosuresViewModel
     * shared with the disclosure fragments.
     */
    private VendorDetailFragment populateVendorDetail(VendorDetailFragment vendorDetailFragment) {
        x1_2.b(vendorDetailFragment, vendorDisclosureProvider.get());
        x1_2.a(vendorDetailFragment, disclosureProvider.get());
        return vendorDetailFragment;
    }

    /**
     * Receives the VendorsViewModel instance that VendorDetailFragment also gets.
     */
    private VendorsFragment populateVendors(VendorsFragment vendorsFragment) {
        h2_2.a(vendorsFragment, vendorDisclosureProvider.get());
        return vendorsFragment;
    }

    /**
     * The first argument is a new k_2 from createTVConsentNoticeHelper, built for this call only.
     * The UserInfoProvider is the shared cached instance.
     */
    private TVConsentNoticeFragment populateTVConsentNotice(TVConsentNoticeFragment tVConsentNoticeFragment) {
        j_2.a(tVConsentNoticeFragment, createTVConsentNoticeHelper());
        j_2.b(tVConsentNoticeFragment, userInfoProvider.get());
        return tVConsentNoticeFragment;
    }

    /**
     * Each bottom notice gets its own new ConsentNoticeHelper, while the UserInfoProvider is
     * shared.
     */
    private ConsentNoticeBottomFragment populateConsentNoticeBottom(ConsentNoticeBottomFragment consentNoticeBottomFragment) {
        ConsentNoticeBottomFragment_MembersInjector.injectUserInfoProvider(consentNoticeBottomFragment, userInfoProvider.get());
        ConsentNoticeBottomFragment_MembersInjector.injectNoticeHelper(consentNoticeBottomFragment, createConsentNoticeHelper());
        return consentNoticeBottomFragment;
    }

    /**
     * Built the same way as the bottom notice. The popup's ConsentNoticeHelper is a separate
     * object from the bottom notice's, though both wrap the same repositories.
     */
    private ConsentNoticePopupFragment populateConsentNoticePopup(ConsentNoticePopupFragment consentNoticePopupFragment) {
        ConsentNoticePopupFragment_MembersInjector.injectUserInfoProvider(consentNoticePopupFragment, userInfoProvider.get());
        ConsentNoticePopupFragment_MembersInjector.injectNoticeHelper(consentNoticePopupFragment, createConsentNoticeHelper());
        return consentNoticePopupFragment;
    }

    /**
     * Receives the PurposeDetailViewModel used by the other TV purpose screens, not the
     * DataProcessingViewModel that the mobile detail fragment gets, plus the shared
     * AdditionalDataProcessingLabel.
     */
    private TVAdditionalDataProcessingDetailFragment populateTVAdditionalDataProcessingDetail(TVAdditionalDataProcessingDetailFragment tVAdditionalDataProcessingDetailFragment) {
        TVAdditionalDataProcessingDetailFragment_MembersInjector.injectViewModel(tVAdditionalDataProcessingDetailFragment, viewModelFactory.get());
        TVAdditionalDataProcessingDetailFragment_MembersInjector.injectLabel(tVAdditionalDataProcessingDetailFragment, purposeProvider.get());
        return tVAdditionalDataProcessingDetailFragment;
    }

    /**
     * Only the shared PurposeDetailViewModel is passed.
     */
    private TVPurposeAdditionalInfoFragment populateTVPurposeAdditionalInfo(TVPurposeAdditionalInfoFragment tVPurposeAdditionalInfoFragment) {
        TVPurposeAdditionalInfoFragment_MembersInjector.injectViewModel(tVPurposeAdditionalInfoFragment, viewModelFactory.get());
        return tVPurposeAdditionalInfoFragment;
    }

    /**
     * Only the shared PurposeDetailViewModel is passed.
     */
    private TVPurposeDetailFragment populateTVPurposeDetail(TVPurposeDetailFragment tVPurposeDetailFragment) {
        TVPurposeDetailFragment_MembersInjector.injectViewModel(tVPurposeDetailFragment, viewModelFactory.get());
        return tVPurposeDetailFragment;
    }

    /**
     * Receives the shared PurposeDetailViewModel and UserInfoProvider.
     */
    private TVPurposesFragment populateTVPurposes(TVPurposesFragment tVPurposesFragment) {
        TVPurposesFragment_MembersInjector.injectViewModel(tVPurposesFragment, viewModelFactory.get());
        TVPurposesFragment_MembersInjector.injectUserInfoProvider(tVPurposesFragment, userInfoProvider.get());
        return tVPurposesFragment;
    }

    /**
     * Receives the DataProcessingViewModel together with the UserInfoProvider that the notices and
     * TV purposes also receive.
     */
    private AdditionalDataProcessingDetailFragment populateAdditionalDataProcessingDetail(AdditionalDataProcessingDetailFragment additionalDataProcessingDetailFragment) {
        AdditionalDataProcessingDetailFragment_MembersInjector.injectViewModel(additionalDataProcessingDetailFragment, additionalDataProcessingProvider.get());
        AdditionalDataProcessingDetailFragment_MembersInjector.injectUserInfoProvider(additionalDataProcessingDetailFragment, userInfoProvider.get());
        return additionalDataProcessingDetailFragment;
    }

    /**
     * All three mobile purpose fragments receive the one instance cached in purposesProvider.
     */
    private PurposeCategoryFragment populatePurposeCategory(PurposeCategoryFragment purposeCategoryFragment) {
        PurposeCategoryFragment_MembersInjector.injectViewModel(purposeCategoryFragment, purposesProvider.get());
        return purposeCategoryFragment;
    }

    /**
     * Receives the same purposesProvider instance as PurposeCategoryFragment.
     */
    private PurposeDetailFragment populatePurposeDetail(PurposeDetailFragment purposeDetailFragment) {
        PurposeDetailFragment_MembersInjector.injectViewModel(purposeDetailFragment, purposesProvider.get());
        return purposeDetailFragment;
    }

    /**
     * Receives the same purposesProvider instance as PurposeCategoryFragment.
     */
    private PurposesFragment populatePurposes(PurposesFragment purposesFragment) {
        PurposesFragment_MembersInjector.injectViewModel(purposesFragment, purposesProvider.get());
        return purposesFragment;
    }

    /**
     * Calls createTVConsentNoticeHelper again. This fragment therefore gets a different k_2 object
     * from the one given to TVConsentNoticeFragment.
     */
    private TVNoticePrivacyFragment populateTVNoticePrivacy(TVNoticePrivacyFragment tVNoticePrivacyFragment) {
        io.didomi.sdk.qrcode.a_2.a(tVNoticePrivacyFragment, createTVConsentNoticeHelper());
        return tVNoticePrivacyFragment;
    }

    /**
     * The UserInfoRepository is built from dataStorage, consentRepository, userStatus, vendorCache
     * and preferenceStorage.
     */
    private UserInfoFragment populateUserInfo(UserInfoFragment userInfoFragment) {
        UserInfoFragment_MembersInjector.injectRepository(userInfoFragment, userInfoRepository.get());
        return userInfoFragment;
    }

    /**
     * The same static method b1_2.a is called for four TV vendor data fragment types, each time
     * with the shared TVVendorsViewModel.
     */
    private TVVendorAdditionalDataFragment populateTVVendorAdditionalData(TVVendorAdditionalDataFragment tVVendorAdditionalDataFragment) {
        b1_2.a(tVVendorAdditionalDataFragment, themeHelper.get());
        return tVVendorAdditionalDataFragment;
    }

    /**
     * Same call as for the additional data fragment.
     */
    private TVVendorConsentDataFragment populateTVVendorConsentData(TVVendorConsentDataFragment tVVendorConsentDataFragment) {
        b1_2.a(tVVendorConsentDataFragment, themeHelper.get());
        return tVVendorConsentDataFragment;
    }

    /**
     * Same call as for the additional data fragment.
     */
    private TVVendorEssentialDataFragment populateTVVendorEssentialData(TVVendorEssentialDataFragment tVVendorEssentialDataFragment) {
        b1_2.a(tVVendorEssentialDataFragment, themeHelper.get());
        return tVVendorEssentialDataFragment;
    }

    /**
     * Same call as for the additional data fragment.
     */
    private TVVendorLegIntDataFragment populateTVVendorLegIntData(TVVendorLegIntDataFragment tVVendorLegIntDataFragment) {
        b1_2.a(tVVendorLegIntDataFragment, themeHelper.get());
        return tVVendorLegIntDataFragment;
    }

    /**
     * Not cached: each call constructs a new ConsentNoticeHelper. Its six constructor arguments
     * are the component's shared instances, so two helpers read and write the same repositories.
     */
    private ConsentNoticeHelper createConsentNoticeHelper() {
        return new ConsentNoticeHelper(apiEventsRepository.get(), dataStorage.get(), consentRepository.get(), vendorProvider.get(), vendorCache.get(), vendorRepository.get());
    }

    // Builds every provider once; each one is wrapped so its value is created a single time and then reused.
    private void initialize(AppModule appModule, VendorModule vendorModule, ConfigModule configModule, LanguageModule languageModule, ViewModelModule viewModelModule, StorageModule storageModule, NetworkModule networkModule, EventsModule eventsModule, RemoteModule remoteModule, DataModule dataModule) {
        // Context is set first because the userStatus, connectivityHelper, remoteApi, dataStorage,
        // vendorRepository and EventsContextFactory lines read this field. A factory created
        // before its dependency would be handed null.
        context = DoubleCheck.provider(ConfigModule_ProvideContextFactory.create(configModule));
        Provider<s_2> configurationProvider = DoubleCheck.provider(LanguageModule_ProvideConfigurationFactory.create(languageModule));
        this.configuration = configurationProvider;
        // userStatus needs context and configuration. Many later providers take it, including
        // remoteRepository, dataStorage, apiEventsRepository and userInfoProvider.
        this.userStatus = DoubleCheck.provider(VendorModule_ProvideUserStatusFactory.create(vendorModule, this.context, configurationProvider));
        this.connectivityHelper = DoubleCheck.provider(VendorModule_ProvideConnectivityHelperFactory.create(vendorModule, this.context));
        // remoteRepository must exist before remoteApi, eventRepository, apiEventsRepository and
        // eventsTracker, because each of those takes it.
        Provider<io.didomi.sdk.remote.a_2> remoteRepositoryProvider = DoubleCheck.provider(VendorModule_ProvideRemoteRepositoryFactory.create(vendorModule, this.userStatus));
        this.remoteRepository = remoteRepositoryProvider;
        // remoteApi depends on context, connectivityHelper and remoteRepository, all assigned
        // above.
        Provider<Downloader> remoteApiProvider = DoubleCheck.provider(VendorModule_ProvideDownloaderFactory.create(vendorModule, this.context, this.connectivityHelper, remoteRepositoryProvider));
        this.remoteApi = remoteApiProvider;
        // dataStorage ends the chain context, then userStatus, remoteRepository, remoteApi. Moving
        // any link below this line would pass a null provider here.
        this.dataStorage = DoubleCheck.provider(StorageModule_ProvideConfigLoaderFactory.create(storageModule, this.context, this.userStatus, this.configuration, remoteApiProvider));
        // Built from configModule alone. It must precede consentRepository and preferenceStorage.
        this.sharedPreferences = DoubleCheck.provider(ConfigModule_ProvideSharedPreferencesFactory.create(configModule));
        Provider<VendorRepository> vendorRepositoryProvider = DoubleCheck.provider(VendorModule_ProvideVendorRepositoryFactory.create(vendorModule, this.context));
        this.vendorRepository = vendorRepositoryProvider;
        // vendorCache combines dataStorage with vendorRepository, so both are assigned first.
        Provider<VendorCache> vendorCacheProvider = DoubleCheck.provider(VendorCache_Factory.create(this.dataStorage, vendorRepositoryProvider));
        this.vendorCache = vendorCacheProvider;
        // languageManager needs dataStorage and vendorCache. It feeds consentRepository, the
        // dialog helper and several view models.
        this.languageManager = DoubleCheck.provider(ViewModelModule_ProvideLanguageManagerFactory.create(viewModelModule, this.dataStorage, vendorCacheProvider));
        Provider<TextProvider> textProviderProvider = DoubleCheck.provider(ViewModelModule_ProvideTextProviderFactory.create(viewModelModule, this.dataStorage));
        this.textProvider = textProviderProvider;
        // consentRepository takes five providers: sharedPreferences, languageManager, dataStorage,
        // textProvider and vendorCache, all assigned above.
        this.consentRepository = DoubleCheck.provider(NetworkModule_ProvideConsentRepositoryFactory.create(networkModule, this.sharedPreferences, this.languageManager, this.dataStorage, textProviderProvider, this.vendorCache));
        // Built from appModule alone.
        Provider<PreferenceRepository> preferenceRepositoryProvider = DoubleCheck.provider(AppModule_ProvidePreferenceRepositoryFactory.create(appModule));
        this.preferenceRepository = preferenceRepositoryProvider;
        // preferenceStorage is built only from sharedPreferences.
        Provider<PreferenceStorage> preferenceStorageProvider = DoubleCheck.provider(PreferenceStorage_Factory.create(this.sharedPreferences));
        this.preferenceStorage = preferenceStorageProvider;
        // EventsContextFactory is not wrapped in DoubleCheck. It goes straight into the
        // EventRepository factory, whose result is cached.
        EventsContextFactory eventsContextFactory = EventsContextFactory.create(this.context);
        this.eventRepository = DoubleCheck.provider(EventRepository_Factory.create(this.dataStorage, this.connectivityHelper, this.remoteRepository, eventsContextFactory));
        // The ApiEventsFactory factory is built inline and not wrapped. AppModule's factory takes
        // it along with connectivityHelper, userStatus, remoteRepository and the result of
        // CommonValueFactory.create(), and eventRepository must already be set.
        this.apiEventsRepository = DoubleCheck.provider(AppModule_ProvideApiEventsRepositoryFactory.create(appModule, ApiEventsFactory_Factory.create(this.dataStorage, this.consentRepository, preferenceRepositoryProvider, preferenceStorageProvider, this.userStatus, this.eventRepository), this.connectivityHelper, this.userStatus, this.remoteRepository, CommonValueFactory.create()));
        // Built from configModule; only populateDidomi reads it.
        this.languageReceiver = DoubleCheck.provider(ConfigModule_ProvideLanguageReceiverFactory.create(configModule));
        // Comes from eventsModule, which build requires to be set.
        Provider<VendorProvider> vendorProviderProvider = DoubleCheck.provider(EventsModule_ProvideVendorProviderFactory.create(eventsModule));
        this.vendorProvider = vendorProviderProvider;
        this.eventsTracker = DoubleCheck.provider(DataModule_ProvideEventsTrackerFactory.create(dataModule, this.dataStorage, this.remoteRepository, this.consentRepository, this.apiEventsRepository, vendorProviderProvider, this.preferenceRepository, CommonValueFactory.create()));
        this.translationProvider = DoubleCheck.provider(ViewModelModule_ProvideTranslationProviderFactory.create(viewModelModule));
        // userInfoProvider depends only on userStatus.
        this.userInfoProvider = DoubleCheck.provider(RemoteModule_ProvideUserInfoProviderFactory.create(remoteModule, this.userStatus));
        // Built from remoteModule with no other provider.
        this.persistence = DoubleCheck.provider(RemoteModule_ProvidePersistenceFactory.create(remoteModule));
        // Needs consentRepository, preferenceStorage and languageManager, which are all assigned
        // above.
        this.consentNoticeDialogHelper = DoubleCheck.provider(r1_2.a(this.consentRepository, this.preferenceStorage, this.languageManager));
        // PurposeDetailViewModel takes ten providers, including persistence and userInfoProvider,
        // which are set only just above. This is why the view models come last.
        this.viewModelFactory = DoubleCheck.provider(PurposeDetailViewModel_Factory.create(this.apiEventsRepository, this.dataStorage, this.consentRepository, this.userStatus, this.vendorProvider, this.vendorCache, this.vendorRepository, this.persistence, this.userInfoProvider, this.languageManager));
        // TVVendorsViewModel takes seven providers. It omits consentRepository, userStatus and
        // userInfoProvider from the purpose view model's list.
        this.themeHelper = DoubleCheck.provider(TVVendorsViewModel_Factory.create(this.apiEventsRepository, this.dataStorage, this.vendorProvider, this.vendorCache, this.vendorRepository, this.persistence, this.languageManager));
        // DataProcessingViewModel takes dataStorage, vendorProvider and vendorCache.
        this.additionalDataProcessingProvider = DoubleCheck.provider(DataProcessingViewModel_Factory.create(this.dataStorage, this.vendorProvider, this.vendorCache));
        // MobilePurposesFactory receives the same ten providers, in the same order, as the
        // PurposeDetailViewModel factory.
        this.purposesProvider = DoubleCheck.provider(MobilePurposesFactory.create(this.apiEventsRepository, this.dataStorage, this.consentRepository, this.userStatus, this.vendorProvider, this.vendorCache, this.vendorRepository, this.persistence, this.userInfoProvider, this.languageManager));
        // AdditionalDataProcessingLabel takes the same three providers as DataProcessingViewModel.
        this.purposeProvider = DoubleCheck.provider(AdditionalDataProcessingLabel_Factory.create(this.dataStorage, this.vendorProvider, this.vendorCache));
        // DisclosuresViewModel takes dataStorage, vendorCache, vendorRepository and
        // languageManager.
        this.disclosureProvider = DoubleCheck.provider(DisclosuresViewModel_Factory.create(this.dataStorage, this.vendorCache, this.vendorRepository, this.languageManager));
        // UserInfoRepository takes preferenceStorage in addition to the consent, user status and
        // vendor cache providers.
        this.userInfoRepository = DoubleCheck.provider(UserInfoRepository_Factory.create(this.dataStorage, this.consentRepository, this.userStatus, this.vendorCache, this.preferenceStorage));
        // VendorsViewModel takes the same seven providers as TVVendorsViewModel.
        this.vendorDisclosureProvider = DoubleCheck.provider(VendorsViewModel_Factory.create(this.apiEventsRepository, this.dataStorage, this.vendorProvider, this.vendorCache, this.vendorRepository, this.persistence, this.languageManager));
        // TVVendorDetailViewModel takes the same four providers as DisclosuresViewModel.
        this.vendorDetailProvider = DoubleCheck.provider(TVVendorDetailViewModel_Factory.create(this.dataStorage, this.vendorCache, this.vendorRepository, this.languageManager));
    }

    /**
     * Builds a new DataProcessingConfig from CommonValueFactory.newInstance() on every call;
     * nothing here caches it.
     */
    private DataProcessingConfig createDataProcessingConfig() {
        return new DataProcessingConfig(CommonValueFactory.newInstance());
    }

    /**
     * The only way to obtain a component, since the constructor is private.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Not cached: each call builds a new k_2 from seven shared instances plus a
     * DataProcessingConfig made for this call. Compared with ConsentNoticeHelper, it adds
     * translationProvider and the config.
     */
    private io.didomi.sdk.notice.ctv.k_2 createTVConsentNoticeHelper() {
        return new io.didomi.sdk.notice.ctv.k_2(this.apiEventsRepository.get(), this.dataStorage.get(), this.consentRepository.get(), this.vendorProvider.get(), this.vendorCache.get(), this.vendorRepository.get(), this.translationProvider.get(), createDataProcessingConfig());
    }

    /**
     * Each inject method forwards to its populate method and drops the returned value, since the
     * target is filled in place.
     */
    @Override // app.injection.DidomiInjector
    public void injectTVPurposes(TVPurposesFragment tVPurposesFragment) {
        // Gives the fragment the shared PurposeDetailViewModel and UserInfoProvider.
        populateTVPurposes(tVPurposesFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorConsentData(TVVendorConsentDataFragment tVVendorConsentDataFragment) {
        populateTVVendorConsentData(tVVendorConsentDataFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectPurposeCategory(PurposeCategoryFragment purposeCategoryFragment) {
        populatePurposeCategory(purposeCategoryFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorLegIntData(TVVendorLegIntDataFragment tVVendorLegIntDataFragment) {
        populateTVVendorLegIntData(tVVendorLegIntDataFragment);
    }

    /**
     * The bottom notice receives a new ConsentNoticeHelper on every injection.
     */
    @Override // app.injection.DidomiInjector
    public void injectConsentNoticeBottom(ConsentNoticeBottomFragment consentNoticeBottomFragment) {
        populateConsentNoticeBottom(consentNoticeBottomFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectDeviceStorageDisclosure(DeviceStorageDisclosureFragment deviceStorageDisclosureFragment) {
        populateDeviceStorageDisclosure(deviceStorageDisclosureFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVPurposeDetail(TVPurposeDetailFragment tVPurposeDetailFragment) {
        populateTVPurposeDetail(tVPurposeDetailFragment);
    }

    /**
     * The fragment gets the VendorsViewModel it shares with VendorDetailFragment.
     */
    @Override // app.injection.DidomiInjector
    public void injectVendors(VendorsFragment vendorsFragment) {
        populateVendors(vendorsFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectPurposes(PurposesFragment purposesFragment) {
        populatePurposes(purposesFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorAdditionalInfo(TVVendorAdditionalInfoFragment tVVendorAdditionalInfoFragment) {
        populateTVVendorAdditionalInfo(tVVendorAdditionalInfoFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorDisclosuresDetail(TVVendorDisclosuresDetailFragment tVVendorDisclosuresDetailFragment) {
        populateTVVendorDisclosuresDetail(tVVendorDisclosuresDetailFragment);
    }

    /**
     * Every injection builds a new k_2 for this fragment.
     */
    @Override // app.injection.DidomiInjector
    public void injectTVNoticePrivacy(TVNoticePrivacyFragment tVNoticePrivacyFragment) {
        populateTVNoticePrivacy(tVNoticePrivacyFragment);
    }

    /**
     * The popup notice receives a new ConsentNoticeHelper on every injection.
     */
    @Override // app.injection.DidomiInjector
    public void injectConsentNoticePopup(ConsentNoticePopupFragment consentNoticePopupFragment) {
        populateConsentNoticePopup(consentNoticePopupFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVAdditionalDataProcessingDetail(TVAdditionalDataProcessingDetailFragment tVAdditionalDataProcessingDetailFragment) {
        populateTVAdditionalDataProcessingDetail(tVAdditionalDataProcessingDetailFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendors(TVVendorsFragment tVVendorsFragment) {
        populateTVVendors(tVVendorsFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectUserInfo(UserInfoFragment userInfoFragment) {
        populateUserInfo(userInfoFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorIab(TVVendorIabFragment tVVendorIabFragment) {
        populateTVVendorIab(tVVendorIabFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectVendorDetail(VendorDetailFragment vendorDetailFragment) {
        populateVendorDetail(vendorDetailFragment);
    }

    /**
     * Every injection builds a new k_2 and passes the shared UserInfoProvider.
     */
    @Override // app.injection.DidomiInjector
    public void injectTVConsentNotice(TVConsentNoticeFragment tVConsentNoticeFragment) {
        populateTVConsentNotice(tVConsentNoticeFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVPurposeAdditionalInfo(TVPurposeAdditionalInfoFragment tVPurposeAdditionalInfoFragment) {
        populateTVPurposeAdditionalInfo(tVPurposeAdditionalInfoFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectAdditionalDataProcessingDetail(AdditionalDataProcessingDetailFragment additionalDataProcessingDetailFragment) {
        populateAdditionalDataProcessingDetail(additionalDataProcessingDetailFragment);
    }

    /**
     * Injecting the Didomi instance runs the 21 calls in populateDidomi. This can be the first use
     * of many providers and can trigger their construction.
     */
    @Override // app.injection.DidomiInjector
    public void injectDidomi(Didomi didomi) {
        populateDidomi(didomi);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorEssentialData(TVVendorEssentialDataFragment tVVendorEssentialDataFragment) {
        populateTVVendorEssentialData(tVVendorEssentialDataFragment);
    }

    /**
     * The activity receives two cached view models.
     */
    @Override // app.injection.DidomiInjector
    public void injectTVPreferencesDialog(TVPreferencesDialogActivity tVPreferencesDialogActivity) {
        populateTVPreferencesDialog(tVPreferencesDialogActivity);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorDetail(TVVendorDetailFragment tVVendorDetailFragment) {
        populateTVVendorDetail(tVVendorDetailFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectPurposeDetail(PurposeDetailFragment purposeDetailFragment) {
        populatePurposeDetail(purposeDetailFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectSelectedDisclosureContent(SelectedDisclosureContentFragment selectedDisclosureContentFragment) {
        populateSelectedDisclosureContent(selectedDisclosureContentFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorAdditionalData(TVVendorAdditionalDataFragment tVVendorAdditionalDataFragment) {
        // Forwards to populateTVVendorAdditionalData, which calls b1_2.a with the shared
        // TVVendorsViewModel.
        populateTVVendorAdditionalData(tVVendorAdditionalDataFragment);
    }

    @Override // app.injection.DidomiInjector
    public void injectTVVendorPrivacy(TVVendorPrivacyFragment tVVendorPrivacyFragment) {
        // Forwards to populateTVVendorPrivacy, which passes the shared TVVendorsViewModel.
        populateTVVendorPrivacy(tVVendorPrivacyFragment);
    }

    /**
     * Collects the ten modules for the component. No setter exists for remoteModule or dataModule,
     * so build always creates those two itself.
     */
    public static final class Builder {
        /**
         * appModule is required; build fails if it was never set.
         */
        private AppModule appModule;
        private VendorModule vendorModule;
        private ConfigModule configModule;
        private LanguageModule languageModule;
        private ViewModelModule viewModelModule;
        private StorageModule storageModule;
        private NetworkModule networkModule;
        private EventsModule eventsModule;
        private RemoteModule remoteModule;
        private DataModule dataModule;

        /**
         * Private, so builders come only from DidomiComponent.newBuilder.
         */
        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null argument, so a module
         * can be missing only if its setter was never called. Calling a setter twice keeps the
         * last value.
         */
        public Builder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        // Modules without a default are required; the others are created here when not set.
        public DidomiInjector build() {
            // checkBuilderRequirement throws IllegalStateException naming AppModule when it was
            // never set; the ConfigModule, LanguageModule and EventsModule checks below behave the
            // same way.
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            // The default module is stored in the builder field, so a later build call on the same
            // builder reuses it.
            if (this.vendorModule == null) {
                this.vendorModule = new VendorModule();
            }
            Preconditions.checkBuilderRequirement(this.configModule, ConfigModule.class);
            Preconditions.checkBuilderRequirement(this.languageModule, LanguageModule.class);
            if (this.viewModelModule == null) {
                this.viewModelModule = new ViewModelModule();
            }
            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            Preconditions.checkBuilderRequirement(this.eventsModule, EventsModule.class);
            if (this.remoteModule == null) {
                this.remoteModule = new RemoteModule();
            }
            if (this.dataModule == null) {
                this.dataModule = new DataModule();
            }
            // Each build call makes a new component with its own cached instances, even when it
            // reuses this builder's modules. Two components therefore never share the same view
            // models or repositories.
            return new DidomiComponent(this.appModule, this.vendorModule, this.configModule, this.languageModule, this.viewModelModule, this.storageModule, this.networkModule, this.eventsModule, this.remoteModule, this.dataModule);
        }

        /**
         * Replaces the StorageModule that build would otherwise create.
         */
        public Builder setStorageModule(StorageModule storageModule) {
            this.storageModule = Preconditions.checkNotNull(storageModule);
            return this;
        }

        /**
         * Replaces the NetworkModule that build would otherwise create.
         */
        public Builder setNetworkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        /**
         * Required: build throws if this was never called.
         */
        public Builder setConfigModule(ConfigModule configModule) {
            this.configModule = Preconditions.checkNotNull(configModule);
            return this;
        }

        /**
         * Required: build throws if this was never called.
         */
        public Builder setEventsModule(EventsModule eventsModule) {
            this.eventsModule = Preconditions.checkNotNull(eventsModule);
            return this;
        }

        /**
         * Replaces the VendorModule that build would otherwise create.
         */
        public Builder setVendorModule(VendorModule vendorModule) {
            this.vendorModule = Preconditions.checkNotNull(vendorModule);
            return this;
        }

        /**
         * Required: build throws if this was never called.
         */
        public Builder setLanguageModule(LanguageModule languageModule) {
            this.languageModule = Preconditions.checkNotNull(languageModule);
            return this;
        }

        /**
         * Replaces the ViewModelModule that build would otherwise create.
         */
        public Builder setViewModelModule(ViewModelModule viewModelModule) {
            this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
            return this;
        }
    }
}
