/*
 * Builds the Android Bundles that carry arguments to request workers, each factory putting its
 * values under one of the shared key constants declared here so the reading side can find them. It
 * also turns a rights JSON object into region values and picks the rights key for the running
 * region. The nested EpgFilterBuilder collects EPG filters in a mutable map plus a set of channel
 * ids, then joins them with a sort clause into one query string. The builder's constructor always
 * sets the site-language entry, so a built query always holds at least that filter and a sort
 * order.
 */
package com.galvimex.beinmaster.api;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.IntDef;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.bo.about.AboutDataType;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.basket_rounds.Round;
import com.galvimex.beinmaster.bo.opta.f1.MatchDate;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.bo.us.AdobePassResource;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleEPGHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Holds only static members; each Bundle factory creates and returns a new Bundle, so callers can
 * change the result without affecting other requests.
 */
public class RequestManagerHelper {

    /**
     * Keys of the error report built by getSupervisionBundle; the reading side must use the same
     * strings, so renaming a value here changes the wire key.
     */
    public static final String WEBSERVICECONTEXT = "webserviceContext";
    public static final String WEBSERVICEERROR = "webserviceError";
    public static final String WEBSERVICEDOWN = "webserviceDown";
    public static final String WEBSERVICEERRORSTRING = "webserviceErrorString";
    public static final String DRAWABLEID = "DRAWABLEID";
    /**
     * Generic keys shared by many bundles. ID in particular is stored as a String, int or long
     * depending on the factory, so a reader must use the getter type that matches the factory that
     * filled the bundle.
     */
    public static final String RECEIVER_RESULT = "result";
    public static final String TYPE = "TYPE";
    public static final String PIPELINE_ID = "pipiline_id";
    public static final String ERROR_STRING = "ERROR_STRING";
    public static final String ERROR_CODE = "ERROR_CODE";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String SERVER_TIME = "SERVER_TIME";
    public static final String EVENT_INFO = "EVENT_INFO";

    /**
     * Written by getStreamBundle only when it receives a non-null Context; otherwise the key is
     * absent and the reader's default applies.
     */
    public static final String IS_CHROME_CAST = "chrome_cast";

    /**
     * Account-creation keys filled together by getUsaCreateAccountBundle; EMAIL and PASSWORD below
     * are also reused by both login bundles.
     */
    public static final String CONFIRM_EMAIL = "confirm_email";
    public static final String FIRST_NAME = "firs_name";
    public static final String LAST_NAME = "last_name";
    public static final String USER_NAME = "user_name";
    public static final String ACCEPT_TERMS = "accept_terms";
    public static final String ACCEPT_NEWS_LETTER = "accept_news_letter";
    public static final String SHOW_AD = "show_ad";
    public static final String PURCHASE_ID = "PURCHASE_ID";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String RECEIPT = "receipt";

    public static final String PROGRAMDAY = "programDay";

    public static final String RESULT = "RESULT";

    public static final String EMAIL = "EMAIL";
    public static final String PASSWORD = "PASSWORD";
    /**
     * STANDINGS_TYPE and ABOUT_DATA_TYPE hold enum ordinals rather than names, so reordering those
     * enums changes what a stored value means.
     */
    public static final String STANDINGS_TYPE = "STANDINGS_TYPE";
    public static final String ABOUT_DATA_TYPE = "about_data_type";

    public static final String SSO_CHANNEL_ID = "sso_channel_id";
    public static final String EPG_EVENT_ID = "epg_event_id";
    public static final String EPG_CHANNEL_ID = "epg_channel_id";

    /**
     * Key for the flat string list of match ids that getMatchesIdBundle gathers from a match day.
     */
    public static final String MATCHES_ID_LIST = "matches_id";
    public static final String IDS = "IDS";
    public static final String ROUND = "ROUND";
    public static final String SEASON = "SEASON";
    public static final String EPG_FILTER = "epg_filter";
    public static final String LIMIT = "limit";
    public static final String PAGE = "page";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_ID_2 = "categoryId2";
    public static final String COMPETITION = "competition";
    public static final String ROUNDS = "rounds";
    public static final String SCHEDULE = "schedule";
    public static final String RESULTS_TABLE = "resultstable";
    public static final String GROUPS = "groups";
    public static final String POSITION = "position";
    public static final String RIBBON_ID = "RIBBON_ID";
    public static final String CHANNELS = "channels";
    public static final String OPTIONS = "options";
    public static final String EPG_DAY = "epg_day";
    public static final String CHANNEL_EVENT = "channel_event";
    public static final String ARTICLE = "ARTICLE";
    public static final String TITLE = "title";
    public static final String TIME = "time";
    public static final String ERROR_RESULT = "error_result";
    public static final String IS_VIDEOS = "is_videos";
    public static final String VIDEO_ID = "videoId";
    public static final String TEXT = "text";
    public static final String GEO_BLOCKED = "GEO_BLOCKED";
    public static final String ACCESS_TYPE = "ACCESS_TYPE";
    public static final String IS_SPANISH = "is_spanish";
    public static final String PERIOD = "Period";
    public static final String CHANNEL_SSO_ID = "channelId";
    public static final String FILTER = "Filter";
    private static final String FILTER_ALL = "all";
    public static final String MATCH_ID = "MATCH_ID";
    public static final String MENU_ITEM = "MENU_ITEM";
    public static final String EXCLUDE_ID = "EXCLUDE_ID";
    public static final String ID = "ID";
    public static final String MATCH = "MATCH";
    public static final String SCROLL = "scroll";
    public static final String IS_LIVE = "is_live";
    public static final String HAS_RIGHTS = "HAS_RIGHTS";
    public static final String IS_MEN = "isMen";
    public static final String LEAGUE = "league";
    public static final String SOCCER_FEED = "SOCCER_FEED";
    public static final String REDIRECT_CHANNEL = "redirect_channel";
    public static final String REDIRECT_REGION = "redirect_region";
    public static final String LANG = "lang";
    public static final String USER_ID = "user_id";
    /**
     * Same text as the literal key used by getEPGChannelsBundle, so both name the same bundle
     * entry.
     */
    public static final String CHANGE_CHANNEL = "change_channel";
    public static final String COMMENTARY = "COMMENTARY";
    public static final String FORCE_REFRESH = "force_refresh";
    public static final String LIST = "LIST";
    public static final String LOAD_CHANNEL_EVENTS = "load_channel_events";
    public static final String ORDER = "ORDER";
    public static final String PLAYER = "PLAYER";
    public static final String PREVIOUS_MEETINS = "PREVIOUS_MEETINS";
    public static final String PROVIDER_ID = "provider_id";
    public static final String USE_LOCAL_CONFIG = "use_local_config";
    public static final String LIST_RESOURCE_ID = "list_resource_id";

    /**
     * Boolean field names in a rights JSON object; getHasRightsArray reads seven of them and
     * getHasRightsKey returns one of those same seven.
     */
    public static final String HAS_RIGHTS_MENA = "has_rights_mena";
    public static final String HAS_RIGHTS_CA = "has_rights_ca";
    public static final String HAS_RIGHTS_FR = "has_rights_fr";
    public static final String HAS_RIGHTS_US = "has_rights_us";
    public static final String HAS_RIGHTS_AU = "has_rights_au";
    public static final String HAS_RIGHTS_HK = "has_rights_hk";
    public static final String HAS_RIGHTS_MY = "has_rights_my";
    public static final String HAS_RIGHTS_TH = "has_rights_th";
    public static final String HAS_RIGHTS_ID = "has_rights_id";
    public static final String HAS_RIGHTS_PHI = "has_rights_phi";
    public static final String HAS_RIGHTS_NZ = "has_rights_nz";
    public static final String IS_CLICKABLE = "clickable";
    public static final String OPTA_SOCCER_FEED = "SoccerFeed";
    public static final String RL2_FEED = "RL2";
    public static final String RU2_FEED = "RU2";
    public static final String ISTIMESHIFTUSED = "isTimeshiftUsed";
    public static final String STREAMRATE = "streamRate";
    public static final String STREAMACTION = "streamAction";
    public static final String MATCH_PREVIEWS = "MATCH_PREVIEWS";
    public static final String TAXONOMY = "TAXONOMY";
    public static final String MR6 = "MR6";
    public static final String MR5 = "MR5";
    public static final String MR4 = "MR4";
    public static final String REGULAR = "REGULAR";
    public static final String PLAYOFFS = "PLAYOFFS";

    /**
     * Kinds of navigation menu entries a menu request can concern.
     */
    public enum RequestTypeMenuItem {
        HEADER,
        SPORT,
        LEAGUES,
        PINBAR,
    }

    /**
     * Standings variants; factories store them by ordinal, so new values must be appended at the
     * end to keep existing numbers stable.
     */
    public enum STANDINGS_TYPES {
        GENERAL, HOME, AWAY, ATTACK, DEFENSE, DRIVERS, TEAMS, WEST, EAST
    }

    /**
     * Puts the channel name under the channelId key, the same key getTodayEpgForChannel and
     * getStreamBundle use for a channel id.
     */
    public static Bundle  getChannelNameBundle(String channelName ) {
        Bundle b = new Bundle();
        b.putString(CHANNEL_SSO_ID, channelName);
        return b;
    }

    public static Bundle getVideosClustersBundle() {
        Bundle b = new Bundle();
        b.putBoolean(IS_VIDEOS, true);
        return b;
    }

    /**
     * Varargs let callers pass zero, one or many ids; all are stored as one String array, which is
     * empty when none are given.
     */
    public static Bundle getVideoDetailsBundle(String... ids ) {
        Bundle b = new Bundle();
        b.putStringArray(VIDEO_ID, ids);
        return b;
    }

    public static Bundle getSingleArticleBundle(String articleId) {
        Bundle b = new Bundle();
        b.putString(ID, articleId);
        return b;
    }

    /**
     * Page and limit go in as ints next to the category string; the reader chooses how to treat a
     * missing or null category.
     */
    public static Bundle getNewsBundle(int page, int limit, String categoryId ) {
        Bundle b = new Bundle();
        b.putInt(PAGE, page);
        b.putInt(LIMIT, limit);
        b.putString(CATEGORY_ID, categoryId);
        return b;
    }

    /**
     * The match id is stored as a long under ID, so it must be read with a long getter, not the
     * int getter used for ribbon or tennis ids.
     */
    public static Bundle getSoccerMatchDetailsBundle( long matchId ) {
        Bundle b = new Bundle();
        b.putLong(ID, matchId);
        return b;
    }

    /**
     * The handball match id, under the key the handball match-centre worker reads.
     */
    public static Bundle getMatchIdBundle(long matchId) {
        Bundle b = new Bundle();
        b.putLong(ID, matchId);
        return b;
    }

    public static Bundle getTodayEpgForChannel(String channelId) {
        Bundle b = new Bundle();
        b.putString(CHANNEL_SSO_ID, channelId);
        return b;
    }

    public static Bundle getHtmlBodyBundle(String body) {
        Bundle b = new Bundle();
        b.putString(TEXT, body);
        return b;
    }

    public static Bundle getMENALoginBundle(String email, String password ) {
        Bundle b = new Bundle();
        b.putString(EMAIL, email);
        b.putString(PASSWORD, password);
        return b;
    }

    /**
     * The flag is stored under the literal "change_channel", which matches CHANGE_CHANNEL, even
     * though the parameter speaks of loading from the server.
     */
    public static Bundle getEPGChannelsBundle( boolean loadFromServer ) {
        Bundle b = new Bundle();
        b.putBoolean("change_channel", loadFromServer);
        return b;
    }

    public static Bundle getPageBundle(int page ,int limit ) {
        Bundle b = new Bundle();
        b.putInt(PAGE, page);
        b.putInt(LIMIT, limit);
        return b;
    }

    /**
     * Single-argument overload; the three-argument version further down adds a standings type and
     * a taxonomy id under STANDINGS_TYPE and ID.
     */
    public static Bundle getStandingsWithCompetitionBundle(int competitionId) {
        Bundle b = new Bundle();
        b.putInt(COMPETITION, competitionId);
        return b;
    }

    /**
     * The competition id goes under ID and the season under SEASON, both as ints.
     */
    public static Bundle getRoundsBundle(int competitionId, int season ) {
        Bundle b = new Bundle();
        b.putInt(ID, competitionId);
        b.putInt(SEASON, season);
        return b;
    }

    /**
     * Adds one region value string per set flag, in the fixed order MENA, FR, US, AU, CA, TH, ID.
     * Each flag is read with false as the default argument, so an object setting only
     * has_rights_us and has_rights_ca yields [us value, ca value], and an object with none of
     * these fields yields an empty list.
     */
    public static ArrayList<String> getHasRightsArray(JSONObject hasRightsObject, Context context) {
        ArrayList<String> hasRights = new ArrayList<>();
        if(JSONUtil.manageBoolean(hasRightsObject, HAS_RIGHTS_MENA, false)) {
            hasRights.add(context.getResources().getString(R.string.pref_region_val_mena));
        }
        if(JSONUtil.manageBoolean(hasRightsObject, HAS_RIGHTS_FR, false)) {
            hasRights.add(context.getResources().getString(R.string.pref_region_val_fr));
        }
        if(JSONUtil.manageBoolean(hasRightsObject, HAS_RIGHTS_US, false)) {
            hasRights.add(context.getResources().getString(R.string.pref_region_val_us));
        }
        if(JSONUtil.manageBoolean(hasRightsObject, HAS_RIGHTS_AU, false)) {
            hasRights.add(context.getResources().getString(R.string.pref_region_val_au));
        }
        if(JSONUtil.manageBoolean(hasRightsObject, HAS_RIGHTS_CA, false)) {
            hasRights.add(context.getResources().getString(R.string.pref_region_val_ca));
        }
        if(JSONUtil.manageBoolean(hasRightsObject, HAS_RIGHTS_TH, false)) {
            hasRights.add(context.getResources().getString(R.string.pref_region_val_th));
        }
        if(JSONUtil.manageBoolean(hasRightsObject, HAS_RIGHTS_ID, false)) {
            hasRights.add(context.getResources().getString(R.string.pref_region_val_id));
        }
        return hasRights;
    }

    /**
     * The region checks run in a fixed order and the first match wins; any region not tested here,
     * including France, falls through to HAS_RIGHTS_FR.
     */
    public static String getHasRightsKey() {
        if (AppHelper.isMena()) {
            return HAS_RIGHTS_MENA;
        } else if (AppHelper.isCanada()) {
            return HAS_RIGHTS_CA;
        } else if (AppHelper.isUsa()) {
            return HAS_RIGHTS_US;
        } else if (AppHelper.isAustralia()) {
            return HAS_RIGHTS_AU;
        } else if (AppHelper.isIndonesia()) {
            return HAS_RIGHTS_ID;
        } else if (AppHelper.isThailand()) {
            return HAS_RIGHTS_TH;
        } else {
            return HAS_RIGHTS_FR;
        }
    }

    /**
     * Both the email and its confirmation are passed through as given; comparing them is left to
     * the code that reads the bundle.
     */
    public static Bundle getUsaCreateAccountBundle(String username, String firstName, String lastName, String email,
                                                   String confirmEmail, boolean acceptTerms, boolean acceptNewsLetter) {
        Bundle b = new Bundle();
        b.putString(USER_NAME, username);
        b.putString(FIRST_NAME, firstName);
        b.putString(LAST_NAME, lastName);
        b.putString(EMAIL, email);
        b.putString(CONFIRM_EMAIL, confirmEmail);
        b.putBoolean(ACCEPT_TERMS, acceptTerms);
        b.putBoolean(ACCEPT_NEWS_LETTER, acceptNewsLetter);
        return b;
    }

    /**
     * The menu item travels as a Parcelable under LEAGUE, the same key getLeagueMenuBundle uses,
     * so readers of either bundle unpack it the same way.
     */
    public static Bundle getRugbyLeagueMenuBundle(NavMenuComp leagueItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(LEAGUE, leagueItem);
        return bundle;
    }

    public static Bundle getRibbonIdBundle(int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ID, ribbonId);
        return bundle;
    }

    /**
     * The int array is stored under IDS, while the single-ribbon variant above uses ID with an
     * int.
     */
    public static Bundle getRibbonIdsBundle(int[] rubbonIds) {
        Bundle bundle = new Bundle();
        bundle.putIntArray(IDS, rubbonIds);
        return bundle;
    }

    public static Bundle getMediaUrlBundle(String mediaId) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, mediaId);
        return bundle;
    }



    /**
     * Season and category are both strings here, unlike getSeasonBundle and getRoundsBundle, which
     * store SEASON as an int.
     */
    public static Bundle getTennisResultBundle(String season, String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(SEASON, season);
        bundle.putString(CATEGORY_ID, categoryId);
        return bundle;
    }

    public static Bundle getTennisResultsBundle(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(ID, id);
        return bundle;
    }

    /**
     * Tells the config request whether to use the local configuration instead of fetching one.
     */
    public static Bundle getConfigBundle(boolean usingLocalConfig) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(USE_LOCAL_CONFIG, usingLocalConfig);
        return bundle;
    }

    /**
     * Resources to sync from the TV provider (SyncTveUsaWorker).
     */
    public static Bundle getSyncTveUsaBundle(ArrayList<AdobePassResource> resources) {
        // The resources go in as a Parcelable ArrayList, so each AdobePassResource must be
        // Parcelable for the bundle to be written.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(LIST_RESOURCE_ID, resources);
        return bundle;
    }

    /**
     * Error report for the supervision service (SupervisionWorker): the SupervisionWorker.ServiceError by ordinal, what
     * failed, and the service called followed by the request description as its context.
     */
    public static Bundle getSupervisionBundle(Enum<?> errorType, String webserviceDown,
            String serviceName, int webserviceError, String webserviceErrorString, String requestDescription) {
        // The enum travels only as its ordinal, so the reader must map it back with the same enum.
        // The context is a plain concatenation with no separator: a service name "epg" and a
        // description "/today" give "epg/today".
        Bundle bundle = new Bundle();
        bundle.putInt(ERROR_CODE, errorType.ordinal());
        bundle.putString(WEBSERVICEDOWN, webserviceDown);
        bundle.putInt(WEBSERVICEERROR, webserviceError);
        bundle.putString(WEBSERVICEERRORSTRING, webserviceErrorString);
        bundle.putString(WEBSERVICECONTEXT, serviceName + requestDescription);
        return bundle;
    }

    /**
     * Rounds are stored as a Parcelable ArrayList under ROUNDS.
     */
    public static Bundle getResultsForRoundsBundle(ArrayList<Round> rounds) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ROUNDS, rounds);
        return bundle;
    }

    /**
     * Reads menuComp.taxonomy directly, so menuComp must be non-null. Only the taxonomy is stored,
     * not the whole menu item, unlike getRugbyStandingsBundle.
     */
    public static Bundle getStandingsBundle(STANDINGS_TYPES standingsType, NavMenuComp menuComp) {
        Bundle bundle = new Bundle();
        bundle.putInt(STANDINGS_TYPE, standingsType.ordinal());
        bundle.putParcelable(TAXONOMY, menuComp.taxonomy);
        return bundle;
    }

    /**
     * Three ints: the standings type ordinal under STANDINGS_TYPE, the competition under
     * COMPETITION and the taxonomy id under ID.
     */
    public static Bundle getStandingsWithCompetitionBundle(STANDINGS_TYPES standingsType, int competitionId, int taxonomyId) {
        Bundle bundle = new Bundle();
        bundle.putInt(STANDINGS_TYPE, standingsType.ordinal());
        bundle.putInt(COMPETITION, competitionId);
        bundle.putInt(ID, taxonomyId);
        return bundle;
    }

    /**
     * Flattens every match of every date of the day into one list of ids in iteration order.
     * Duplicates are kept, and a day with no dates or no matches yields an empty list rather than
     * a missing key. For example, two dates holding matches 7 and 8, then 9, give ["7", "8", "9"].
     */
    public static Bundle getMatchesIdBundle(MatchDay matchDay) {
        Bundle bundle = new Bundle();
        ArrayList<String> matchesId = new ArrayList<>();
        for( MatchDate matchDate : matchDay.matchDates ) {
            for (com.galvimex.beinmaster.bo.opta.f1.Match match : matchDate.matchs) {
                matchesId.add(String.valueOf(match.matchId));
            }
        }
        bundle.putStringArrayList(MATCHES_ID_LIST, matchesId);
        return bundle;
    }

    public static Bundle getAllResultsBundle(long[] competitionsIds) {
        Bundle bundle = new Bundle();
        bundle.putLongArray(IDS, competitionsIds);
        return bundle;
    }

    /**
     * The Calendar is stored as a Serializable; the one-argument overload below leaves EPG_DAY
     * out, so readers must handle its absence.
     */
    public static Bundle getEpgFilterBundle(String folder, Calendar calendar) {
        Bundle bundle = new Bundle();
        bundle.putString(EPG_FILTER, folder);
        bundle.putSerializable(EPG_DAY, calendar);
        return bundle;
    }

    public static Bundle getEpgFilterBundle(String folder) {
        Bundle bundle = new Bundle();
        bundle.putString(EPG_FILTER, folder);
        return bundle;
    }

    /**
     * The competition id is a long under ID, while getResultsMotorSportsBundle stores an int under
     * the same key.
     */
    public static Bundle getResultsBundle(long competitionId) {
        Bundle bundle = new Bundle();
        bundle.putLong(ID, competitionId);
        return bundle;
    }

    public static Bundle getRoundBundle(int round) {
        Bundle bundle = new Bundle();
        bundle.putInt(ROUND, round);
        return bundle;
    }

    /**
     * The round, not the competition, goes under ID; the competition goes under COMPETITION.
     */
    public static Bundle getResultsMotorSportsBundle(int competitionId, int round) {
        final Bundle bundle = new Bundle();
        bundle.putInt(ID, round);
        bundle.putInt(COMPETITION, competitionId);
        return bundle;
    }

    /**
     * The match id is a long under ID, the ribbon an int under RIBBON_ID and the rights flag under
     * HAS_RIGHTS.
     */
    public static Bundle getMatchCenterBundle(int ribbonId, long matchId, boolean hasRights) {
        Bundle bundle = new Bundle();
        bundle.putLong(ID, matchId);
        bundle.putInt(RIBBON_ID, ribbonId);
        bundle.putBoolean(HAS_RIGHTS, hasRights);
        return bundle;
    }

    /**
     * The hideAds argument is written under SHOW_AD. The cast flag is computed only when a Context
     * is given, because isChromeCast needs it to reach the shared CastContext.
     */
    public static Bundle getStreamBundle(Context context, String channelId, boolean hideAds) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_SSO_ID, channelId);
        bundle.putBoolean(SHOW_AD, hideAds);
        if (context != null) {
            bundle.putBoolean(IS_CHROME_CAST, isChromeCast(context));
        }
        return bundle;
    }

    /**
     * A cast counts as active while its session is connected or still connecting; with no current
     * cast session the result is false.
     */
    private static boolean isChromeCast(Context context) {
        final Session session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        return (session != null) && (session.isConnected() || session.isConnecting());
    }

    /**
     * Overload for a live match; the overload below takes the motorsport Match type and writes the
     * same two keys.
     */
    public static Bundle getMatchCenterBundle(NavMenuComp navMenuItem, Match item ) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MATCH, item);
        bundle.putParcelable(MENU_ITEM, navMenuItem);
        return bundle;
    }

    public static Bundle getMatchCenterBundle(NavMenuComp navMenuItem, com.galvimex.beinmaster.bo.opta.f1.Match
            match) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MATCH, match);
        bundle.putParcelable(MENU_ITEM, navMenuItem);
        return bundle;
    }

    /**
     * Type and pipeline id are both stored as strings under TYPE and PIPELINE_ID.
     */
    public static Bundle getLiveMatches(String type, String pipeLineId) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(PIPELINE_ID, pipeLineId);
        return bundle;
    }

    public static Bundle getLeagueMenuBundle(NavMenuComp leagueMenuItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(LEAGUE, leagueMenuItem);
        return bundle;
    }

    /**
     * The sport id is written under PRODUCT_ID, the same key used for purchase product ids.
     */
    public static Bundle getListChannelsBundle(String sport_id) {
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, sport_id);
        return bundle;
    }

    public static Bundle getEpgLiveFilter(boolean isLive) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_LIVE, isLive);
        return bundle;
    }

    public static Bundle getSeasonBundle(int season) {
        Bundle bundle = new Bundle();
        bundle.putInt(SEASON, season);
        return bundle;
    }

    /**
     * The user name is stored under EMAIL, so this login bundle has the same shape as
     * getMENALoginBundle.
     */
    public static Bundle getSSOFRLoginBundle(String userName, String password) {
        Bundle bundle = new Bundle();
        bundle.putString(EMAIL, userName);
        bundle.putString(PASSWORD, password);
        return bundle;
    }

    /**
     * Competition id under ID as an int, next to the standings type ordinal; the overload taking a
     * NavMenuComp stores a taxonomy instead.
     */
    public static Bundle getStandingsBundle(STANDINGS_TYPES standingsType, int competitionId) {
        Bundle bundle = new Bundle();
        bundle.putInt(STANDINGS_TYPE, standingsType.ordinal());
        bundle.putInt(ID, competitionId);
        return bundle;
    }

    public static Bundle getTennisStandingsBundle(boolean isMen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_MEN, isMen);
        return bundle;
    }

    public static Bundle getTennisResultsCategoryBundle(int tournamentId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ID, tournamentId);
        return bundle;
    }

    /**
     * Stores the ordinal of the about section, so the reader must decode it with the same
     * AboutDataType order.
     */
    public static Bundle getAboutBundle(AboutDataType aboutItem) {
        Bundle bundle = new Bundle();
        bundle.putInt(ABOUT_DATA_TYPE, aboutItem.ordinal());
        return bundle;
    }

    /**
     * Stores the whole menu item under LEAGUE, as the rugby menu bundle does, rather than only its
     * taxonomy.
     */
    public static Bundle getRugbyStandingsBundle(STANDINGS_TYPES standingsType, NavMenuComp menuComp) {
        Bundle bundle = new Bundle();
        bundle.putInt(STANDINGS_TYPE, standingsType.ordinal());
        bundle.putParcelable(LEAGUE, menuComp);
        return bundle;
    }

    /**
     * Uses LOAD_CHANNEL_EVENTS, a different key from getEPGChannelsBundle, so the two bundles are
     * read differently.
     */
    public static Bundle getEpgChannelsBundle(boolean loadChannelEvents) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(LOAD_CHANNEL_EVENTS, loadChannelEvents);
        return bundle;
    }

    /**
     * Builds an EPG query string from named filters. Setters overwrite their map entry, so the
     * last call for a key wins. Channel ids gathered through the add methods are emitted one
     * parameter each, and build() ends the query with a sort clause.
     */
    public static class EpgFilterBuilder {
        /**
         * Boolean filters are sent as "1" or "0", not as true or false.
         */
        private static final String TRUE = "1";
        private static final String FALSE = "0";
        private static final String SORTING = "order[broadcastDate]=asc";

        /**
         * Picks which site id the constructor sets: events use the events EPG site id, and any
         * other value uses the channels one.
         */
        public static final int TYPE_EVENTS = 0;
        public static final int TYPE_CHANNELS = 1;

        // Filters
        public static final String BROADCAST_AFTER = "broadcastDate[after]";
        /**
         * These names are used both as map keys and as the literal parameter names in the built
         * query.
         */
        public static final String BROADCAST_BEFORE = "broadcastDate[before]";
        public static final String SITE_LANG = "relatedSites";
        public static final String SITE_IDS = "relatedSiteIds[]";
        public static final String BROADCAST_DATE = "broadcastDate";
        public static final String CATEGORY = "category";
        public static final String CATEGORY_NAME = "categoryName";
        public static final String CHANNEL = "channel";
        public static final String EXTERNAL_ID = "externalId";
        public static final String EXTERNAL_UNIQUE_ID = "channel.externalUniqueId";
        public static final String EXTERNAL_UNIQUE_IDS = "channelExternalUniqueIds[]";
        public static final String EXTRA_LIVE = "extraLive";
        public static final String LIVE = "live";
        public static final String REBROADCAST = "rebroadcast";
        public static final String TAG = "tag";
        public static final String CLEAR = "clear";
        public static final String AFTER = "[after]";
        public static final String BEFORE = "[before]";
        public static final String ITEMS_PER_PAGE = "itemsPerPage";
        public static final int SORT_ASC = 0;
        public static final int SORT_DESC = 1;

        // Changeable
        private Map<String, String> params;
        /**
         * Only SORT_ASC is tested in build(); any other value, including SORT_DESC, produces a
         * descending sort.
         */
        private int sorting;
        /**
         * A set, so adding the same channel id twice emits it only once; iteration order, and with
         * it the order in the query, is not fixed.
         */
        private HashSet<String> channelExternalIds;
        /**
         * Formatter fixed to UTC with an English locale, so for example an instant at 14:05:09 UTC
         * is written with the time part "T14:05:09" whatever the device zone, with no milliseconds
         * and no zone suffix.
         */
        private final SimpleDateFormat dateFormat;
        private Date broadcastAfter;

        /**
         * Sets the UTC formatter and an empty filter state, then always sets the site-language
         * entry, so params is never empty after construction.
         */
        public EpgFilterBuilder(Context context, @EpgType int type) {
            channelExternalIds = new HashSet<>();
            params = new HashMap<>();
            sorting = SORT_ASC;
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            if (type == TYPE_EVENTS) {
                setSiteLang(LocaleEPGHelper.getEventsEPGSiteId(context));
            } else {
                setSiteLang(LocaleEPGHelper.getChannelsContentEPGSiteId(context));
            }
        }


        public EpgFilterBuilder itemsPerPage(int number) {
            params.put(ITEMS_PER_PAGE, String.valueOf(number));
            return this;
        }

        public EpgFilterBuilder setClear(boolean value) {
            params.put(CLEAR, value ? TRUE : FALSE);
            return this;
        }

        /**
         * Keeps a clone so that later changes to the caller's Date do not change
         * getBroadcastAfter. The query value is formatted at call time and does not follow later
         * changes either.
         */
        public EpgFilterBuilder setBroadcastAfter(Date date) {
            broadcastAfter = (Date) date.clone();
            params.put(BROADCAST_AFTER, dateFormat.format(date));
            return this;
        }

        /**
         * Only the formatted string is kept; unlike setBroadcastAfter, no Date is stored for later
         * reading.
         */
        public EpgFilterBuilder setBroadcastBefore(Date date) {
            params.put(BROADCAST_BEFORE, dateFormat.format(date));
            return this;
        }

        public EpgFilterBuilder setSiteLang(String site) {
            params.put(SITE_LANG, site);
            return this;
        }

        public EpgFilterBuilder setSiteIds(String site) {
            params.put(SITE_IDS, site);
            return this;

        }

        public EpgFilterBuilder setLive(boolean isLive) {
            params.put(LIVE, isLive ? TRUE : FALSE);
            return this;
        }

        public EpgFilterBuilder setExtraLive(boolean isExtraLive) {
            params.put(EXTRA_LIVE, isExtraLive ? TRUE : FALSE);
            return this;
        }

        public EpgFilterBuilder setRebroadcast(boolean isRebroadcast) {
            params.put(REBROADCAST, isRebroadcast ? TRUE : FALSE);
            return this;
        }

        public EpgFilterBuilder setExternalId(String externalId) {
            params.put(EXTERNAL_ID, externalId);
            return this;
        }

        public EpgFilterBuilder setExternalUniqueId(String externalUniqueId) {
            params.put(EXTERNAL_UNIQUE_ID, externalUniqueId);
            return this;
        }

        /**
         * Stores the whole list as one value in Arrays.toString form, so ["a","b"] becomes "[a,
         * b]". This is separate from the channel id set, which build() writes as one parameter per
         * id under the same key.
         */
        public EpgFilterBuilder setExternalUniqueIds(List<String> externalUniqueIds) {
            params.put(EXTERNAL_UNIQUE_IDS, Arrays.toString(externalUniqueIds.toArray()));
            return this;
        }

        public EpgFilterBuilder setCategoryName(String categoryName) {
            params.put(CATEGORY_NAME, categoryName);
            return this;
        }

        public EpgFilterBuilder setCategory(String category) {
            params.put(CATEGORY, category);
            return this;
        }

        public EpgFilterBuilder setChannel(String channel) {
            params.put(CHANNEL, channel);
            return this;
        }

        /**
         * @param sorting params should be one of {@link Sorting}
         */
        public EpgFilterBuilder sorting(int sorting) {
            this.sorting = sorting;
            return this;
        }

        public int getSorting() {
            return sorting;
        }

        /**
         * Returns a new list each time, so changing it does not touch the builder's set.
         */
        public List<String> externalChannelIds() {
            return new ArrayList<>(channelExternalIds);
        }

        public EpgFilterBuilder addChannelExternalUniqueId(String channelExternalId) {
            channelExternalIds.add(channelExternalId);
            return this;
        }

        /**
         * Merges into the existing set instead of replacing it; ids already present are kept once.
         */
        public EpgFilterBuilder addAllChannelExternalUniqueIds(ArrayList<String> channelExternalIds) {
            this.channelExternalIds.addAll(channelExternalIds);
            return this;
        }

        /**
         * Null until setBroadcastAfter is called; otherwise the clone taken at that call.
         */
        public Date getBroadcastAfter() {
            return broadcastAfter;
        }

        /**
         * Joins the map entries as key=value with "&" between them, in HashMap order, which is not
         * fixed. It then adds one channelExternalUniqueIds[] pair per collected id and ends with
         * the sort clause. Because the constructor always puts the site entry, count is at least 1
         * here, so each id and the sort clause get a leading "&". For example, site "x" and ids
         * {7} give "relatedSites=x&channelExternalUniqueIds[]=7&order[broadcastDate]=asc".
         */
        public String build() {
            StringBuilder builder = new StringBuilder();
            byte count = 0;
            boolean isFirst;
            for (Map.Entry entry : params.entrySet()) {
                isFirst = count == 0;
                if (isFirst) {
                    builder.append(entry.getKey())
                            .append("=")
                            .append(entry.getValue());
                } else {
                    builder.append("&")
                            .append(entry.getKey())
                            .append("=")
                            .append(entry.getValue());
                }
                count++;
            }
            if (channelExternalIds.isEmpty() == false) {
                for (String string : channelExternalIds) {
                    isFirst = count == 0;
                    if (isFirst == false) {
                        builder.append("&");
                    }
                    builder.append(EXTERNAL_UNIQUE_IDS)
                            .append("=")
                            .append(string);
                }
            }
            isFirst = count == 0;
            if (isFirst == false) {
                builder.append("&");
            }
            if (sorting == SORT_ASC) {
                builder.append(SORTING);
            } else {
                builder.append("order[broadcastDate]=").append("desc");
            }


            return builder.toString();
        }

        /**
         * Returns the stored string for a filter key, or null if that filter was never set.
         */
        public String byName(String key) {
            return params.get(key);
        }

        /**
         * Source-retention annotations: they only let lint check the int arguments of the
         * constructor and of sorting, and have no effect at run time.
         */
        @IntDef({TYPE_EVENTS, TYPE_CHANNELS})
        @Retention(RetentionPolicy.SOURCE)
        public @interface EpgType {

        }

        @IntDef({SORT_ASC, SORT_DESC})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Sorting {

        }
    }

}
