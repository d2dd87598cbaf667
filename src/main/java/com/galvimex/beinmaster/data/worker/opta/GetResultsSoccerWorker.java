/*
 * Builds a round-by-round results list for a soccer competition from a JSON feed. getUrl forms the
 * request from the league taxonomy. parseJson then turns each match record into a Match, files it
 * under a MatchDay by matchday name and a MatchDate by date label, and sorts both levels.
 * Pre-match entries whose kickoff is within a day of now are refreshed one by one through
 * GetMatchDetailsSoccerWorker, run synchronously inside parsing. getPosition picks which MatchDay
 * is selected first, and all parsing shares the static mInputFormat, whose time zone is reset for
 * each match.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.bo.opta.f1.Match;
import com.galvimex.beinmaster.bo.opta.f1.MatchData;
import com.galvimex.beinmaster.bo.opta.f1.MatchDate;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.bo.opta.f1.SoccerFeed;
import com.galvimex.beinmaster.bo.opta.f1.Team;
import com.galvimex.beinmaster.bo.opta.f1.TeamData;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.utils.TimeAgoHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

@Deprecated
public class GetResultsSoccerWorker extends BeInBaseJsonObjectWorker {
    /**
     * Format arguments in order are the base URL, the competition id, then the season id with the
     * app's extra query parameters appended to it, since getUrl concatenates those two before
     * formatting.
     */
    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=F1&json";

    /**
     * TimeZone.getTimeZone does not read the three-letter id BST as London time, so parseJson
     * swaps it for the Europe/London region id before setting the parser's zone.
     */
    public static final String BST = "BST";

    public static final String EUROPE_LONDON = "Europe/London";

    public GetResultsSoccerWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final JSONObject response, final Bundle data) {
        final SoccerFeed soccerFeed = new SoccerFeed(mContext, response.optJSONObject(SOCCER_FEED));
        final ArrayList<MatchDay> result = new ArrayList<>();
        final ArrayList<Match> live = new ArrayList<>();

        // Each record is handled in its own try, so a bad date or missing team logs and drops only
        // that match while the rest of the feed is still grouped.
        for (final MatchData matchData : soccerFeed.soccerDocument.matchData) {
            MatchDay day;
            MatchDate matchDate = null;
            try {
                // The zone must be set before parse because the pattern yyyy-MM-dd HH:mm:ss
                // carries no zone, and mInputFormat is a single static instance reused for every
                // match.
                String timeZone = matchData.matchInfo.tz;
                if (timeZone.equals(BST)) {
                    timeZone = EUROPE_LONDON;
                }
                mInputFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
                final Date date = mInputFormat.parse(matchData.matchInfo.Date);
                final String dateLabel = MatchDate.getDateString(mContext, date.getTime());
                final TeamData home = matchData.getHomeTeamData();
                final TeamData away = matchData.getAwayTeamData();
                final Team teamHome = soccerFeed.soccerDocument.getTeam(home.teamRef);
                final Team teamAway = soccerFeed.soccerDocument.getTeam(away.teamRef);
                // Penalties, scores and teams are all passed away first, then home.
                final Match m = new Match(mContext, away.penaltyScore, home.penaltyScore, away.score, home.score, teamAway, teamHome,
                        matchData.getVenue(), matchData.matchInfo.attributes.Period, date.getTime(), matchData.attributes.getMatchId(), -1);
                final long currentTime = TimeAgoHelper.getCurrentTimestamp();
                // Positive when the kickoff is already past; with Math.abs the test covers a day
                // either side, e.g. a kickoff three hours ago gives 10,800,000 ms, below
                // DAY_IN_MILLIS of 86,400,000.
                final long timeDiff = currentTime - date.getTime();
                // Matches starting within a day get refreshed with their live details below
                if (m.state == Match.MATCH_STATES.PREMATCH && Math.abs(timeDiff) < DateUtils.DAY_IN_MILLIS) {
                    live.add(m);
                }

                // Days are matched by name with a linear scan, so matches sharing a matchday name
                // land in one MatchDay whatever their order in the feed.
                final String dayName = matchData.getMatchDayName(mContext);
                day = null;
                for (MatchDay d : result) {
                    if (d.name.equals(dayName)) {
                        day = d;
                        break;
                    }
                }

                if (day == null) {
                    day = createMatchDay(matchData);
                    result.add(day);
                }

                // Within a day, dates are keyed by the label from MatchDate.getDateString, so
                // kickoffs with the same label share one MatchDate.
                for (MatchDate d : day.matchDates) {
                    if (d.dateString.equals(dateLabel)) {
                        matchDate = d;
                        break;
                    }
                }

                if (matchDate == null) {
                    matchDate = createMatchDate(date);
                    day.matchDates.add(matchDate);
                }

                // The same Match object may also sit in live, so the refresh further down changes
                // the entry already stored in result.
                matchDate.matchs.add(m);
            } catch (Exception e) {
                Log.e(GetResultsSoccerWorker.class.getSimpleName(), "parse error", e);
            }
        }

        // getPosition counts indexes in this list, so it must run after the sort to point at the
        // right day.
        Collections.sort(result);
        int selectedPosition = getPosition(result);

        for (MatchDay matchDay : result) {
            for (MatchDate matchDate : matchDay.matchDates) {
                Collections.sort(matchDate.matchs);
            }
        }

        // Each detail request runs synchronously through worker.start, one per queued match, so
        // parse time grows with the number of near-kickoff matches.
        if (live.size() != 0) {
            final GetMatchDetailsSoccerWorker worker = new GetMatchDetailsSoccerWorker(mContext);
            for (final Match liveMatch : live) {
                try {
                    final Bundle request = RequestManagerHelper.getSoccerMatchDetailsBundle(liveMatch.matchId);
                    final Bundle matchDetailsResult = worker.start(request);
                    if (matchDetailsResult != null) {
                        // Only period, both scores and the elapsed minute are copied onto the
                        // existing Match; a null bundle or missing result leaves it as parsed.
                        final MatchData match = (MatchData) matchDetailsResult.getParcelable("result");
                        if (match != null) {
                            final TeamData home = match.getHomeTeamData();
                            final TeamData away = match.getAwayTeamData();
                            liveMatch.setPeriod(match.matchInfo.attributes.Period);
                            liveMatch.scoreHome = home.score;
                            liveMatch.scoreAway = away.score;
                            try {
                                // A missing or non-numeric match_time stat is logged and leaves
                                // matchTime unchanged, while the period and scores already set
                                // stay.
                                liveMatch.matchTime = Integer.parseInt(match.getStatForKey(MATCH_TIME));
                            } catch (Exception ex) {
                                Log.e(GetResultsSoccerWorker.class.getSimpleName(), "parse error", ex);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Log.e(GetResultsSoccerWorker.class.getSimpleName(), "parse error", ex);
                }
            }
        }

        data.putParcelableArrayList("result", result);
        // getPosition returns the number of days when no match is live or pre-match, and that
        // value becomes the last index here; an empty result stores -1.
        data.putInt("position", selectedPosition != -1 &&
                selectedPosition < result.size() ? selectedPosition : result.size() - 1);
        return data;
    }

    /**
     * Returns the index of the first MatchDay that holds a live or pre-match match, or the day
     * before it when that day has no finished match ahead of the upcoming one. Example: A all
     * finished, B starting pre-match gives lastMatch null and counter 1, so 0 is returned; if B
     * began with a finished match, 1 is returned. With no upcoming match the number of days is
     * returned.
     */
    public static int getPosition(final ArrayList<MatchDay> result) {
        int counter = 0;
        Match lastMatch;
        for (MatchDay day : result) {
            lastMatch = null;
            for (final MatchDate date : day.matchDates) {
                for (final Match match : date.matchs) {
                    if (match.state != Match.MATCH_STATES.LIVE && match.state != Match.MATCH_STATES.PREMATCH) {
                        lastMatch = match;
                    } else {
                        if (lastMatch == null && counter != 0) {
                            --counter;
                        }
                        return counter;
                    }
                }
            }
            ++counter;
        }
        return counter;
    }

    /**
     * Gives the index of the day whose first live or pre-match match has the earliest timestamp;
     * the strict comparison keeps the earlier day on a tie. With none found it returns the number
     * of days, one past the last index.
     */
    public static int getFixturesPosition(final ArrayList<MatchDay> result) {
        int position = 0;
        int i = 0;
        Match firstLiveMatch = null;
        for (MatchDay day : result) {
            Match match = getFirstLiveMatch(day.matchDates);
            if (match != null && (firstLiveMatch == null || firstLiveMatch.timestamp > match.timestamp)) {
                position = i;
                firstLiveMatch = match;
            }
            ++i;
        }

        if (firstLiveMatch == null) {
            position = i;
        }

        return position;
    }

    /**
     * Returns the last finished match seen before the first live or pre-match one across the
     * dates, null when the dates open with an upcoming match, and null when no match is upcoming
     * at all.
     */
    public static Match getLastMatch(final ArrayList<MatchDate> dates) {
        Match lastMatch = null;
        for (final MatchDate date : dates) {
            for (final Match match : date.matchs) {
                if (match.state != Match.MATCH_STATES.LIVE && match.state != Match.MATCH_STATES.PREMATCH) {
                    lastMatch = match;
                } else {
                    return lastMatch;
                }
            }
        }

        return null;
    }

    public static Match getFirstLiveMatch(final ArrayList<MatchDate> dates) {
        for (final MatchDate date : dates) {
            for (final Match match : date.matchs) {
                if (match.state == Match.MATCH_STATES.LIVE || match.state == Match.MATCH_STATES.PREMATCH) {
                    return match;
                }
            }
        }

        return null;
    }

    protected MatchDate createMatchDate(final Date date) {
        return new MatchDate(mContext, date.getTime());
    }

    protected MatchDay createMatchDay(final MatchData matchData) {
        return new MatchDay(matchData.getMatchDayName(mContext), matchData.matchInfo.attributes.MatchDay);
    }

    @Override
    public String getUrl(final Bundle data) {
        // The application context must be a MelsazaApplication and the bundle must hold a
        // NavMenuComp under league; a null taxonomy yields a null URL.
        final Settings appConfig = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        final Taxonomy taxonomy = ((NavMenuComp) data.getParcelable("league")).taxonomy;
        return taxonomy != null ? String.format(Locale.US, URL, appConfig.optaBaseUrl, taxonomy.getOptaCompetitionId(), taxonomy.optaSeason +
                AppSettings.getOptaParams(appConfig)) : null;
    }

    public static final String SOCCER_FEED = "SoccerFeed";
    public static final String MATCH_TIME = "match_time";

    /**
     * Every instance uses this one formatter, and parseJson changes its zone per match, so each
     * parse depends on the zone set just before it.
     */
    public static final SimpleDateFormat mInputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
