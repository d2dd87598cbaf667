/*
 * Builds the standings URL for a rugby league and turns the JSON table into the list the screen
 * shows. getUrl chooses the RL2 feed for RUGBY_NRL and RUGBY_SUPER_LEAGUE and RU2 for every other
 * league. It takes competition and season from the menu taxonomy or, without one, from the league
 * found by the ID in the bundle. parseJson flattens a single group to its team list and otherwise
 * stores the groups themselves, so result holds one of two element types.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.AppSettings.LEAGUES;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.ru2.Table;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class GetStandingsRugbyWorker extends BeInBaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=%s&json";

    public GetStandingsRugbyWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final JSONObject response, final Bundle data) {
        // A missing STANDINGS_TYPE reads as 0, the first constant; an index past the last constant
        // throws ArrayIndexOutOfBoundsException.
        final RequestManagerHelper.STANDINGS_TYPES type = RequestManagerHelper.STANDINGS_TYPES.values()[data.getInt("STANDINGS_TYPE")];

        final Table table = new Table(response.optJSONObject(TABLE));
        // With one group, callers get its teams directly; an empty group list takes the else
        // branch and stores the empty list.
        if (table.comp.groups.size() == 1) {
            data.putParcelableArrayList("result", table.comp.groups.get(0).team);
        } else {
            data.putParcelableArrayList("result", table.comp.groups);
        }

        return data;
    }

    @Override
    public String getUrl(final Bundle data) {
        final Settings appConfig = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        final NavMenuComp item = data.getParcelable("league");
        final LEAGUES league = AppSettings.getLeagueFromRibbonId(item.getRibbonId());
        final String feedType = league == LEAGUES.RUGBY_NRL || league == LEAGUES.RUGBY_SUPER_LEAGUE ? RL2_FEED : RU2_FEED;
        final String url;
        if (item.taxonomy != null) {
            url = String.format(Locale.US, URL, appConfig.optaBaseUrl, item.taxonomy.getOptaCompetitionId(), item.taxonomy.optaSeason +
                    AppSettings.getOptaParams(appConfig), feedType);
        } else {
            final int leagueId = data.getInt("ID");
            // In this branch ID is treated as a ribbon id, and the league it resolves to supplies
            // the competition and season numbers.
            final LEAGUES league2 = AppSettings.getLeagueFromRibbonId(leagueId);
            final int competitionId = league2.getOptaId(mContext);
            final int seasonId = league2.getStandingSeason(mContext);

            // In this branch the feed credentials are added after the whole URL, not to the season id
            // as in the taxonomy branch.
            url = String.format(Locale.US, URL, appConfig.optaBaseUrl, competitionId, seasonId, feedType) +
                    AppSettings.getOptaParams(appConfig);
        }
        return url;
    }

    public static final String TABLE = "table";

    public static final String RU2_FEED = "RU2";

    public static final String RL2_FEED = "RL2";
}
