package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.LeagueRegistry;
import com.galvimex.beinmaster.LeagueRegistry.League2;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.opta.f3.SoccerFeed;
import com.galvimex.beinmaster.bo.opta.f3.Team;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.bo.opta.f3.TeamStandings;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;
import com.galvimex.beinmaster.helpers.BeinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class GetStandingsSoccerWorker extends BeInBaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=F3&json";

    public static final String SOCCER_FEED = "SoccerFeed";

    public GetStandingsSoccerWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle b) {
        // STANDINGS_TYPE holds an ordinal of StandingsType; a missing key reads as 0, the first
        // constant, and an out-of-range value throws.
        final RequestManagerHelper.STANDINGS_TYPES type = RequestManagerHelper.STANDINGS_TYPES.values()[b.getInt("STANDINGS_TYPE")];

        final SoccerFeed di = new SoccerFeed(mContext, json.optJSONObject(SOCCER_FEED));
        final ArrayList<Team> teams = di.document.teams;
        // A single standings table yields one sorted list under "result"; several tables yield one
        // list per group keyed by that group's team id, plus their team objects under "rounds".
        if (1 == di.document.competition.standingsList.size()) {
            final ArrayList<TeamRecord> records = di.document.competition.standingsList.get(0).records;
            for (TeamRecord record : records) {
                record.updateStanding(teams, type, di.document.season);
            }
            // Sorting happens only in the single-table branch; per-group lists keep feed order.
            Collections.sort(records);
            b.putParcelableArrayList("result", records);
        } else {
            final ArrayList rounds = new ArrayList<>();
            for (TeamStandings standings : di.document.competition.standingsList) {
                rounds.add(standings.team);
                final ArrayList<TeamRecord> records = standings.records;
                for (TeamRecord record : records) {
                    record.updateStanding(teams, type, di.document.season);
                }
                // Each group's list is stored under standings.team.id, so two groups sharing an id
                // would overwrite one another.
                b.putParcelableArrayList(standings.team.id, records);
            }
            b.putParcelableArrayList("rounds", rounds);
        }
        return b;
    }

    @Override
    public String getUrl(Bundle b) {
        final Settings config = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        final Taxonomy taxonomy = (Taxonomy) b.getParcelable("TAXONOMY");
        // With a taxonomy the auth query is appended to the season id before formatting; without
        // one it is appended to the formatted URL. Both end up at the tail, since season_id is the
        // last placeholder.
        if (null != taxonomy) {
            return String.format(Locale.US, URL,
                    config.optaBaseUrl, taxonomy.getId(),  taxonomy.seasonId + LeagueRegistry.getAuthQuery(config));
        }
        else {
            // Falls back to the league looked up from the "ID" int.
            final League2 comp = BeinHelper.getLeague(b.getInt("ID"));
            int compId = comp.getCompetitionId(mContext);
            final String url = String.format(Locale.US, URL,
                    config.optaBaseUrl, compId,  comp.getSeasonId(mContext)) + LeagueRegistry.getAuthQuery(config);
            return url;
        }
    }
}
