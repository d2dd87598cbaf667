/*
 * Builds notification tag strings for a pair of identifiers, one per match event type, and uses
 * them to test, add or collect subscriptions. Each public method reads the stored language and the
 * region from getRegion once. It then formats every MatchEventType pattern with part1, part2,
 * region and language in that order, so all tags from one call share the same suffix.
 */
package com.galvimex.andbeinsports_v2.manager;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSignalHelper {

  /**
   * Returns true as soon as any event's tag is a key in tags, whatever its value, and ignores
   * notification preferences. A null tags object gives false. For example, part1 "12" and part2
   * "34" with START produce "bein_12-34_match_start_", then region, "-" and language.
   */
  public static boolean containsTeamId(final Context context, final JSONObject tags, final String part1,
                                       final String part2) {
    if (tags == null) {
      return false;
    }

    final String oneSignalLang = PreferenceHelper.getLanguage();
    final String region = getRegion(context);

    for (MatchEventType eventType : MatchEventType.values()) {
      String tag = String.format(eventType.getValue(), part1, part2, region, oneSignalLang);

      if (tags.opt(tag) != null) {
        return true;
      }
    }

    return false;
  }

  /**
   * Puts true under the tag of each event whose preference is on. Tags of disabled events already
   * in jsonTags are left in place, not removed.
   */
  public static void addTeamTagsToJson(final Context context, final JSONObject jsonTags, final String part1, final String part2)
      throws JSONException {
    final String oneSignalLang = PreferenceHelper.getLanguage();
    final String region = getRegion(context);

    for (MatchEventType eventType : MatchEventType.values()) {
      if (PreferenceHelper.getNotifEvent(eventType.getKey())) {
        jsonTags.put(String.format(eventType.getValue(), part1, part2, region, oneSignalLang), true);
      }
    }
  }

  /**
   * Adds all twelve event tags when isAll is true, otherwise only enabled ones. Whether repeat
   * calls create duplicates depends on the collection passed in.
   */
  public static void addTagsToCollection(final Context context, final boolean isAll, final Collection<String> strings, final String part1,
                                         final String part2) {
    final String oneSignalLang = PreferenceHelper.getLanguage();
    final String region = getRegion(context);

    for (MatchEventType eventType : MatchEventType.values()) {
      if (isAll || PreferenceHelper.getNotifEvent(eventType.getKey())) {
        strings.add(String.format(eventType.getValue(), part1, part2, region, oneSignalLang));
      }
    }
  }

  /**
   * Substitutes the tag region only when the language is exactly "en": pref_region_val_id or
   * pref_region_val_phi become pref_region_val_th, and pref_region_val_my becomes
   * pref_region_val_hk. TextUtils.equals tolerates null, so a null region is returned unchanged.
   */
  public static String getRegion(Context context) {
    final String region = PreferenceHelper.getRegion();
    final String oneSignalLang = PreferenceHelper.getLanguage();
    if ((TextUtils.equals(region, context.getString(R.string.pref_region_val_id)) || TextUtils.equals(region,
        context.getString(R.string.pref_region_val_phi))) && TextUtils
        .equals(oneSignalLang, "en")) {
      return context.getString(R.string.pref_region_val_th);
    }
    if (TextUtils.equals(region, context.getString(R.string.pref_region_val_my)) && TextUtils
        .equals(oneSignalLang, "en")) {
      return context.getString(R.string.pref_region_val_hk);
    }

    return region;
  }

  /**
   * Each constant pairs a preference key read by getNotifEvent, a tag pattern with four %s slots,
   * and a label. Editing a pattern means keys made with the old pattern no longer match in
   * containsTeamId.
   */
  public enum MatchEventType {
    START("notification_start_event", "bein_%s-%s_match_start_%s-%s", "Start"),
    END("notification_end_event", "bein_%s-%s_match_end_%s-%s", "End"),
    LINEUP("notification_lineup_event", "bein_%s-%s_match_lineup_%s-%s", "Lineup"),
    HALF_TIME("notification_half_time_event", "bein_%s-%s_match_halftime_%s-%s", "Half time"),
    SECOND_PERIOD("notification_period_event", "bein_%s-%s_match_second_period_%s-%s", "Second period"),
    SCORE_CHANGE("notification_score_change_event", "bein_%s-%s_match_score_change_%s-%s", "Score change"),
    YELLOW_CARD("notification_yellow_card_event", "bein_%s-%s_match_yellow_card_%s-%s", "Yellow card"),
    RED_CARD("notification_red_card_event", "bein_%s-%s_match_red_card_%s-%s", "Red card"),
    EXTRA_TIME("notification_extra_time_event", "bein_%s-%s_match_extra_time_%s-%s", "Extra time"),
    SUBSTITUTION("notification_substitution_event", "bein_%s-%s_match_substitution_%s-%s", "Substitution"),
    SCORE_CHANGE_PENALTY("notification_change_penalty_event", "bein_%s-%s_match_score_change_penalty_%s-%s", "Score change penalty"),
    PENALTIES("notification_penalties_event", "bein_%s-%s_match_penalties_%s-%s", "Penalties");

    private String key;
    private String value;
    private String actionName;

    MatchEventType(String key, String value, final String actionName) {
      this.key = key;
      this.value = value;
      this.actionName = actionName;
    }

    public String getActionName() {
      return actionName;
    }

    public String getKey() {
      return key;
    }

    public String getValue() {
      return value;
    }
  }
}
