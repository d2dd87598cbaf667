/*
 * Builds a rugby fixtures request and turns the JSON reply into MatchDay entries. Each entry holds
 * MatchDate entries, and each of those holds Match objects. getUrl picks the RL1 or RU1 feed from
 * the league and takes the competition and season from the taxonomy, or from the "ID" league when
 * there is no taxonomy. parseJson reads each fixture, groups it by match-day name and then by date
 * string, and sorts the days and their matches. It stores the list and a clamped position index in
 * params, using the position helper in GetResultsSoccerWorker.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f1.Match;
import com.galvimex.beinmaster.bo.opta.f1.MatchDate;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.bo.opta.ru1.Fixture;
import com.galvimex.beinmaster.bo.opta.ru1.FixtureTeam;
import com.galvimex.beinmaster.bo.opta.ru1.Fixtures;
import com.galvimex.beinmaster.bo.opta.ru1.Team;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

@Deprecated
public class GetResultsRugbyWorker extends BeInBaseJsonObjectWorker {
    
    public static final String RL1_FEED = "RL1";
    public static final String RU1_FEED = "RU1";

    /**
     * The four placeholders are filled in order by base URL, competition id, season id and feed
     * type.
     */
    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=%s&json";

    /**
     * The date and time are concatenated with no separator. This formatter is static and shared by
     * every instance, so the zone set in parseJson applies to all of them.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat mInputFormat = new SimpleDateFormat("yyyyMMddHH:mm:ss");

    public static final String EUROPE_LONDON = "Europe/London";
    public static final String FIXTURES = "fixtures";
    
    public GetResultsRugbyWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        Context context = mContext;
        Settings config = ((MelsazaApplication) context.getApplicationContext()).getInit();
        NavMenuComp item = params.getParcelable("league");
        AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonId(item.getRibbonId());
        // Only the NRL and Super League leagues use the RL1 feed; every other league uses RU1.
        String feedType = (league == AppSettings.LEAGUES.RUGBY_NRL || league == AppSettings.LEAGUES.RUGBY_SUPER_LEAGUE) ? RL1_FEED : RU1_FEED;
        String strUrl;
        if (item.taxonomy != null) {
            // Here the Opta params are appended to the season value, so they land between
            // season_id and &feed_type; the else branch appends them after feed_type instead.
            strUrl = String.format(Locale.US, URL, config.optaBaseUrl, item.taxonomy.getOptaCompetitionId(), (item.taxonomy.optaSeason + AppSettings.getOptaParams(config)), feedType);
        } else {
            // Without a taxonomy, the league, competition id and schedule season all come from the
            // "ID" int in params.
            AppSettings.LEAGUES defaultlLeague = AppSettings.getLeagueFromRibbonId(params.getInt("ID"));
            int competition = defaultlLeague.getOptaId(context);
            strUrl = String.format(Locale.US, URL, config.optaBaseUrl, competition, defaultlLeague.getScheduleSeason(context), feedType);
            strUrl += AppSettings.getOptaParams(config);
        }
        return strUrl;
    }

    @Override
    public Bundle parseJson(JSONObject data, Bundle params) {
        Fixtures fixtures = new Fixtures(data.optJSONObject(FIXTURES));

        final ArrayList<MatchDay> completedMatchesList = new ArrayList<>();
        // The zone is set before any parsing, so fixture times are read as London local time.
        mInputFormat.setTimeZone(TimeZone.getTimeZone(EUROPE_LONDON));

        for (Fixture fixture : fixtures.fixture) {
            try {
                // For example, game_date "20160305" plus time "15:00:00" gives "2016030515:00:00",
                // which parses as 15:00 London time on 5 March 2016.
                final Date matchDate = mInputFormat.parse(fixture.attributes.game_date + fixture.attributes.time);
                final String dateName = MatchDate.getDateString(mContext, matchDate.getTime());

                FixtureTeam homeFixTeam = fixture.getHomeTeamData();
                FixtureTeam awayFixTeam = fixture.getAwayTeamData();

                Team homeTeam = fixtures.getTeam(homeFixTeam);
                Team awayTeam = fixtures.getTeam(awayFixTeam);
                // The away values come before the home values in these arguments, matching the
                // constructor order used here.
                Match compatibleMatches = new Match(mContext, 0, 0, awayFixTeam.score, homeFixTeam.score, awayTeam, homeTeam, fixture.attributes.venue, fixture.attributes.status, matchDate.getTime(), fixture.attributes.id, -1);
                
                final String mainName = fixture.getMatchDayName(mContext);
                MatchDay matchDay = null;
                // Days are matched by name through a linear search, so every fixture with the same
                // match-day name shares one MatchDay.
                for (MatchDay entry : completedMatchesList) {
                    if (entry.name.equals(mainName)) {
                        // this match day already exists, only the Match has to be added to it
                        matchDay = entry;
                        break;
                    }
                }

                if (matchDay == null) {
                    matchDay = createMatchDay(fixture);
                    completedMatchesList.add(matchDay);
                }

                // finding the MatchDate of this day
                MatchDate matchDateEntry = null;
                // Within a day, matches are grouped by the date string that getDateString produced
                // above.
                for (MatchDate entry : matchDay.matchDates) {
                    if (entry.dateString.equals(dateName)) {
                        matchDateEntry = entry;
                        break;
                    }
                }
                if (matchDateEntry == null) {
                    matchDateEntry = createMatchDate(matchDate);
                    matchDay.matchDates.add(matchDateEntry);
                }

                matchDateEntry.matchs.add(compatibleMatches);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The days are sorted before the position is computed, so the position is an index into
        // the sorted list.
        Collections.sort(completedMatchesList);
        int position = GetResultsSoccerWorker.getPosition(completedMatchesList);

        for (MatchDay matchDays : completedMatchesList) {
            for (MatchDate matchDate : matchDays.matchDates) {
                Collections.sort(matchDate.matchs);
            }
        }

        params.putParcelableArrayList("result", completedMatchesList);
        // A position of -1 or one past the end falls back to the last index; for example, with 5
        // days, -1 becomes 4, and an empty list gives -1.
        params.putInt("position",
                (position == -1 || position >= completedMatchesList.size()) ? (completedMatchesList.size() - 1) : position);
        return params;
    }

    /**
     * This factory and createMatchDay are protected so that subclasses can supply their own
     * MatchDate and MatchDay instances.
     */
    protected MatchDate createMatchDate(Date matchDate) {
        return new MatchDate(mContext, matchDate.getTime());
    }

    protected MatchDay createMatchDay(Fixture fixture) {
        return new MatchDay(fixture.getMatchDayName(mContext), fixture.attributes.round);
    }
}
