/*
 * Builds the app's main configuration from one JSON object. It picks the region- and
 * language-specific values up front through AppHelper and PreferenceHelper, so the region must
 * already be known when the constructor runs. Nested blocks are handed to their own classes. Some
 * are replaced with empty objects so those fields are never null, while others, such as yourZone,
 * reporterBaseUrl and apac, can be null. The sports list is then searched by name through getSport
 * for the per-sport getters.
 */
package com.galvimex.beinmaster.bo.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.bo.HomeConnectSetting;
import com.galvimex.beinmaster.bo.about.AboutData;
import com.galvimex.beinmaster.bo.init.ChannelsMapping;
import com.galvimex.beinmaster.bo.init.Sports;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settings {
    /**
     * The tennis entry is matched on "tennis_android", not on "tennis".
     */
    private static final String TENNIS = "tennis_android";
    private static final String RUGBY = "rugby";
    private static final String MOTORSPORTS = "motorsports";
    private static final String BASKET = "basketball";
    private static final String HANDBALL = "handball";
    public static final String FOOTBALL = "football";

    private static final String KEY_SPORTS = "sports";
    private static final String KEY_OPTA = "opta";

    private static final String APAC = "apac";

    private static final String ABOUT_CONTENT = "about_content";

    private static final String YOUR_ZONE = "your_zone";

    private static final String REPORTER = "reporter";

    private static final String ANDROID = "android";

    /**
     * Null outside France and MENA, or when the "reporter" block is absent.
     */
    public final String reporterBaseUrl;

    /**
     * Null outside France and MENA, or when the "your_zone" block is absent.
     */
    public final String yourZone;

    public final String smileUrl;

    public final String optaBaseUrl;
    public final String optaUser;
    public final String optaPassword;

    public final String pipelineBaseUrl;

    /**
     * Filled once in the constructor, in array order, and searched by getSport.
     */
    public final List<Sports> sports = new ArrayList<>();
    public final AboutData contentAboutData;

    public final Chromecast chromecastConfig;

    public final @NonNull
    ChannelsMapping channelMappingItem;

    /**
     * Null when the "apac" block is absent.
     */
    public final Apac apac;

    public final NielsenConfig nielsenConfig;

    /**
     * Never null: built from an empty object when "connect_home" is absent.
     */
    public final ConnectHomeConfig connectHomeConfig;

    /**
     * The connect home page URLs by region and language ("home_connect"); all empty when absent.
     */
    public final HomeConnectSetting homeConnectSetting;

    public Settings(JSONObject item) {

        //get proper your zone url
        final JSONObject yourZone = item.optJSONObject(YOUR_ZONE);
        if (yourZone != null) {
            // France is checked before MENA, so if both checks were true the "fr" value would be
            // used.
            if (AppHelper.isFrance()) {
                this.yourZone = yourZone.optString("fr");
            } else if (AppHelper.isMena()) {
                this.yourZone = yourZone.optString("mena");
            } else {
                this.yourZone = null;
            }
        } else {
            this.yourZone = null;
        }

        //get proper reporter url
        final JSONObject reporterUrl = item.optJSONObject(REPORTER);
        if (reporterUrl != null) {
            if (AppHelper.isFrance()) {
                this.reporterBaseUrl = reporterUrl.optString("france");
            } else if (AppHelper.isMena()) {
                // MENA picks the URL by language: "ar" and "en" are compared case-insensitively,
                // and every other language, including French, falls through to "mena_fr".
                if (PreferenceHelper.getLanguage().equalsIgnoreCase("ar")) {
                    this.reporterBaseUrl = reporterUrl.optString("mena_ar");
                } else if (PreferenceHelper.getLanguage().equalsIgnoreCase("en")) {
                    this.reporterBaseUrl = reporterUrl.optString("mena_en");
                } else {
                    this.reporterBaseUrl = reporterUrl.optString("mena_fr");
                }
            } else {
                this.reporterBaseUrl = null;
            }
        } else {
            this.reporterBaseUrl = null;
        }

        final JSONObject chromecastConfig = item.optJSONObject("chromecast");
        if (chromecastConfig != null) {
            this.chromecastConfig = new Chromecast(chromecastConfig);
        } else {
            // The no-argument Chromecast holds empty strings, so chromecastConfig is never null.
            this.chromecastConfig = new Chromecast();
        }

        final JSONObject apac = item.optJSONObject(Settings.APAC);
        if (apac != null) {
            // Only the "android" sub-object of the "apac" block is passed on.
            this.apac = new Apac(apac.optJSONObject(Settings.ANDROID));
        } else {
            this.apac = null;
        }

        // optJSONObject passes null to NielsenConfig when "nielsen" is missing.
        nielsenConfig = new NielsenConfig(item.optJSONObject("nielsen"));

        JSONArray channelsMappingArray = null;
        final JSONObject channelsMappings = item.optJSONObject("channels_mapping");
        if (channelsMappings != null) {
            // The first region check that matches wins; for any region not listed, or when
            // "channels_mapping" is absent, the array stays null and ChannelsMapping receives
            // null.
            if (AppHelper.isMena()) {
                channelsMappingArray = channelsMappings.optJSONArray("mena");
            } else if (AppHelper.isFrance()) {
                channelsMappingArray = channelsMappings.optJSONArray("fr");
            } else if (AppHelper.isUsa()) {
                channelsMappingArray = channelsMappings.optJSONArray("us");
            } else if (AppHelper.isCanada()) {
                channelsMappingArray = channelsMappings.optJSONArray("ca");
            } else if (AppHelper.isAustralia()) {
                channelsMappingArray = channelsMappings.optJSONArray(Apac.AU);
            } else if (AppHelper.isThailand()) {
                channelsMappingArray = channelsMappings.optJSONArray(Apac.TH);
            } else if (AppHelper.isIndonesia()) {
                channelsMappingArray = channelsMappings.optJSONArray("id");
            }
        }
        channelMappingItem = new ChannelsMapping(channelsMappingArray);

        final JSONObject connectHome = item.optJSONObject("connect_home");
        // An empty JSONObject is passed instead of null, so both connect configs are always built.
        connectHomeConfig = new ConnectHomeConfig(connectHome != null ? connectHome : new JSONObject());
        final JSONObject homeConnect = item.optJSONObject("home_connect");
        homeConnectSetting = new HomeConnectSetting(homeConnect != null ? homeConnect : new JSONObject());


        smileUrl = JSONUtil.manageString(item, "smile", "base_url");

        optaBaseUrl = JSONUtil.manageString(item, KEY_OPTA, "base_url");
        optaUser = JSONUtil.manageString(item, KEY_OPTA, "opta_user");
        optaPassword = JSONUtil.manageString(item, KEY_OPTA, "opta_password");

        pipelineBaseUrl = JSONUtil.manageString(item, "pipeline", "base_url");

        final JSONArray sportsArray = item.optJSONArray(KEY_SPORTS);
        if (sportsArray != null) {
            for (int i = 0; i < sportsArray.length(); i++) {
                // optJSONObject(i) gives null for entries that aren't objects, and that null is
                // passed on to Sports.
                sports.add(new Sports(sportsArray.optJSONObject(i)));
            }
        }

        //content menu
        final JSONObject aboutContent = item.optJSONObject(Settings.ABOUT_CONTENT);
        contentAboutData = new AboutData(aboutContent);
    }

    /**
     * Returns the first sport whose name matches case-insensitively, for example "Football"
     * matches FOOTBALL, and returns null when nothing matches.
     */
    private Sports getSport(String key_sport) {
        for (Sports it : this.sports) {
            if (it.sport.equalsIgnoreCase(key_sport)) {
                return it;
            }
        }
        return null;
    }

    /**
     * The connect home page URL for the device's region and language.
     */
    public String getHomeConnectUrl(Context context) {
        // Delegates region and language selection to HomeConnectSetting.
        return homeConnectSetting.getHomeUrl(context);
    }

    public Sports getBasket() {
        return getSport(BASKET);
    }

    public Sports getHandBall() {
        return getSport(HANDBALL);
    }

    public Sports getMotorSports() {
        return getSport(MOTORSPORTS);
    }

    public Sports getRugby() {
        return getSport(RUGBY);
    }

    public Sports getSoccer() {
        return getSport(FOOTBALL);
    }

    public Sports getTennis() {
        return getSport(TENNIS);
    }
}
