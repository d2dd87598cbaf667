/*
 * Gathers request parameters for web-service calls in a nested fluent builder and turns them into
 * a flat map of wire name to string value. The setters only store what they receive and check
 * nothing. build() hands the builder to the private constructor, which copies each of the 41
 * builder fields into the map under its own key constant and skips any field that is null or
 * empty. The resulting map holds exactly the values the caller set to non-empty text. Every value
 * is a String, so the caller must format numbers and flags as text before setting them.
 */
package com.galvimex.beinmaster.api.sso.builders;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParam {

    /**
     * Filled once in the constructor and never touched again here. An unset field has no entry at
     * all, rather than an empty one, so containsKey tells whether a value will be sent.
     */
    private Map<String, String> parameters;

    /**
     * Wire names used as map keys. All 41 values are distinct, so one field's entry can never
     * replace another's. Several differ from the builder's names: deviceName goes out as "name",
     * deviceType as "type", userName as "username", checkSum as "checksum" and isPartner as
     * "partner".
     */
    private static final String DEVICE_ID = "deviceId";
    private static final String PASSWORD = "password";
    private static final String PRICE = "price";
    private static final String CAS_DEVICE_ID = "casDeviceId";
    private static final String DEVICE_NAME = "name";
    private static final String DEVICE_TYPE = "type";
    private static final String PRODUCT_ID = "productId";
    private static final String PROVIDER_ID = "providerId";
    private static final String TVE_ADAPTER = "tveAdapter";
    private static final String USER_ID = "userId";
    /**
     * Filled from the builder field productIdsUSA; the suffix does not appear on the wire.
     */
    private static final String PRODUCT_IDS = "productIds";
    private static final String USER_NAME = "username";
    private static final String IS_ACCEPT_TERMS = "acceptTerms";
    private static final String IS_ALLOW_NEWS = "allowNews";
    private static final String EMAIL = "email";
    private static final String EMAIL_CONFIRM = "emailConfirm";
    private static final String FIRST_NAME = "firstName";
    private static final String MIDDLE_NAME = "middleName";
    private static final String LAST_NAME = "lastName";
    private static final String TITLE = "title";
    private static final String LANGUAGE_ID = "languageId";
    private static final String ADDRESS_COUNTRY = "addressCountry";
    private static final String PARTNER = "partner";
    private static final String AUTH_TOKEN = "authToken";
    /**
     * Filled from the builder's resources field, which only setTveResourcesUSA sets.
     */
    private static final String RESOURCES = "resources";
    private static final String ROOT = "root";
    private static final String BEGIN = "begin";
    private static final String LIMIT = "limit";
    private static final String OFFSET = "offset";
    private static final String ID = "id";
    /**
     * The constant's name is shortened, but its value is the full key idAsset.
     */
    private static final String ID_ASSES = "idAsset";
    private static final String ID_AUDIO_LANG = "idAudioLang";
    private static final String ID_SUBTITLES_LANG = "idSubtitleLang";
    private static final String CHECK_SUM = "checksum";
    private static final String STREAM_ACTION = "streamAction";
    private static final String STREAM_RATE = "streamRate";
    /**
     * The key spells Timeshift with a lowercase s, unlike the builder field isTimeShiftUsed; only
     * this spelling reaches the map.
     */
    private static final String IS_TIME_SHIFT_USED = "isTimeshiftUsed";
    private static final String ID_CHANNEL = "idChannel";
    private static final String PLAYER_NAME = "playerName";
    private static final String PLAYER_VERSION = "playerVersion";
    private static final String CAPTCHA = "captchaToken";

    /**
     * Returns the map built in the constructor, not a copy. A caller that edits it changes what
     * every holder of this RequestParam sees.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Private, so instances come only from RequestParamBuilder.build(). The checks below are
     * independent of each other, and their order has no effect on the result, since keys never
     * collide and a HashMap keeps no order.
     */
    private RequestParam(RequestParamBuilder requestParamBuilder) {
        parameters = new HashMap<>();

        // TextUtils.isEmpty is true for both null and "". A setter never called and one called
        // with an empty string therefore both leave the key out: setStreamRate("") adds nothing,
        // while setStreamRate("0") adds streamRate=0.
        if (!TextUtils.isEmpty(requestParamBuilder.streamRate)) {
            parameters.put(STREAM_RATE, requestParamBuilder.streamRate);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.streamAction)) {
            parameters.put(STREAM_ACTION, requestParamBuilder.streamAction);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.isTimeShiftUsed)) {
            parameters.put(IS_TIME_SHIFT_USED, requestParamBuilder.isTimeShiftUsed);
        }

        // Sent as a body parameter. Header has its own customer token header, and neither builder
        // fills the other, so a caller needing both must set each one.
        if (!TextUtils.isEmpty(requestParamBuilder.authToken)) {
            parameters.put(AUTH_TOKEN, requestParamBuilder.authToken);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.idChannel)) {
            parameters.put(ID_CHANNEL, requestParamBuilder.idChannel);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.playerName)) {
            parameters.put(PLAYER_NAME, requestParamBuilder.playerName);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.checkSum)) {
            parameters.put(CHECK_SUM, requestParamBuilder.checkSum);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.playerVersion)) {
            parameters.put(PLAYER_VERSION, requestParamBuilder.playerVersion);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.email)) {
            parameters.put(EMAIL, requestParamBuilder.email);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.deviceId)) {
            parameters.put(DEVICE_ID, requestParamBuilder.deviceId);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.password)) {
            parameters.put(PASSWORD, requestParamBuilder.password);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.casDeviceId)) {
            parameters.put(CAS_DEVICE_ID, requestParamBuilder.casDeviceId);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.deviceName)) {
            parameters.put(DEVICE_NAME, requestParamBuilder.deviceName);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.deviceType)) {
            parameters.put(DEVICE_TYPE, requestParamBuilder.deviceType);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.productId)) {
            parameters.put(PRODUCT_ID, requestParamBuilder.productId);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.providerId)) {
            parameters.put(PROVIDER_ID, requestParamBuilder.providerId);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.tveAdapter)) {
            parameters.put(TVE_ADAPTER, requestParamBuilder.tveAdapter);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.userId)) {
            parameters.put(USER_ID, requestParamBuilder.userId);
        }

        // The map holds one value per key, so several product ids must arrive already joined into
        // this single string.
        if (!TextUtils.isEmpty(requestParamBuilder.productIdsUSA)) {
            parameters.put(PRODUCT_IDS, requestParamBuilder.productIdsUSA);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.userName)) {
            parameters.put(USER_NAME, requestParamBuilder.userName);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.acceptTerms)) {
            parameters.put(IS_ACCEPT_TERMS, requestParamBuilder.acceptTerms);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.allowNews)) {
            parameters.put(IS_ALLOW_NEWS, requestParamBuilder.allowNews);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.emailConfirm)) {
            parameters.put(EMAIL_CONFIRM, requestParamBuilder.emailConfirm);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.firstName)) {
            parameters.put(FIRST_NAME, requestParamBuilder.firstName);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.middleName)) {
            parameters.put(MIDDLE_NAME, requestParamBuilder.middleName);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.lastName)) {
            parameters.put(LAST_NAME, requestParamBuilder.lastName);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.title)) {
            parameters.put(TITLE, requestParamBuilder.title);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.languageId)) {
            parameters.put(LANGUAGE_ID, requestParamBuilder.languageId);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.addressCountry)) {
            parameters.put(ADDRESS_COUNTRY, requestParamBuilder.addressCountry);
        }

        // isPartner holds text, not a boolean. "false" is non-empty and is sent as is; only null
        // or "" leaves the partner key out.
        if (!TextUtils.isEmpty(requestParamBuilder.isPartner)) {
            parameters.put(PARTNER, requestParamBuilder.isPartner);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.resources)) {
            parameters.put(RESOURCES, requestParamBuilder.resources);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.root)) {
            parameters.put(ROOT, requestParamBuilder.root);
        }

        // begin, offset and limit are each checked on their own. Setting only limit sends limit
        // without offset or begin.
        if (!TextUtils.isEmpty(requestParamBuilder.begin)) {
            parameters.put(BEGIN, requestParamBuilder.begin);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.id)) {
            parameters.put(ID, requestParamBuilder.id);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.idAsset)) {
            parameters.put(ID_ASSES, requestParamBuilder.idAsset);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.idAudioLang)) {
            parameters.put(ID_AUDIO_LANG, requestParamBuilder.idAudioLang);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.idSubtitleLang)) {
            parameters.put(ID_SUBTITLES_LANG, requestParamBuilder.idSubtitleLang);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.price)) {
            parameters.put(PRICE, requestParamBuilder.price);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.offset)) {
            parameters.put(OFFSET, requestParamBuilder.offset);
        }

        if (!TextUtils.isEmpty(requestParamBuilder.limit)) {
            parameters.put(LIMIT, requestParamBuilder.limit);
        }

        // Last check; any field added to the builder later needs its own block like this, or it
        // never reaches the map.
        if (!TextUtils.isEmpty(requestParamBuilder.captchaToken)) {
            parameters.put(CAPTCHA, requestParamBuilder.captchaToken);
        }
    }

    /**
     * Mutable and reusable. Every setter stores its argument and returns this for chaining, and
     * build() reads the fields as they are at that moment. A setter call after build() affects
     * only RequestParams built afterwards, because each build fills a new map.
     */
    public static class RequestParamBuilder {

        /**
         * Every field starts as null, which the constructor treats the same as an explicit empty
         * string: the key is omitted.
         */
        private String checkSum;
        private String deviceId;
        private String password;
        private String casDeviceId;
        private String deviceName;
        private String deviceType;
        private String productIdsUSA;
        private String productId;
        private String userId;
        private String providerId;
        private String tveAdapter;
        private String userName;
        private String acceptTerms;
        private String allowNews;
        private String email;
        private String emailConfirm;
        private String firstName;
        private String middleName;
        private String lastName;
        private String title;
        private String languageId;
        private String addressCountry;
        private String isPartner;
        private String resources;
        private String authToken;
        private String root;
        private String begin;
        private String limit;
        private String offset;
        private String id;
        private String idAsset;
        private String idAudioLang;
        private String idSubtitleLang;
        private String price;
        private String streamAction;
        private String streamRate;
        private String isTimeShiftUsed;
        private String idChannel;
        private String playerName;
        private String playerVersion;
        private String captchaToken;

        /**
         * Takes no arguments; fields are filled only through the setters, in any order, and
         * setting one twice keeps the last value.
         */
        public RequestParamBuilder() {

        }

        public RequestParamBuilder setCheckSum(String checkSum) {
            this.checkSum = checkSum;
            return this;
        }

        public RequestParamBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Stored without any check or change; it reaches the map verbatim if non-empty.
         */
        public RequestParamBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public RequestParamBuilder setCasDeviceId(String casDeviceId) {
            this.casDeviceId = casDeviceId;
            return this;
        }

        public RequestParamBuilder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public RequestParamBuilder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public RequestParamBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public RequestParamBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public RequestParamBuilder setProviderId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        /**
         * Stores into productIdsUSA, which the constructor sends under the key productIds.
         */
        public RequestParamBuilder setProductIdsUSA(String productIdsUSA) {
            this.productIdsUSA = productIdsUSA;
            return this;
        }

        public RequestParamBuilder setTveAdapter(String tveAdapter) {
            this.tveAdapter = tveAdapter;
            return this;
        }

        public RequestParamBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * Named like a query but acts as a setter. The string goes out under acceptTerms, so the
         * caller chooses its text form, for example "true".
         */
        public RequestParamBuilder isAcceptTerms(String acceptTerms) {
            this.acceptTerms = acceptTerms;
            return this;
        }

        /**
         * Same pattern as isAcceptTerms: the text is sent under allowNews, and null or "" omits
         * it.
         */
        public RequestParamBuilder isAllowNews(String allowNews) {
            this.allowNews = allowNews;
            return this;
        }

        public RequestParamBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public RequestParamBuilder setEmailConfirm(String emailConfirm) {
            this.emailConfirm = emailConfirm;
            return this;
        }

        public RequestParamBuilder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public RequestParamBuilder setMiddleName(String middleName) {
            this.middleName = middleName;
            return this;
        }

        public RequestParamBuilder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public RequestParamBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RequestParamBuilder setLanguageId(String languageId) {
            this.languageId = languageId;
            return this;
        }

        public RequestParamBuilder setAddressCountry(String addressCountry) {
            this.addressCountry = addressCountry;
            return this;
        }

        /**
         * A setter despite its name; the value is sent under the key partner.
         */
        public RequestParamBuilder isPartner(String isPartner) {
            this.isPartner = isPartner;
            return this;
        }

        public RequestParamBuilder setAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        /**
         * Fills the resources field, sent under the key resources with no suffix.
         */
        public RequestParamBuilder setTveResourcesUSA(String resources) {
            this.resources = resources;
            return this;
        }

        public RequestParamBuilder setRoot(String root) {
            this.root = root;
            return this;
        }

        public RequestParamBuilder setBegin(String begin) {
            this.begin = begin;
            return this;
        }

        /**
         * Takes the limit as text, so the caller converts a number first: String.valueOf(20) gives
         * "20", which is sent as limit=20.
         */
        public RequestParamBuilder setLimit(String limit) {
            this.limit = limit;
            return this;
        }

        public RequestParamBuilder setOffset(String offset) {
            this.offset = offset;
            return this;
        }

        public RequestParamBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public RequestParamBuilder setIdAsset(String idAsset) {
            this.idAsset = idAsset;
            return this;
        }

        public RequestParamBuilder setIdAudioLang(String idAudioLang) {
            this.idAudioLang = idAudioLang;
            return this;
        }

        public RequestParamBuilder setIdSubtitleLang(String idSubtitleLang) {
            this.idSubtitleLang = idSubtitleLang;
            return this;
        }

        public RequestParamBuilder setPrice(String price) {
            this.price = price;
            return this;
        }

        public RequestParamBuilder setStreamAction(String streamAction) {
            this.streamAction = streamAction;
            return this;
        }

        public RequestParamBuilder setStreamRate(String streamRate) {
            this.streamRate = streamRate;
            return this;
        }

        /**
         * The value goes out under isTimeshiftUsed, with a lowercase s.
         */
        public RequestParamBuilder setIsTimeShiftUsed(String isTimeShiftUsed) {
            this.isTimeShiftUsed = isTimeShiftUsed;
            return this;
        }

        public RequestParamBuilder setIdChannel(String idChannel) {
            this.idChannel = idChannel;
            return this;
        }

        public RequestParamBuilder setPlayerName(String playerName) {
            this.playerName = playerName;
            return this;
        }

        public RequestParamBuilder setPlayerVersion(String playerVersion) {
            this.playerVersion = playerVersion;
            return this;
        }

        public RequestParamBuilder setCaptchaToken(String captchaToken) {
            this.captchaToken = captchaToken;
            return this;
        }

        /**
         * Each call makes a new RequestParam with a new map, so calling build twice on one builder
         * gives two maps with equal contents that do not share changes.
         */
        public RequestParam build() {
            return new RequestParam(this);
        }
    }
}
