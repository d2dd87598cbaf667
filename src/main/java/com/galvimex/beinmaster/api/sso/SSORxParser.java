/*
 * Turns raw JSON response strings from an SSO backend into typed results, each parser being an
 * RxJava Function meant to be applied to a response stream. Every parser follows one pattern:
 * build a JSONObject from the string, read the top-level "error" object through getSSOError, read
 * the boolean "status" and the "result" object, then wrap the extracted data with the error in an
 * SSOResponse or a Pair. Many parsers also write into PreferenceHelper as a side effect, storing a
 * non-empty auth token or device token found in "result" so that later requests use the new value.
 * Exceptions raised inside each parsing block are caught and logged, and the parser then returns
 * whatever defaults or partial data it had built before the failure.
 */
package com.galvimex.beinmaster.api.sso;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.sso.devices.SSODevice;
import com.galvimex.beinmaster.api.sso.models.MediaArticle;
import com.galvimex.beinmaster.api.sso.models.MediaCategory;
import com.galvimex.beinmaster.api.sso.models.MediaSection;
import com.galvimex.beinmaster.bo.ssofr.AccountDetails;
import com.galvimex.beinmaster.bo.ssofr.ChannelStream;
import com.galvimex.beinmaster.bo.ssofr.Device;
import com.galvimex.beinmaster.bo.ssofr.Option;
import com.galvimex.beinmaster.bo.ssofr.Rights;
import com.galvimex.beinmaster.helpers.AnalyticsHelper;
import com.galvimex.beinmaster.helpers.ImageHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SSORxParser {

    /**
     * Keys of the top-level response envelope: "status" is read as a boolean, "result" holds the
     * payload object and "error" holds the error object.
     */
    public static final String STATUS = "status";
    public static final String RESULT = "result";
    public static final String ERROR = "error";
    /**
     * Keys inside "result" whose non-empty values are persisted through PreferenceHelper, as the
     * auth token and the device token respectively.
     */
    public static final String NEW_AUTH_TOKEN = "newAuthToken";
    public static final String DEVICE_AUTH_TOKEN = "deviceAuthToken";

    public static final String SOCCER_FEED = "SoccerFeed";

    public static final String COMPETITION = "competition";
    public static final String ROUND = "round";
    public static final String MATCH = "match";
    /**
     * Key of the device array inside "result", read by parseSSODevices and parseAvailableDevices.
     */
    public static final String DEVICE = "device";
    /**
     * Key of the product id array inside "result", read by parseSSOActiveProducts.
     */
    public static final String PRODUCT_IDS = "productIds";

    private static final String TAG = SSORxParser.class.getSimpleName();

    /**
     * Returns a default SSOError when the envelope has no "error" key or its value is not an
     * object, because optJSONObject yields null in both cases; otherwise builds the error from
     * that object. Callers start with their own default error, so a parse failure before this call
     * still leaves them a non-null error.
     */
    private static SSOError getSSOError(JSONObject jObject) throws JSONException {
        SSOError error = new SSOError();
        JSONObject jsonError = jObject.optJSONObject(ERROR);
        if (null != jsonError) {
            error = new SSOError(jsonError);
        }
        return error;
    }

    /**
     * Collects package ids from the options in "result" that are valid at this moment. If "result"
     * or its "options" array is missing, the null dereference is caught and an empty list is
     * returned. If a valid option has no "objectIds" object, the exception ends the loop, and only
     * the ids gathered up to that point are returned.
     */
    public static Function<String, List<Integer>> parseListOptions() {
        return new Function<String, List<Integer>>() {
            @Override
            public List<Integer> apply(String from) {
                List<Integer> ids = new ArrayList<>();
                try {
                    JSONObject jResult = new JSONObject(from);
                    JSONObject result = jResult.optJSONObject(RESULT);
                    JSONArray options = result.optJSONArray("options");
                    for (int i = 0; i < options.length(); i++) {
                        JSONObject option = options.optJSONObject(i);
                        // Both bounds are given in seconds and are scaled to milliseconds to
                        // compare with System.currentTimeMillis(). A missing bound reads as 0: a
                        // validFrom of 0 always passes the start check, and a validTo of 0 is
                        // treated as open-ended by the condition below.
                        long validTo = option.optLong("validTo") * 1000;
                        long validFrom = option.optLong("validFrom") * 1000;
                        // Example: with validFrom 100 and validTo 0, the option is kept at any
                        // time after 100,000 ms. With validTo 200, it is kept only while the
                        // current time lies between 100,000 ms and 200,000 ms, both ends included.
                        if (validFrom <= System.currentTimeMillis() && (validTo >= System.currentTimeMillis() || validTo == 0)) {
                            JSONArray objectIds = option.optJSONObject("objectIds").optJSONArray("package");
                            if (objectIds != null) {
                                for (int j = 0; j < objectIds.length(); j++) {
                                    // optInt returns 0 for entries that are not numbers, and the
                                    // threshold below drops them.
                                    Integer id = objectIds.optInt(j);
                                    // Only ids above 10000 are kept, and they are shifted down by
                                    // 10000, so 10042 becomes 42. An id of exactly 10000 or less
                                    // is dropped.
                                    if (id > 10000) {
                                        ids.add(id - 10000);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception je) {
                    Log.e(TAG, "PARSE_SSO_LIST_OPTIONS: Json parse error", je);
                }
                return ids;
            }
        };
    }

    /**
     * Returns the devices listed under "result"."device" together with the envelope error. This
     * parser has no status flag, so callers must judge success from the error and the list alone.
     * A missing "result" or device array gives an empty list.
     */
    public static Function<String, Pair<List<Device>, SSOError>> parseSSODevices() {
        return new Function<String, Pair<List<Device>, SSOError>>() {
            @Override
            public Pair<List<Device>, SSOError> apply(String from) {
                List<Device> devices = new ArrayList<>();
                SSOError error = new SSOError();
                try {
                    JSONObject jObject = new JSONObject(from);
                    error = getSSOError(jObject);
                    JSONObject result = jObject.optJSONObject(RESULT);
                    if (null != result) {
                        JSONArray jDevices = result.optJSONArray(DEVICE);
                        if (null != jDevices) {
                            for (int i = 0; i < jDevices.length(); i++) {
                                // optJSONObject returns null for an entry that is not an object,
                                // and that null is handed to the Device constructor as is.
                                devices.add(new Device(jDevices.optJSONObject(i)));
                            }
                        }
                    }
                } catch (Exception je) {
                    Log.e(TAG, "PARSE_SSO_DEVICES: Json parse error", je);
                }
                return new Pair<>(devices, error);
            }
        };
    }

    /**
     * Reports only the status and the error. Its real effect is to store a new auth token when
     * "result" carries one. status stays false if the body is not valid JSON or the "status" key
     * is missing.
     */
    public static Function<String, SSOResponse> parseSSODeviceAuth() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result && result.has(NEW_AUTH_TOKEN)) {
                    String authToken = result.optString(NEW_AUTH_TOKEN);
                    // The emptiness check keeps a blank token from overwriting the stored one.
                    // optString gives "" for a key whose value is null-like or missing.
                    if (!TextUtils.isEmpty(authToken)) {
                        PreferenceHelper.setAuthToken(authToken);
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_DEVICES_AUTH: Json parse error", je);
            }

            return new SSOResponse<>(status, error);
        };
    }

    /**
     * Handles a logout response: once the body parses as JSON, it tracks the logout section in
     * analytics and runs the application's userLogout, whatever the "error" object says. If the
     * body is not valid JSON, both steps are skipped because they come after the parse inside the
     * try.
     */
    public static Function<String, SSOError> parseSSOLogout(final Context context) {
        return new Function<String, SSOError>() {
            @Override
            public SSOError apply(String rawResponse) throws Exception {
                SSOError error = new SSOError();
                try {
                    JSONObject jObject = new JSONObject(rawResponse);
                    error = getSSOError(jObject);
                    // The context's application context must be the app's Application subclass, or
                    // the cast throws. That exception is caught and logged, and the error read
                    // just before is still returned.
                    AnalyticsHelper.initTracker(context, context.getString(com.galvimex.beinmaster.R.string.ga_section_logout));
                    ((MelsazaApplication)context.getApplicationContext()).userLogout();
                } catch (Exception je) {
                    Log.e(TAG, "parseSSOLogout: Json parse error", je);
                }
                return error;
            }
        };
    }

    /**
     * Stores the auth token and the device token from "result" independently, each only when
     * present and non-empty, so a response carrying only one of them leaves the other stored value
     * unchanged.
     */
    public static Function<String, SSOResponse> parseSSOLogin() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                    if (result.has(DEVICE_AUTH_TOKEN)) {
                        String deviceAuthToken = result.optString(DEVICE_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(deviceAuthToken)) {
                            PreferenceHelper.setDeviceToken(deviceAuthToken);
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_LOGIN: Json parse error", je);
            }

            return new SSOResponse<>(status, error);
        };
    }

    /**
     * Builds AccountDetails from "result" and persists the name and login. It starts from an
     * account built on an empty JSONObject, so callers get a non-null account even when "result"
     * is missing or parsing fails.
     */
    public static Function<String, SSOResponse<AccountDetails>> parseSSOAccountDetails() {
        return from -> {
            AccountDetails account = new AccountDetails(new JSONObject());
            SSOError error = new SSOError();
            boolean status = false;
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                status = jObject.optBoolean(STATUS);
                if (null != result) {
                    account = new AccountDetails(result);
                    // The username and login are saved before the token check. A response with
                    // account data but no new token still updates these preferences.
                    PreferenceHelper.setUsername(account.getName());
                    PreferenceHelper.setLogin(account.getLogin());
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_ACCOUNT_DETAILS Json parse error", je);
            }

            return new SSOResponse<>(account, status, error);
        };
    }

    /**
     * Produces at most one section, titled with the localized "all" string, holding one article
     * per hierarchy entry whose name is not "_default". status starts as true and is overwritten
     * by optBoolean, which gives false when the key is absent. Only a parse failure before that
     * read leaves it true.
     */
    public static Function<String, SSOResponse<List<MediaSection>>> parseSeries() {
        return from -> {
            List<MediaSection> seasons = new ArrayList<>();
            SSOError error = new SSOError();
            boolean status = true;
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                status = jObject.optBoolean(STATUS);
                if (null != result && result.has("hierarchy")) {
                    JSONArray hierarchy = result.optJSONArray("hierarchy");
                    MediaSection all = new MediaSection();
                    all.setTitle(MelsazaApplication.getInstance().getString(com.galvimex.beinmaster.R.string.on_demand_all));
                    List<MediaArticle> allCategories = new ArrayList<>();
                    // The "all" section is added only after the loop completes. If any entry is
                    // not a JSON object, getJSONObject throws and the result is an empty list
                    // rather than a partial section.
                    if (hierarchy != null) {
                        for (int i = 0; i < hierarchy.length(); i++) {
                            JSONObject hierarchyObject = hierarchy.getJSONObject(i);
                            String categoryName = hierarchyObject.optString("name");
                            if (!TextUtils.equals(categoryName, "_default")) {
                                MediaArticle mediaArticle = new MediaArticle();
                                mediaArticle.setTitle(hierarchyObject.optString("name"));
                                mediaArticle.setDescription(hierarchyObject.optString("synopsis"));
                                mediaArticle.setId(hierarchyObject.optString("idCatalog"));
                                // The image URL is derived from the catalog id just set, so the id
                                // must be assigned first. The three numbers are passed to
                                // ImageHelper unchanged.
                                mediaArticle.setImageUrl(ImageHelper.getMediaArticleImage(mediaArticle.getId(), 360, 540, 540));
                                hierarchyObject.optJSONArray("categories");
                                allCategories.add(mediaArticle);
                            }
                        }
                        all.setArticles(allCategories);
                        seasons.add(all);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "PARSE_HIERARCHY Json parse error", e);
            }
            return new SSOResponse<>(seasons, status, error);
        };
    }

    /**
     * Maps each hierarchy entry other than "_default" to a MediaSection with title, description
     * and catalog id, without articles or images. As in parseSeries, status stays true only if
     * parsing fails before "status" is read.
     */
    public static Function<String, SSOResponse<List<MediaSection>>> parseSeasons() {
        return from -> {
            List<MediaSection> seasons = new ArrayList<>();
            SSOError error = new SSOError();
            boolean status = true;
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                status = jObject.optBoolean(STATUS);
                if (null != result && result.has("hierarchy")) {
                    JSONArray hierarchy = result.optJSONArray("hierarchy");
                    if (hierarchy != null) {
                        for (int i = 0; i < hierarchy.length(); i++) {
                            // An entry that is not an object throws here and ends parsing, but the
                            // sections added before it are kept and returned.
                            JSONObject hierarchyObject = hierarchy.getJSONObject(i);
                            String categoryName = hierarchyObject.optString("name");
                            if (!TextUtils.equals(categoryName, "_default")) {
                                MediaSection mediaSection = new MediaSection();
                                mediaSection.setTitle(hierarchyObject.optString("name"));
                                mediaSection.setDescriptions(hierarchyObject.optString("synopsis"));
                                mediaSection.setId(hierarchyObject.optString("idCatalog"));
                                seasons.add(mediaSection);

                            }

                        }
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "PARSE_HIERARCHY Json parse error", e);
            }
            return new SSOResponse<>(seasons, status, error);
        };
    }

    /**
     * Builds one section per hierarchy entry except "_default". The "_all" entry gets the
     * localized "all" title and no description, and it is kept out of the category map. Every
     * other entry is also recorded in the map as catalog id to title.
     */
    public static Function<String, SSOResponse<List<MediaSection>>> parseMovies() {
        return from -> {
            List<MediaSection> movies = new ArrayList<>();
            Map<String, String> categories = new HashMap<>();
            SSOError error = new SSOError();
            boolean status = true;
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                status = jObject.optBoolean(STATUS);

                if (null != result && result.has("hierarchy")) {
                    JSONArray hierarchy = result.optJSONArray("hierarchy");
                    if (hierarchy != null) {
                        for (int i = 0; i < hierarchy.length(); i++) {
                            JSONObject hierarchyObject = hierarchy.getJSONObject(i);
                            String categoryName = hierarchyObject.optString("name");
                            MediaSection mediaSection = new MediaSection();
                            if (!TextUtils.equals(categoryName, "_default")) {
                                // Example: for entries [_default, _all (id A), Action (id 7),
                                // Drama (id 9)], the sections are [All/A, Action/7, Drama/9] and
                                // the map is {7: Action, 9: Drama}. If two entries share an id,
                                // the later title replaces the earlier one in the map.
                                if (TextUtils.equals(categoryName, "_all")) {
                                    mediaSection.setTitle(MelsazaApplication.getInstance().getString(com.galvimex.beinmaster.R.string.on_demand_all));
                                    mediaSection.setId(hierarchyObject.optString("idCatalog"));
                                    movies.add(mediaSection);
                                } else {
                                    mediaSection.setTitle(hierarchyObject.optString("name"));
                                    mediaSection.setDescriptions(hierarchyObject.optString("synopsis"));
                                    mediaSection.setId(hierarchyObject.optString("idCatalog"));
                                    categories.put(mediaSection.getId(), mediaSection.getTitle());
                                    movies.add(mediaSection);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_HIERARCHY Json parse error", e);
            }
            // This runs outside the try, so even after a partial parse every section built so far,
            // including the "_all" one, receives the same map instance holding every named
            // category.
            for (MediaSection mediaSection : movies) {
                mediaSection.setAvailableCategories(categories);
            }
            return new SSOResponse<>(movies, status, error);
        };
    }

    /**
     * Builds Rights from "result"."rights" and stores any new auth token. rights stays null and
     * status stays false when "result" is missing, because the dereference throws before either is
     * set. Rights is built before status is read, so an exception from its constructor also leaves
     * status false.
     */
    public static Function<String, SSOResponse<Rights>> parseViewRights() {
        return from -> {
            Rights rights = null;
            SSOError error = new SSOError();
            boolean status = false;
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                rights = new Rights(result.optJSONObject("rights"));
                status = jObject.optBoolean(STATUS);
                if (result.has(NEW_AUTH_TOKEN)) {
                    String authToken = result.optString(NEW_AUTH_TOKEN);
                    if (!TextUtils.isEmpty(authToken)) {
                        PreferenceHelper.setAuthToken(authToken);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_VIEW_RIGHTS Json parse error", e);
            }

            return new SSOResponse<>(rights, status, error);
        };
    }

    /**
     * Extracts the playable URL from "result". It returns null when "result" is absent and "" when
     * "result" lacks a "url" key, since optString defaults to an empty string. Status is read only
     * when "result" exists, so an envelope without "result" always reports false.
     */
    public static Function<String, SSOResponse<String>> parseAsset() {
        return from -> {
            boolean status = false;
            String url = null;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    url = result.optString("url");
                    status = jObject.optBoolean(STATUS);
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_ASSETS Json parse error", e);
            }
            return new SSOResponse<>(url, status, error);
        };
    }

    /**
     * Deserializes each device entry with Gson into SSODevice and stores any new auth token.
     * Status is read before "result" is examined, so it reflects the envelope even when no device
     * list is present.
     */
    public static Function<String, SSOResponse<List<SSODevice>>> parseAvailableDevices() {
        return from -> {
            boolean status = false;
            List<SSODevice> devices = new ArrayList<>();
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                Gson gson = new Gson();
                if (null != result) {
                    // No has() check is needed here: optString returns "" for a missing key, and
                    // the emptiness test below skips it.
                    String newToken = result.optString(NEW_AUTH_TOKEN);
                    if (!TextUtils.isEmpty(newToken)) {
                        PreferenceHelper.setAuthToken(newToken);
                    }
                    JSONArray jDevices = result.optJSONArray(DEVICE);
                    if (null != jDevices) {
                        for (int i = 0; i < jDevices.length(); i++) {
                            // For an object entry, optString returns its JSON text, which Gson
                            // then maps onto SSODevice fields. A malformed entry throws and stops
                            // the loop, leaving the devices already added.
                            devices.add(gson.fromJson(jDevices.optString(i), SSODevice.class));
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_AVAILABLE_DEVICE Json parse error", e);
            }
            return new SSOResponse<>(devices, status, error);
        };
    }

    /**
     * Returns whether "result"."alreadyBuy" is true, boxed as a Boolean. It is false when "result"
     * or the key is missing, and status is read only when "result" exists.
     */
    public static Function<String, SSOResponse<Boolean>> parseTestAsset() {
        return from -> {
            boolean alreadyBought = false;
            boolean status = false;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (result != null) {
                    alreadyBought = result.optBoolean("alreadyBuy");
                    status = jObject.optBoolean(STATUS);
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_ASSETS Json parse error", e);
            }
            return new SSOResponse<>(Boolean.valueOf(alreadyBought), status, error);
        };
    }

    /**
     * Builds a ChannelStream from the whole "result" object and stores any new auth token. stream
     * stays null when "result" is absent, while status still reflects the envelope because it is
     * read first.
     */
    public static Function<String, SSOResponse<ChannelStream>> parseChannelStream() {
        return from -> {
            boolean status = false;
            ChannelStream stream = null;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                status = jObject.optBoolean(STATUS);
                if (result != null) {
                    stream = new ChannelStream(result);
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_CHANNEL_STREAM Json parse error", e);
            }
            return new SSOResponse<>(stream, status, error);
        };
    }

    /**
     * Reports the status and error of a device removal and stores a non-empty auth token from
     * "result". A missing token key yields "" and is skipped.
     */
    public static Function<String, SSOResponse<Void>> parseRemoveDevice() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            Gson gson = new Gson();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (result != null) {
                    String authToken = result.optString(NEW_AUTH_TOKEN);
                    if (!TextUtils.isEmpty(authToken)) {
                        PreferenceHelper.setAuthToken(authToken);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_REMOVE_DEVICE Json parse error", e);
            }
            return new SSOResponse<>(status, error);
        };
    }

    /**
     * Turns "result"."items" into articles, keeping only items of type "asset". width and height
     * size each article's image. The returned status is always true whatever the envelope says. A
     * missing "result" throws, is caught, and yields an empty list.
     */
    public static Function<String, SSOResponse<List<MediaArticle>>> parseMediaContent(final int width, final int height) {
        return from -> {
            List<MediaArticle> articles = new ArrayList<>();
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);

                if (result.has("items")) {
                    JSONArray items = result.optJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        MediaArticle article = new MediaArticle();
                        JSONObject item = items.getJSONObject(i);
                        String type = item.optString("type");
                        if (TextUtils.equals(type, "asset")) {
                            JSONObject payload = item.optJSONObject("payload");
                            if (payload != null) {
                                // validityStartDate is in seconds. Assets whose start lies in the
                                // future are skipped, so one starting at 2,000,000,000 s is hidden
                                // until the clock passes 2,000,000,000,000 ms. A missing date
                                // reads as 0 and is never skipped.
                                if (payload.optLong("validityStartDate") * 1000 > System.currentTimeMillis()) {
                                    continue;
                                }
                                article.setId(payload.optString("idAsset"));
                                JSONArray categories = payload.optJSONArray("category");
                                if (categories != null) {
                                    List<String> categoriesIds = new ArrayList<>();
                                    for (int j = 0; j < categories.length(); j++) {
                                        // Category ids are copied as strings in their original
                                        // order. An article whose payload has no "category" array
                                        // keeps its default category list.
                                        categoriesIds.add(categories.optString(j));
                                    }
                                    article.setCategoriesIds(categoriesIds);
                                }
                                JSONObject directMetadata = payload.optJSONObject("directMetadata");
                                if (directMetadata != null) {
                                    article.setTitle(directMetadata.optString("AD_ASSTITLE"));
                                    article.setDescription(directMetadata.optString("AD_SYNO600C"));
                                    article.setType(directMetadata.optString("AD_ORIGTYPE"));
                                    article.setDuration(directMetadata.optInt("TS_DURATION"));
                                    article.setImageUrl(ImageHelper.getMediaArticleImage(article.getId(), width, height, 510));
                                    // Episode and season numbers are set only when their keys
                                    // exist, so articles that are not episodes keep the
                                    // MediaArticle defaults instead of 0.
                                    if (directMetadata.has("AD_SERIESEP")) {
                                        article.setEpisodeNumber(directMetadata.optInt("AD_SERIESEP"));
                                    }
                                    if (directMetadata.has("AD_SERIESEA")) {
                                        article.setSeasonNumber(directMetadata.optInt("AD_SERIESEA"));
                                    }
                                    JSONArray lSubs = directMetadata.optJSONArray("AD_LIASMEDI");
                                    // Only the first media entry supplies the sub, name and audio
                                    // values. Any further entries are ignored.
                                    if (lSubs != null && lSubs.length() > 0) {
                                        article.setSub(lSubs.getJSONObject(0).optString("sub"));
                                        article.setName(lSubs.getJSONObject(0).optString("name"));
                                        article.setAudio(lSubs.getJSONObject(0).optString("audio"));
                                    }
                                }
                            }
                            // An asset item without a payload object is still added, as an article
                            // with every field at its default.
                            articles.add(article);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_MEDIA_CONTENT Json parse error", e);
            }
            return new SSOResponse<>(articles, true, error);
        };
    }

    /**
     * Same envelope handling as parseSSOLogin: auth and device tokens are each stored when present
     * and non-empty, and only the status and error are returned.
     */
    public static Function<String, SSOResponse> parseSSOLoginUSA() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                    if (result.has(DEVICE_AUTH_TOKEN)) {
                        String deviceAuthToken = result.optString(DEVICE_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(deviceAuthToken)) {
                            PreferenceHelper.setDeviceToken(deviceAuthToken);
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_LOGIN_USA: Json parse error", je);
            }
            return new SSOResponse<>(status, error);
        };
    }

    /**
     * Handles the account creation response the same way as the login parsers, so a successful
     * creation also persists the tokens it returns.
     */
    public static Function<String, SSOResponse> parseCreateAccountUSA() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                    if (result.has(DEVICE_AUTH_TOKEN)) {
                        String deviceAuthToken = result.optString(DEVICE_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(deviceAuthToken)) {
                            PreferenceHelper.setDeviceToken(deviceAuthToken);
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_CREATE_ACCOUNT_USA: Json parse error", je);
            }
            return new SSOResponse<>(status, error);
        };
    }

    /**
     * Same token handling as the login parsers. The payload of "result" beyond the two tokens is
     * not read.
     */
    public static Function<String, SSOResponse> parseProductsUSA() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                    if (result.has(DEVICE_AUTH_TOKEN)) {
                        String deviceAuthToken = result.optString(DEVICE_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(deviceAuthToken)) {
                            PreferenceHelper.setDeviceToken(deviceAuthToken);
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_ADD_PRODUCTS_USA: Json parse error", je);
            }
            return new SSOResponse<>(status, error);
        };
    }


    /**
     * Stores any auth and device tokens like the login parsers, then records the sync time.
     */
    public static Function<String, SSOResponse> parseSyncTve() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                    if (result.has(DEVICE_AUTH_TOKEN)) {
                        String deviceAuthToken = result.optString(DEVICE_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(deviceAuthToken)) {
                            PreferenceHelper.setDeviceToken(deviceAuthToken);
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_ADD_PRODUCTS_USA: Json parse error", je);
            }
            // Placed outside the try, so the sync time is saved after every call, including ones
            // whose body failed to parse or reported an error.
            PreferenceHelper.saveCallSyncTveFromTveTime();
            return new SSOResponse<>(status, error);
        };
    }

    /**
     * Builds one Option per entry of "result"."options" after storing any new auth token. A
     * missing array gives an empty list, and a non-object entry passes null to the Option
     * constructor.
     */
    public static Function<String, SSOResponse<ArrayList<Option>>> parseOptionsValidity() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            ArrayList<Option> options = new ArrayList<>();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }
                    JSONArray optionsArray = result.optJSONArray("options");
                    if (optionsArray != null) {
                        for (int i = 0; i < optionsArray.length(); i++) {
                            options.add(new Option(optionsArray.optJSONObject(i)));
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_OPTIONS_VALIDITY: Json parse error", je);
            }
            return new SSOResponse<>(options, status, error);
        };
    }

    /**
     * Collects the active product ids and stores the first one as the current product id. The
     * status flag is persisted as the active-product state.
     */
    public static Function<String, SSOResponse<ArrayList<String>>> parseSSOActiveProducts() {
        return from -> {
            boolean status = false;
            SSOError error = new SSOError();
            ArrayList<String> productIds = new ArrayList<>();
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                status = jObject.optBoolean(STATUS);
                JSONObject result = jObject.optJSONObject(RESULT);
                if (null != result) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        String authToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(authToken)) {
                            PreferenceHelper.setAuthToken(authToken);
                        }
                    }

                    JSONArray jsonProductIds = result.optJSONArray(PRODUCT_IDS);
                    if (null != jsonProductIds && jsonProductIds.length() != 0) {
                        for (int i = 0; i < jsonProductIds.length(); i++) {
                            String productId = jsonProductIds.optString(i);
                            productIds.add(productId);
                            // Only index 0 is persisted, so with ids ["p1", "p2"] the stored
                            // product id is "p1" while the returned list holds both.
                            if (i == 0) {
                                PreferenceHelper.setProductId(productId);
                            }
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_ACTIVE_PRODUCTS: Json parse error", je);
            }
            // This runs outside the try, so a parse failure still records the product as inactive,
            // because status stays at its initial false.
            PreferenceHelper.setIsActiveProduct(status);
            return new SSOResponse<>(productIds, status, error);
        };
    }

    /**
     * Unlike the other parsers, this is a single shared instance held in a static field rather
     * than built per call. It returns the new auth token as its payload, "" when none is present,
     * and stores both tokens like the login parsers.
     */
    public static Function<String, SSOResponse<String>> PARSE_SSO_LOGIN_DEVICES = new Function<String, SSOResponse<String>>() {
        @Override
        public SSOResponse<String> apply(String rawResponse) {
            SSOError error = new SSOError();
            boolean success = false;
            String newAuthToken = "";
            try {
                JSONObject json = new JSONObject(rawResponse);
                JSONObject result = json.optJSONObject(RESULT);
                error = getSSOError(json);
                success = json.optBoolean(STATUS);
                if (result != null) {
                    if (result.has(NEW_AUTH_TOKEN)) {
                        newAuthToken = result.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(newAuthToken)) {
                            PreferenceHelper.setAuthToken(newAuthToken);
                        }
                    }
                    if (result.has(DEVICE_AUTH_TOKEN)) {
                        String deviceAuthToken = result.optString(DEVICE_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(deviceAuthToken)) {
                            PreferenceHelper.setDeviceToken(deviceAuthToken);
                        }
                    }
                }
            } catch (Exception je) {
                Log.e(TAG, "PARSE_SSO_DEVICES: Json parse error", je);
            }
            return new SSOResponse<>(newAuthToken, success, error);
        }
    };

    /**
     * Reads only the categories of the first hierarchy entry. Each category not named "_default"
     * becomes a section, and its first "_default" sub-category supplies the section id and its
     * single MediaCategory. If a section has no "_default" sub-category, it keeps its own id and
     * an empty category list.
     */
    public static Function<String, SSOResponse<List<MediaSection>>> parseHierarchy() {
        return from -> {
            List<MediaSection> lLeagues = new ArrayList<>();
            SSOError error = new SSOError();
            boolean status = true;
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                status = jObject.optBoolean(STATUS);
                if (null != result && result.has("hierarchy")) {
                    JSONArray hierarchy = result.optJSONArray("hierarchy");
                    if (hierarchy != null && hierarchy.length() > 0) {
                        // A first entry without a "categories" array gives null, and the loop
                        // throws. The exception is caught and an empty list is returned.
                        JSONArray categories = hierarchy.optJSONObject(0).optJSONArray("categories");
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject competition = categories.getJSONObject(i);
                            if (!TextUtils.equals(competition.optString("name"), "_default")) {
                                MediaSection mediaSection = new MediaSection();
                                mediaSection.setTitle(competition.optString("name"));
                                mediaSection.setDescriptions(competition.optString("synopsis"));
                                mediaSection.setId(competition.optString("idCatalog"));
                                JSONArray mCategoriesArray = competition.optJSONArray("categories");
                                List<MediaCategory> mediaCategories = new ArrayList<>();
                                // Only the first "_default" sub-category is kept; its id replaces the section id
                                for (int j = 0; j < mCategoriesArray.length(); j++) {
                                    JSONObject category1 = mCategoriesArray.getJSONObject(j);
                                    if (!TextUtils.equals(category1.optString("name"), "_default")) {
                                        continue;
                                    }
                                    mediaSection.setId(category1.optString("idCatalog"));
                                    MediaCategory mediaCategory = new MediaCategory();
                                    mediaCategory.setTitle(category1.optString("name"));
                                    mediaCategory.setDescriptions(category1.optString("synopsis"));
                                    mediaCategories.add(mediaCategory);
                                    break;
                                }
                                mediaSection.setCategories(mediaCategories);
                                lLeagues.add(mediaSection);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_HIERARCHY Json parse error", e);
            }
            return new SSOResponse<>(lLeagues, status, error);
        };
    }

    /**
     * Flattens two levels under the first hierarchy entry. For every competition not named
     * "_default", each of its sub-categories not named "_default" becomes its own section, and the
     * competition itself produces no section.
     */
    public static Function<String, SSOResponse<List<MediaSection>>> parseHierarchyReplayMena() {
        return from -> {
            List<MediaSection> lLeagues = new ArrayList<>();
            SSOError error = new SSOError();
            boolean status = true;
            try {
                JSONObject jObject = new JSONObject(from);
                error = getSSOError(jObject);
                JSONObject result = jObject.optJSONObject(RESULT);
                status = jObject.optBoolean(STATUS);
                if (null != result && result.has("hierarchy")) {
                    JSONArray hierarchy = result.optJSONArray("hierarchy");
                    if (hierarchy != null && hierarchy.length() > 0) {
                        JSONArray categories = hierarchy.optJSONObject(0).optJSONArray("categories");
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject competition = categories.getJSONObject(i);
                            String category = competition.optString("name");
                            if (!TextUtils.equals(category, "_default")) {
                                JSONArray mCategoriesArray = competition.optJSONArray("categories");
                                // Example: competitions [A with subs (_default, X, Y), _default, B
                                // with sub (Z)] yield sections X, Y and Z in that order. A
                                // competition without a sub-category array throws, and only the
                                // sections found before it are returned.
                                for (int j = 0; j < mCategoriesArray.length(); j++) {
                                    JSONObject category1 = mCategoriesArray.getJSONObject(j);
                                    if (TextUtils.equals(category1.optString("name"), "_default")) {
                                        continue;
                                    }
                                    MediaSection mediaSection = new MediaSection();
                                    mediaSection.setTitle(category1.optString("name"));
                                    mediaSection.setDescriptions(category1.optString("synopsis"));
                                    mediaSection.setId(category1.optString("idCatalog"));
                                    lLeagues.add(mediaSection);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "PARSE_HIERARCHY Json parse error", e);
            }
            return new SSOResponse<>(lLeagues, status, error);
        };
    }

}
