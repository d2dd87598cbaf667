/*
 * Parses a soccer standings feed and builds the request URL for it. getUrl chooses competition and
 * season from a Taxonomy in the bundle, or else from the league matched to the ribbon id.
 * parseJson wraps the "SoccerFeed" object in a SoccerFeed and links every team record to the
 * feed's teams, the requested standings type and the qualification data. With one standings table
 * it stores a single sorted list under "result". Otherwise it stores one list per group plus the
 * round objects under "rounds".
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.AppSettings.LEAGUES;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.opta.f3.SoccerFeed;
import com.galvimex.beinmaster.bo.opta.f3.Team;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.bo.opta.f3.TeamStandings;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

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
        // The bundle carries the enum's ordinal; a missing key reads as 0 and gives the first
        // constant, and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        final RequestManagerHelper.STANDINGS_TYPES type = RequestManagerHelper.STANDINGS_TYPES.values()[b.getInt("STANDINGS_TYPE")];

        final SoccerFeed di = new SoccerFeed(mContext, json.optJSONObject(SOCCER_FEED));
        // The feed's team list is passed to every record so each record can set its own team.
        final ArrayList<Team> teams = di.soccerDocument.team;
        // A single standings table yields one sorted list under "result"; several tables yield one
        // list per group keyed by that group's round id, plus their round objects under "rounds".
        if (1 == di.soccerDocument.competition.teamStandings.size()) {
            final ArrayList<TeamRecord> records = di.soccerDocument.competition.teamStandings.get(0).teamRecord;
            for (TeamRecord record : records) {
                record.setTeamAndType(teams, type, di.soccerDocument.qualification);
            }
            // Sorting uses TeamRecord's natural ordering, and only this single-table branch sorts.
            Collections.sort(records);
            b.putParcelableArrayList("result", records);
        } else {
            // A feed with zero tables also lands here and stores an empty "rounds" list. The lists
            // stored in this branch keep feed order, and "rounds" keeps the same order as the
            // groups.
            final ArrayList rounds = new ArrayList<>();
            for (TeamStandings standings : di.soccerDocument.competition.teamStandings) {
                rounds.add(standings.round);
                final ArrayList<TeamRecord> records = standings.teamRecord;
                for (TeamRecord record : records) {
                    record.setTeamAndType(teams, type, di.soccerDocument.qualification);
                }
                // Each group's list is stored under standings.round.id, so two groups sharing an id
                // would overwrite one another.
                b.putParcelableArrayList(standings.round.id, records);
            }
            b.putParcelableArrayList("rounds", rounds);
        }
        return b;
    }

    @Override
    public String getUrl(Bundle b) {
        // Base URL and extra Opta parameters come from the settings the application loaded at
        // startup.
        final Settings config = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        final Taxonomy taxonomy = (Taxonomy) b.getParcelable("TAXONOMY");
        if (null != taxonomy) {
            return String.format(Locale.US, URL,
                    config.optaBaseUrl, taxonomy.getOptaCompetitionId(),  taxonomy.optaSeason + AppSettings.getOptaParams(config));
        }
        else {
            // Without a taxonomy the bundle's int "ID" is treated as a ribbon id and mapped to a
            // league, which supplies the competition id and standings season.
            final LEAGUES comp = AppSettings.getLeagueFromRibbonId(b.getInt("ID"));
            int compId = comp.getOptaId(mContext);
            final String url = String.format(Locale.US, URL,
                    config.optaBaseUrl, compId,  comp.getStandingSeason(mContext)) + AppSettings.getOptaParams(config);
            return url;
        }
    }
}
