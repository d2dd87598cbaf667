package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.LeagueRegistry;
import com.galvimex.beinmaster.LeagueRegistry.League2;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.MenuItem;
import com.galvimex.beinmaster.bo.opta.ru2.Table;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;
import com.galvimex.beinmaster.helpers.BeinHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Reads the rugby league or union standings feed.
 */
@Deprecated
public class GetStandingsRugbyWorker extends BeInBaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=%s&json";

    public GetStandingsRugbyWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final JSONObject response, final Bundle data) {
        // An out-of-range STANDINGS_TYPE throws here, before parsing starts.
        final RequestManagerHelper.STANDINGS_TYPES type = RequestManagerHelper.STANDINGS_TYPES.values()[data.getInt("STANDINGS_TYPE")];

        final Table table = new Table(response.optJSONObject(TABLE));
        if (table.content.groups.size() == 1) {
            data.putParcelableArrayList("result", table.content.groups.get(0).rows);
        } else {
            data.putParcelableArrayList("result", table.content.groups);
        }

        return data;
    }

    @Override
    public String getUrl(final Bundle data) {
        final Settings appConfig = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        final MenuItem item = data.getParcelable("league");
        final League2 league = LeagueRegistry.getLeague(item.getRibbonId());
        // NRL and Super League use the rugby league feed, and all other leagues use the union
        // feed.
        final String feedType = league == League2.RUGBY_NRL || league == League2.RUGBY_SUPER_LEAGUE ? RL2_FEED : RU2_FEED;
        final String url;
        if (item.taxonomy != null) {
            url = String.format(Locale.US, URL, appConfig.optaBaseUrl, item.taxonomy.getId(), item.taxonomy.seasonId +
                    LeagueRegistry.getSeasonSuffix(appConfig), feedType);
        } else {
            final int leagueId = data.getInt("ID");
            final League2 league2 = BeinHelper.getLeague(leagueId);
            final int competitionId = league2.getCompetitionId(mContext);
            final int seasonId = league2.getSeasonId(mContext);

            // In this branch the season suffix is added after the whole URL, not to the season id
            // as in the taxonomy branch.
            url = String.format(Locale.US, URL, appConfig.optaBaseUrl, competitionId, seasonId, feedType) +
                    LeagueRegistry.getSeasonSuffix(appConfig);
        }
        return url;
    }

    public static final String TABLE = "table";

    public static final String RU2_FEED = "RU2";

    public static final String RL2_FEED = "RL2";
}
