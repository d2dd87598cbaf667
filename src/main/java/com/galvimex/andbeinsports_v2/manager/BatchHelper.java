/*
 * Static wrapper around the Batch push SDK. It configures the SDK, edits the user's tag
 * collections and attributes, and tracks events. Each tag or attribute change follows one pattern:
 * take a Batch.User editor, optionally clear a collection, add values, then call save. Collection,
 * attribute and event names are the string constants declared at the top. BatchMatchEventType
 * lists the match alerts, and getAllMatchEventTypes gathers their tag values.
 */
package com.galvimex.andbeinsports_v2.manager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.batch.android.Batch;
import com.batch.android.BatchEventData;
import com.batch.android.BatchTagCollectionsFetchListener;
import com.batch.android.BatchUserDataEditor;
import com.batch.android.Config;
import com.batch.android.PushNotificationType;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.ArticleTaxonomy;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchHelper {

    /**
     * Joins two values with a dash, for example "a" and "b" give "a-b".
     */
    public static final String TAG_FORMAT = "%s-%s";
    private static final String BATCH_LOG = "BatchLog";

    public static final String ARTICLE_CATEGORY = "category";
    public static final String ARTICLE_TAG = "tag";
    public static final String ARTICLE_CONTENT_TYPE = "content_type";

    public static final String CHECKED_SCORES = "checked_scores";
    public static final String SHARED_CONTENT = "shared_content";
    public static final String READ_CONTENT = "read_content";
    public static final String VIEWED_SCREEN = "viewed_screen";

    public static final String FAVORITE_SPORTS = "favorite_sports";
    public static final String FAVORITE_COMPETITIONS = "favorite_competitions";
    public static final String FAVORITE_TEAMS = "favorite_teams";

    public static final String TEAM_COMP_TAGS = "opta_team_competition";
    public static final String ALERT_TYPES_TAGS = "opta_alert_types";

    public static final String IS_OPTIN_EDITOR = "is_optin_edito";
    public static final String IS_OPTIN_OPTA = "is_optin_opta";

    public static final String EVENT_HOME = "home";
    public static final String EVENT_SCORES = "scores";
    public static final String EVENT_VIDEOS = "videos";
    public static final String EVENT_TV_GUIDE = "tv guide";
    public static final String COLLECTION_LANG = "user_language";
    public static final String COLLECTION_REGIONS = "user_region";

    /**
     * Each match alert carries three strings: a notification key, a tag value starting with
     * match_, and a readable action name.
     */
    public enum BatchMatchEventType {
        START("notification_start_event", "match_start", "Start"),
        END("notification_end_event", "match_end", "End"),
        LINEUP("notification_lineup_event", "match_lineup", "Lineup"),
        HALF_TIME("notification_half_time_event", "match_halftime", "Half time"),
        SECOND_PERIOD("notification_period_event", "match_second_period", "Second period"),
        SCORE_CHANGE("notification_score_change_event", "match_score_change", "Score change"),
        YELLOW_CARD("notification_yellow_card_event", "match_yellow_card", "Yellow card"),
        RED_CARD("notification_red_card_event", "match_red_card", "Red card"),
        EXTRA_TIME("notification_extra_time_event", "match_extra_time", "Extra time"),
        SUBSTITUTION("notification_substitution_event", "match_substitution", "Substitution"),
        SCORE_CHANGE_PENALTY("notification_change_penalty_event", "match_score_change_penalty", "Score change penalty"),
        PENALTIES("notification_penalties_event", "match_penalties", "Penalties"),;

        private String key;
        private String value;
        private String actionName;

        BatchMatchEventType(String key, String value, String actionName) {
            this.key = key;
            this.value = value;
            this.actionName = actionName;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getActionName() {
            return actionName;
        }
    }

    /**
     * A null collection is skipped entirely, including the log, and an empty one adds nothing.
     * Nothing is saved here; the caller must call save on the editor.
     */
    private static void addTagsToEditor(
            BatchUserDataEditor editor,
            String key,
            Collection<String> tagCollection) {

        if (tagCollection != null) {

            for (String value : tagCollection) {
                editor.addTag(key, value);
            }

            showTagsLog(key, tagCollection);
        }
    }

    /**
     * Empties a single collection and saves right away.
     */
    public static void cleanCollection(String collectionName) {
        BatchUserDataEditor dataEditor = Batch.User.editor()
                .clearTagCollection(collectionName);
        dataEditor.save();
    }

    /**
     * The four personal collections are cleared in one editor, so one save applies all of them;
     * this undoes what savePersonalItems adds.
     */
    public static void clearPersonalItems() {
        BatchUserDataEditor dataEditor = Batch.User.editor()
                .clearTagCollection(TEAM_COMP_TAGS)
                .clearTagCollection(BatchHelper.FAVORITE_SPORTS)
                .clearTagCollection(BatchHelper.FAVORITE_COMPETITIONS)
                .clearTagCollection(BatchHelper.FAVORITE_TEAMS);

        dataEditor.save();
    }

    /**
     * Sets the SDK config from the API key, then the notification icons.
     */
    public static void init(Context context, String apiKey) {
        Batch.setConfig(new Config(apiKey));
        // API 26 and above (greater than N_MR1, which is 25) get ic_notif_png. Older versions get
        // the monochrome icon plus the app_violet accent colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            Batch.Push.setSmallIconResourceId(R.drawable.ic_notif_png);
        } else {
            Batch.Push.setSmallIconResourceId(R.drawable.ic_bein_mono);
            Batch.Push.setNotificationsColor(ContextCompat.getColor(context, R.color.app_violet));
        }
        // The large icon is the same bitmap on every API level.
        Batch.Push.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_png));
        Batch.Messaging.setDoNotDisturbEnabled(false);
    }

    public static void initPushLocale(Context context) {
        JSONObject regionTag = new JSONObject();
        try {
            regionTag.put("language", LocaleHelper.getLanguageForPush(true));
            regionTag.put("region", LocaleHelper.getRegionForPush(context));
        } catch (JSONException e) {
            Log.e(BATCH_LOG, "Error send Batch region TAG", e);
        }
        // The language comes from getLanguageForPush(false), and the region is stored as the
        // user_region attribute; both apply together on save.
        BatchUserDataEditor locale = Batch.User.editor()
                .setLanguage(LocaleHelper.getLanguageForPush(false))
                .setAttribute(COLLECTION_REGIONS, LocaleHelper.getRegionForPush(context));
        locale.save();
    }

    public static void savePersonalItems(
            List<String> teamCompetitionItems,
            List<String> sportItems,
            List<String> competitionItems,
            List<String> teamItems
    ) {
        // All four lists share one editor and one save. Existing tags are not cleared here, so
        // values are added to what is already stored unless clearPersonalItems runs first.
        final BatchUserDataEditor dataEditor = Batch.User.editor();
        addTagsToEditor(dataEditor, TEAM_COMP_TAGS, teamCompetitionItems);
        addTagsToEditor(dataEditor, FAVORITE_SPORTS, sportItems);
        addTagsToEditor(dataEditor, FAVORITE_COMPETITIONS, competitionItems);
        addTagsToEditor(dataEditor, FAVORITE_TEAMS, teamItems);

        dataEditor.save();
    }

    public static void sendArticleEvent(
            String eventName,
            List<ArticleTaxonomy> taxonomies,
            String contentType) {

        BatchEventData data = new BatchEventData();

        // Taxonomy type 1 is sent as category and type 2 as tag; other types are ignored.
        // taxonomies must not be null.
        for (ArticleTaxonomy taxonomy : taxonomies) {
            if (taxonomy.type == 1) {
                data.put(ARTICLE_CATEGORY, taxonomy.name);
            } else if (taxonomy.type == 2) {
                data.put(ARTICLE_TAG, taxonomy.name);
            }
        }
        data.put(ARTICLE_CONTENT_TYPE, contentType);

        // No label is passed; the event details travel only in the data object.
        Batch.User.trackEvent(eventName, null, data);

        showEventLog(eventName, data);
    }

    public static void sendAttribute(String key, boolean visibility) {
        BatchUserDataEditor ibUserEventComplex = Batch.User.editor();

        // Stored as a boolean attribute under the given key, such as IS_OPTIN_OPTA or
        // IS_OPTIN_EDITOR.
        ibUserEventComplex.setAttribute(key, visibility);
        ibUserEventComplex.save();

        showTagLog(key, String.valueOf(visibility));
    }

    public static void sendEvent(String eventName, String label) {
        Batch.User.trackEvent(eventName, label);

        showTagLog(eventName, label);
    }

    public static void sendScoresBatchEvent(String eventName, NavMenuComp comp) {
        BatchEventData data = new BatchEventData();

        String filteredSportValue = "";
        String filteredSport = "";
        // A sport item sends its own label as the sport and the ga_section_lsm string as the
        // championship. A competition sends its sport name (empty when getSports is null) and uses
        // its own label as the championship.
        if (comp.isSportItem()) {
            filteredSport = comp.label;
            filteredSportValue = MelsazaApplication.getInstance().getString(R.string.ga_section_lsm);
        } else {
            if (comp.getSports() != null)
                filteredSport = comp.getSports().getSportByValue(MelsazaApplication.getInstance());

            filteredSportValue = comp.label;
        }
        data.put("filtered_sport", filteredSport);

        data.put("type", eventName);

        data.put("filtered_championship", filteredSportValue);

        // Always tracked under checked_scores; the caller's eventName only fills the type field.
        Batch.User.trackEvent(CHECKED_SCORES, null, data);

        showEventLog(CHECKED_SCORES, data);
    }

    public static void sendTag(String collectionName, String value, boolean needUpdate) {
        BatchUserDataEditor dataEditor = Batch.User.editor();

        // With needUpdate the collection is replaced by this single value; without it the value is
        // added to the existing tags.
        if (needUpdate) {
            dataEditor.clearTagCollection(collectionName);
        }

        dataEditor.addTag(collectionName, value);
        dataEditor.save();

        showTagLog(collectionName, value);
    }

    public static void sendTagCollection(String collectionName, Collection<String> values, boolean needUpdate) {
        BatchUserDataEditor dataEditor = Batch.User.editor();

        if (needUpdate) {
            dataEditor.clearTagCollection(collectionName);
        }

        // If values is null while needUpdate is true, the collection is saved cleared and empty.
        addTagsToEditor(dataEditor, collectionName, values);

        dataEditor.save();
    }

    public static void handleNotificationEnabling(boolean enabled) {
        // Only ALERT or NONE is ever set, so other notification types are never combined here.
        Batch.Push.setNotificationsType(EnumSet.of(enabled ?
                PushNotificationType.ALERT : PushNotificationType.NONE));
    }

    public static Set<String> getAllMatchEventTypes() {
        Set<String> types = new HashSet<>();
        // Collects each constant's value (the match_* strings), not its key, giving 12 distinct
        // entries.
        for (BatchHelper.BatchMatchEventType type : BatchHelper.BatchMatchEventType.values()) {
            types.add(type.getValue());
        }
        return types;
    }

    private static void showEventLog(String eventName, BatchEventData data) {
    }

    private static void showTagsLog(String key, Collection<String> tagCollection) {
    }

    private static void showTagLog(String key, String value) {
    }

    public static void getTags(Context context, @NonNull final BatchRequestListener listener) {
        // Passes the fetched map of collection name to tag set, or the failure, on to the caller's
        // listener.
        Batch.User.fetchTagCollections(context, new BatchTagCollectionsFetchListener() {
            @Override
            public void onSuccess(@NonNull Map<String, Set<String>> tagCollections) {
                listener.onSuccess(tagCollections);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Callback used by getTags, so callers do not depend on the Batch listener type.
     */
    public interface BatchRequestListener {
        void onSuccess(Map<String, Set<String>> tagCollections);

        void onError();
    }

    public static String getRegion(Context context) {
        String region = PreferenceHelper.getRegion();
        String language = PreferenceHelper.getLanguage();
        // When the stored region equals the pref_region_val_id resource and the language is
        // exactly "en", the pref_region_val_th resource is returned instead. Any other pair,
        // including null values, is returned unchanged.
        if (TextUtils.equals(region, context.getString(R.string.pref_region_val_id))
                && TextUtils.equals(language, "en")) {
            region = context.getString(R.string.pref_region_val_th);
        }
        return region;
    }
}
