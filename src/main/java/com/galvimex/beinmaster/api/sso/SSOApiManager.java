/*
 * Wraps the SSO web service behind one lazily built Retrofit service and offers one method per
 * server action. Every public method follows the same path. It reads the current auth and device
 * tokens from PreferenceHelper at call time, fills a Header and a RequestParam builder, and passes
 * the action name with both maps to getSSORequest or getSSOParamRequest. The raw reply is then
 * mapped through the matching SSORxParser function. The service is static and shared by all
 * SSOApiManager objects, so the base URL and cache are fixed at its first use.
 */
package com.galvimex.beinmaster.api.sso;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.sso.builders.Header;
import com.galvimex.beinmaster.api.sso.builders.RequestParam;
import com.galvimex.beinmaster.bo.ssofr.AccountDetails;
import com.galvimex.beinmaster.bo.ssofr.ChannelStream;
import com.galvimex.beinmaster.bo.ssofr.Device;
import com.galvimex.beinmaster.bo.ssofr.Option;
import com.galvimex.beinmaster.bo.ssofr.Rights;
import com.galvimex.beinmaster.bo.us.AdobePassResource;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.BeinHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SSOApiManager {

    /**
     * Shared by every instance; stays null until getApiService first needs it.
     */
    private static SSOService mSSOService;

    /**
     * Action names passed as the first service argument, each selecting one server operation;
     * every public method below sends exactly one of them.
     */
    private static final String CHANNELSTREAM = "channelStream";
    private static final String VIEWRIGHTS = "viewRights";
    private static final String LOGIN = "login";
    private static final String LOGIN_FROM_TVE = "loginFromTve";
    private static final String CREATE_ACCOUNT_FROM_TVE = "createAccountFromTve";
    private static final String LOGOUT = "logout";
    /**
     * Action used by getSSODevices.
     */
    private static final String SERVICE = "casAvailableDevice";
    private static final String LOGIN_DEVICE = "loginDevice";
    private static final String ACCOUNT_DETAILS = "accountDetails";
    private static final String OPTIONS_VALIDITY_ACTION = "optionsValidity";
    private static final String ACTIVE_PRODUCTS = "activeProducts";
    private static final String ADD_PRODUCTS = "addProducts";
    private static final String PATH_SYNC_TVE = "syncFromTve";
    private static final String CAS_AUTH = "casAuth";

    private static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
    private static final String DEFAULT = "";
    private static final String LANGUAGE_ID = "eng";
    private static final String KEY_VALIDITY = "validity";
    private static final String ADOBE_PASS = "adobePass";
    private static final String ID = "id";
    /**
     * Fixed values sent with every account created by createAccountUSA.
     */
    private static final String TITLE = "1";
    private static final String ANDROID = "Android";
    private static final String ADDRESS_COUNTRY = "US";
    private static final String IS_PARTNER = "false";
    /**
     * 3 * 60 * 60 = 10800, written as the validity of every resource in syncTveUSA.
     */
    private static final int TTL = 3 * 60 * 60;

    public static SSOService getApiService() {
        // The first call builds the service and later calls return that same object, so a base URL
        // change after the first request is never picked up.
        if (mSSOService == null) {
            initSSOService();
        }

        return mSSOService;
    }

    private static void initSSOService() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The client gets only the shared cache and no interceptor, so every header a request
        // needs must arrive in the Header map each method passes.
        builder.cache(BeinApi.getClientCache());

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppHelper.getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(builder.build())
                .build();

        mSSOService = retrofit.create(SSOService.class);
    }

    /**
     * Sends only the auth token header, with productId as the single parameter.
     */
    public Single<SSOResponse<ArrayList<Option>>> getOptionsValidity(final String productId) {
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .build();

        final RequestParam param = new RequestParam.RequestParamBuilder()
                .setProductId(productId)
                .build();

        return getApiService()
                .getSSOParamRequest(OPTIONS_VALIDITY_ACTION, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseOptionsValidity());
    }

    public Single<SSOResponse<ArrayList<String>>> activeProducts() {
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .build();

        return getApiService()
                .getSSORequest(ACTIVE_PRODUCTS, header.getHeaders())
                .map(SSORxParser.parseSSOActiveProducts());
    }

    /**
     * Always requests the fixed product list "[1]", passed as one string parameter rather than an
     * array, and returns an untyped SSOResponse.
     */
    public Single<SSOResponse> addProductsUSA() {
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .build();

        final RequestParam param = new RequestParam.RequestParamBuilder()
                .setProductIdsUSA("[1]")
                .build();

        return getApiService()
                .getSSOParamRequest(ADD_PRODUCTS, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseProductsUSA());
    }

    /**
     * The install UUID from PreferenceHelper is sent as the CAS device id. The device type is the
     * plain "Android" string, unlike getViewRights, which appends Tablet or Phone.
     */
    public Single<SSOResponse> authDevice() {
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .setDeviceToken(PreferenceHelper.getDeviceToken())
                .build();

        final RequestParam param = new RequestParam.RequestParamBuilder()
                .setCasDeviceId(PreferenceHelper.getUUID())
                .setDeviceName(BeinHelper.getDeviceName())
                .setDeviceType(ANDROID)
                .build();

        return getApiService()
                .getSSOParamRequest(CAS_AUTH, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseSSODeviceAuth());
    }

    /**
     * Sends no auth or device token, only the form content type. Provider and user ids come from
     * AccountHelper for the running application, and the two booleans become the strings "true" or
     * "false".
     */
    public Single<SSOResponse> createAccountUSA(final String userName, final String firstName, final String lastName,
                                           final String email, final String confirmEmail, final boolean isAcceptTerms,
                                           final boolean isNewsAllowed) {
        final Header header = new Header.HeaderBuilder()
                .setContentType(APPLICATION_X_WWW_FORM_URLENCODED)
                .build();

        final RequestParam param = new RequestParam.RequestParamBuilder()
                .setProviderId(AccountHelper.getProviderId(MelsazaApplication.getInstance()))
                .setTveAdapter(ADOBE_PASS)
                .setUserId(AccountHelper.getUserId(MelsazaApplication.getInstance()))
                .setEmail(email)
                .setUserName(userName)
                .isAcceptTerms(String.valueOf(isAcceptTerms))
                .isAllowNews(String.valueOf(isNewsAllowed))
                .setEmailConfirm(confirmEmail)
                .setFirstName(firstName)
                .setMiddleName(DEFAULT)
                .setLastName(lastName)
                .setTitle(TITLE)
                .setLanguageId(LANGUAGE_ID)
                .setAddressCountry(ADDRESS_COUNTRY)
                .isPartner(IS_PARTNER)
                .build();

        return getApiService()
                .getSSOParamRequest(CREATE_ACCOUNT_FROM_TVE, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseCreateAccountUSA());
    }

    public Single<SSOResponse<AccountDetails>> getSSOAccountDetails() {
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .setDeviceToken(PreferenceHelper.getDeviceToken())
                .build();

        return getApiService()
                .getSSORequest(ACCOUNT_DETAILS, header.getHeaders())
                .map(SSORxParser.parseSSOAccountDetails());
    }

    /**
     * Unlike the other calls, the parser yields a Pair of the device list and an SSOError instead
     * of an SSOResponse.
     */
    public Single<Pair<List<Device>, SSOError>> getSSODevices() {
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .setDeviceToken(PreferenceHelper.getDeviceToken())
                .build();

        return getApiService().getSSORequest(SERVICE, header.getHeaders())
                .map(SSORxParser.parseSSODevices());
    }

    /**
     * recaptcha may be null and is handed to setCaptchaToken as is. The install UUID goes along as
     * the device id; getSSOLoginWithoutDevice leaves both out but uses the same login action and
     * parser.
     */
    public Single<SSOResponse> getSSOLogin(final String email, final String password, @Nullable final String recaptcha) {
        final Header header = new Header.HeaderBuilder()
                .setContentType(APPLICATION_X_WWW_FORM_URLENCODED)
                .build();

        final RequestParam param = new RequestParam.RequestParamBuilder()
                .setEmail(email)
                .setPassword(password)
                .setDeviceId(PreferenceHelper.getUUID())
                .setCaptchaToken(recaptcha)
                .build();

        return getApiService()
                .getSSOParamRequest(LOGIN, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseSSOLogin());
    }

    public Single<SSOResponse> getSSOLoginWithoutDevice(final String email, final String password) {
        final Header header = new Header.HeaderBuilder()
                .setContentType(APPLICATION_X_WWW_FORM_URLENCODED)
                .build();

        final RequestParam param = new RequestParam.RequestParamBuilder()
                .setEmail(email)
                .setPassword(password)
                .build();

        return getApiService()
                .getSSOParamRequest(LOGIN, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseSSOLogin());
    }

    /**
     * Sends only the device token, with no auth token, and maps with the PARSE_SSO_LOGIN_DEVICES
     * constant rather than a parser factory call.
     */
    public Single<SSOResponse<String>> getSSOLoginDevices() {
        final Header header = new Header.HeaderBuilder().setDeviceToken(PreferenceHelper.getDeviceToken()).build();

        return getApiService()
                .getSSORequest(LOGIN_DEVICE, header.getHeaders())
                .map(SSORxParser.PARSE_SSO_LOGIN_DEVICES);
    }

    /**
     * addDeviceId is unboxed in the if, so a null Boolean throws NullPointerException before the
     * request is built.
     */
    public Single<SSOResponse> getSSOLoginUSA(final Boolean addDeviceId) {
        final Header header = new Header.HeaderBuilder()
                .setContentType(APPLICATION_X_WWW_FORM_URLENCODED)
                .setAuthToken(PreferenceHelper.getAuthToken())
                .setDeviceToken(PreferenceHelper.getDeviceToken())
                .build();
        final RequestParam.RequestParamBuilder builder = new RequestParam.RequestParamBuilder()
                .setProviderId(AccountHelper.getProviderId(MelsazaApplication.getInstance()))
                .setTveAdapter(ADOBE_PASS)
                .setUserId(AccountHelper.getUserId(MelsazaApplication.getInstance()));

        // Only true adds the install UUID as the device id; false sends the provider id, adapter
        // and user id alone.
        if (addDeviceId) {
            builder.setDeviceId(PreferenceHelper.getUUID());
        }

        final RequestParam param = builder.build();

        return getApiService()
                .getSSOParamRequest(LOGIN_FROM_TVE, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseSSOLoginUSA());
    }

    /**
     * The parser is given the application instance, and the result is the SSOError alone rather
     * than an SSOResponse.
     */
    public Single<SSOError> getSSOLogout() {
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .setDeviceToken(PreferenceHelper.getDeviceToken())
                .build();

        return getApiService()
                .getSSORequest(LOGOUT, header.getHeaders())
                .map(SSORxParser.parseSSOLogout(MelsazaApplication.getInstance()));
    }

    /**
     * lvsProgramId fills the channel id parameter and, when version control is on, is also the
     * input to the checksum.
     */
    public Single<SSOResponse<ChannelStream>> getStream(final String lvsProgramId, final boolean needsCloudStream, final long startTime) {
        // The Chromecast key is used only when needsCloudStream and AppHelper.isVersionControl()
        // are both true; any other combination sends the regular stream key. The auth token goes
        // out both as a header and as a parameter.
        final Header header = new Header.HeaderBuilder()
                .setApiKey(needsCloudStream && AppHelper.isVersionControl() ? AppHelper.getChromecastKey() : AppHelper.getStreamApiKey())
                .setAuthToken(PreferenceHelper.getAuthToken())
                .setDeviceToken(PreferenceHelper.getDeviceToken())
                .build();

        // Language is "fre" when AppHelper.isFrance() holds, otherwise "eng".
        final RequestParam.RequestParamBuilder builder = new RequestParam.RequestParamBuilder()
                .setIdChannel(lvsProgramId)
                .setLanguageId(AppHelper.isFrance() ? "fre" : "eng")
                .setAuthToken(PreferenceHelper.getAuthToken());

        // startTime is milliseconds since the epoch, as passed to new Date; zero means no begin
        // parameter is sent at all.
        if (startTime != 0) {
            // begin time as a GMT timestamp, e.g. 20240101T120000
            final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
            // GMT makes the text independent of the device time zone: a startTime of 1000 formats
            // as 19700101T000001 on every device.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            builder.setBegin(dateFormat.format(new Date(startTime)));
        }

        // With version control on, the request also carries a fixed player name, the app version
        // and a checksum of the same channel id.
        if (AppHelper.isVersionControl()) {
            final String checkSum = AppHelper.encodeCheckSum(lvsProgramId);

            builder.setPlayerName("androiddashapp")
                    .setCheckSum(checkSum)
                    .setPlayerVersion(AppHelper.getAppVersion());
        }
        final RequestParam param = builder.build();

        return getApiService()
                .getSSOParamRequest(CHANNELSTREAM, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseChannelStream());
    }

    /**
     * actionType is read only when needsCloudStream is false, so it may be null for cloud requests
     * but must not be otherwise.
     */
    public Single<SSOResponse<Rights>> getViewRights(final String epgId, final String streamRate, final boolean isSkipUsed, final StreamActionType actionType, final boolean needsCloudStream) {
        final Header header = new Header.HeaderBuilder()
                .setApiKey(needsCloudStream && AppHelper.isVersionControl() ? AppHelper.getChromecastKey() : AppHelper.getStreamApiKey())
                .setAuthToken(PreferenceHelper.getAuthToken())
                .setDeviceToken(PreferenceHelper.getDeviceToken())
                .build();

        final RequestParam.RequestParamBuilder builder = new RequestParam.RequestParamBuilder()
                .setIdChannel(epgId);

        // Cloud requests carry only the channel id. Otherwise rate, action, time-shift flag,
        // device type and auth token are added. The action is the enum constant's name in lower
        // case, and the device type is "AndroidTablet" or "AndroidPhone" depending on
        // AppHelper.isTablet().
        if (!needsCloudStream) {
            builder.setStreamRate(streamRate)
                    .setStreamAction(actionType.name().toLowerCase())
                    .setIsTimeShiftUsed(String.valueOf(isSkipUsed))
                    .setDeviceType(ANDROID + (AppHelper.isTablet() ? "Tablet" : "Phone"))
                    .setAuthToken(PreferenceHelper.getAuthToken());
        }
        final RequestParam param = builder.build();

        return getApiService()
                .getSSOParamRequest(VIEWRIGHTS, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseViewRights());
    }

    /**
     * Each resource becomes an object holding its resource string under "id" and 10800 under
     * "validity". Two resources give a two-element array, and an empty list sends "[]". The list
     * itself must not be null, since the loop iterates it directly.
     */
    public Single<SSOResponse> syncTveUSA(final List<AdobePassResource> resource) {
        final JSONArray res = new JSONArray();
        try {
            for (final AdobePassResource resourceID : resource) {
                final JSONObject obj = new JSONObject();
                obj.put(ID, resourceID.resource);
                obj.put(KEY_VALIDITY, TTL);
                res.put(obj);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        // The whole array goes as one string parameter, with only the auth token header.
        final Header header = new Header.HeaderBuilder()
                .setAuthToken(PreferenceHelper.getAuthToken())
                .build();
        final RequestParam param = new RequestParam.RequestParamBuilder()
                .setTveResourcesUSA(res.toString())
                .build();
        return getApiService()
                .getSSOParamRequest(PATH_SYNC_TVE, param.getParameters(), header.getHeaders())
                .map(SSORxParser.parseSyncTve());
    }
}
