/*
 * Converts raw feed payloads, JSON or XML strings, into model objects, with every converter shaped
 * as an RxJava Function<String, T> so it can sit in a stream's map step. Converters that need no
 * outside input are static constants, while those that need a Context, a standings type or fresh
 * per-call setup come from factory methods that build a new lambda. Each converter catches its own
 * parse failures and returns an empty model or the partial result built so far, so malformed input
 * does not become a stream error. The rugby and soccer result parsers share the same grouping
 * scheme: matches go into MatchDate entries inside MatchDay entries found by name, and the day
 * list is sorted at the end. The only shared mutable state is the two static SimpleDateFormat
 * fields.
 */
package com.galvimex.beinmaster.api.opta;

import io.reactivex.functions.Function;

import android.content.Context;
import android.util.Log;

import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.utils.TimeAgoHelper;
import com.galvimex.beinmaster.bo.opta.f1.Match;
import com.galvimex.beinmaster.bo.opta.f1.MatchData;
import com.galvimex.beinmaster.bo.opta.f1.MatchDate;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;
import com.galvimex.beinmaster.bo.opta.f1.SoccerFeed;
import com.galvimex.beinmaster.bo.opta.f1.TeamData;
import com.galvimex.beinmaster.bo.opta.f13.Commentary;
import com.galvimex.beinmaster.bo.opta.f2.MatchPreviews;
import com.galvimex.beinmaster.bo.opta.f3.SoccerDocument;
import com.galvimex.beinmaster.bo.opta.f3.SoccerFeedResult;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;
import com.galvimex.beinmaster.bo.opta.f3.TeamStandings;
import com.galvimex.beinmaster.bo.opta.ru1.Fixture;
import com.galvimex.beinmaster.bo.opta.ru1.FixtureTeam;
import com.galvimex.beinmaster.bo.opta.ru1.Fixtures;
import com.galvimex.beinmaster.bo.opta.ru1.Team;
import com.galvimex.beinmaster.bo.opta.ru2.Table;
import com.galvimex.beinmaster.bo.opta.tab15.Ranking;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisCompetition;
import com.galvimex.models.opta.f1.F1SoccerFeed;
import com.galvimex.models.opta.f26.F26Feed;
import com.galvimex.models.opta.f3.F3SoccerFeed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

public class OptaRxParser {
    private static final String TAG = "OptaRxParser";

    /**
     * JSON keys and zone names used by the converters below; the key strings must match the feed's
     * field names exactly, since JSONObject lookups are case-sensitive.
     */
    public static final String COMMENTARY = "Commentary";
    public static final String MATCH_PREVIEWS = "MatchPreviews";
    public static final String SOCCER_FEED = "SoccerFeed";
    public static final String TOURNAMENT = "tournament";
    public static final String COMPETITION = "competition";
    public static final String ROUND = "round";
    public static final String ABELSONINFO_FEED = "abelsoninfo_feed";
    public static final String MATCH = "match";
    public static final String FIXTURES = "fixtures";

    public static final String TABLE = "table";
    public static final String RANKINGS = "rankings";
    public static final String RANKING = "ranking";
    public static final String EUROPE_LONDON = "Europe/London";
    /**
     * Zone abbreviation as it appears in the soccer feed's tz field; parseSoccerResults compares
     * against it before resolving the zone.
     */
    public static final String BST = "BST";


    /**
     * A missing MatchPreviews key passes null to the MatchPreviews constructor rather than falling
     * back; only malformed JSON or an exception from that constructor yields the empty
     * MatchPreviews.
     */
    public static final Function<String, MatchPreviews> PARSE_HISTORY = s -> {
        try {
            JSONObject jsonRoot = new JSONObject(s);
            return new MatchPreviews(jsonRoot.optJSONObject(MATCH_PREVIEWS));
        } catch (Exception e) {
            Log.e(TAG, "PARSE_HISTORY Json parse error", e);
        }
        return new MatchPreviews();
    };

    public static final Function<String, Commentary> PARSE_COMMENTARY = s -> {
        try {
            JSONObject jsonRoot = new JSONObject(s);
            JSONObject commentaryObj = jsonRoot.optJSONObject(COMMENTARY);
            // Unlike PARSE_HISTORY, a missing Commentary key is checked here, so the constructor
            // never sees null and the empty Commentary is returned instead.
            if (commentaryObj != null) {
                return new Commentary(commentaryObj);
            }
        } catch (Exception e) {
            Log.e(TAG, "PARSE_COMMENTARY Json parse error", e);
        }
        return new Commentary();
    };

    public static final Function<String, TennisCompetition> PARSE_TENNIS_RESULTS =
            s -> {
                try {
                    JSONObject jsonRoot = new JSONObject(s);
                    // getJSONObject throws JSONException when tournament or competition is absent,
                    // which sends control to the catch and the empty TennisCompetition.
                    JSONObject jsonObject = jsonRoot.getJSONObject(TOURNAMENT);
                    return new TennisCompetition(jsonObject.getJSONObject(COMPETITION));
                } catch (Exception e) {
                    Log.e(TAG, "PARSE_TENNIS_RESULTS Json parse error", e);
                }
                return new TennisCompetition();
            };

    public static final Function<String, JSONObject> PARSE_TENNIS_MATCH =
            s -> {
                try {
                    JSONObject jsonRoot = new JSONObject(s);
                    // The abelsoninfo_feed lookup is optional, so a missing key gives a
                    // NullPointerException, which the broad catch turns into an empty object.
                    JSONObject match = jsonRoot.optJSONObject(ABELSONINFO_FEED)
                            .getJSONObject(TOURNAMENT)
                            .optJSONObject(COMPETITION)
                            .optJSONObject(ROUND)
                            .optJSONObject(MATCH);
                    // Only the last lookup can leave match null, when a round exists without a
                    // match object; any earlier missing level throws instead. Either way the
                    // caller gets a JSONObject, never null.
                    if (match != null) {
                        return match;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "PARSE_TENNIS_MATCH Json parse error", e);
                }
                return new JSONObject();
            };
    public static final Function<String, ArrayList<Ranking>> PARSE_TENNIS_STANDINGS =
            s -> {
                // Rankings added before an exception stay in the returned list, so a bad entry
                // mid-array gives a truncated list rather than an empty one.
                ArrayList<Ranking> rankings = new ArrayList<>();
                try {
                    JSONObject jsonRoot = new JSONObject(s);
                    JSONArray jsonArray = jsonRoot.optJSONObject(ABELSONINFO_FEED)
                            .optJSONObject(RANKINGS)
                            .optJSONArray(RANKING);

                    // optJSONArray also returns null when ranking is a single object rather than
                    // an array, which gives an empty list; a missing rankings level instead throws
                    // and is caught.
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            rankings.add(new Ranking(jsonArray.optJSONObject(i)));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "PARSE_TENNIS_STANDINGS: Json parse error", e);
                }
                return rankings;
            };
    public static final Function<String, Table> PARSE_RUGBY_STANDINGS = s -> {
        try {
            JSONObject jsonRoot = new JSONObject(s);
            // A missing table key passes null to the Table constructor; only an exception falls
            // back to the empty Table.
            return new Table(jsonRoot.optJSONObject(TABLE));
        } catch (Exception e) {
            Log.e(TAG, "PARSE_RUGBY_STANDINGS: Json parse error", e);
        }
        return new Table();
    };

    public static final Function<String, F1SoccerFeed> PARSE_F1_FEED = s -> {
        F1SoccerFeed f1SoccerFeed = new F1SoccerFeed();
        // The matcher makes Simple XML use IntegerTransformer for boxed Integer values; a new
        // matcher and Persister are built on every call, so no serializer state is shared between
        // emissions.
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(Integer.class, new IntegerTransformer());
        Serializer serializer = new Persister(matcher);
        StringReader reader = new StringReader(s);
        try {
            // Persister reads strictly by default, so a required element missing from the XML
            // throws and the freshly built empty F1SoccerFeed is returned.
            f1SoccerFeed = serializer.read(F1SoccerFeed.class, reader);

        } catch (Exception e) {
            Log.e(TAG, "PARSE_F1_FEED: xml parse error", e);
        }
        return f1SoccerFeed;
    };

    public static final Function<String, F3SoccerFeed> PARSE_F3_FEED = s -> {
        F3SoccerFeed f3SoccerFeed = new F3SoccerFeed();
        RegistryMatcher matcher = new RegistryMatcher();
        // Binds the primitive int type rather than Integer, so F3 fields declared as int go
        // through IntegerTransformer while boxed Integer fields keep the default conversion.
        matcher.bind(int.class, new IntegerTransformer());
        Serializer serializer = new Persister(matcher);
        StringReader reader = new StringReader(s);
        try {
            f3SoccerFeed = serializer.read(F3SoccerFeed.class, reader);
        } catch (Exception e) {
            Log.e(TAG, "PARSE_F3_FEED: xml parse error", e);
        }
        return f3SoccerFeed;
    };


    public static Function<String, F26Feed> parseCompetitionF26() {
        return s -> {
            F26Feed f26Feed = new F26Feed();
            RegistryMatcher matcher = new RegistryMatcher();
            matcher.bind(Integer.class, new IntegerTransformer());
            // AnnotationStrategy lets @Convert annotations on the F26 model classes take effect
            // alongside the Integer binding.
            Serializer serializer = new Persister(new AnnotationStrategy(), matcher);
            StringReader reader = new StringReader(s);
            try {
                f26Feed = serializer.read(F26Feed.class, reader);
            } catch (Exception e) {
                Log.e(TAG, "PARSE_COMPETITION_F26FEED: xml parse error", e);
            }
            return f26Feed;
        };
    }

    /**
     * Builds the serializer exactly as parseCompetitionF26 does, so both produce the same F26Feed
     * shape and either can be placed in the same stream.
     */
    public static Function<String, F26Feed> parseCompetitionF26Test(Context ctx) {
        return s -> {
            F26Feed f26Feed = new F26Feed();
            RegistryMatcher matcher = new RegistryMatcher();
            matcher.bind(Integer.class, new IntegerTransformer());
            Serializer serializer = new Persister(new AnnotationStrategy(), matcher);
            InputStream openRawResource = null;
            try {
                // Reads the bundled asset instead of the given input
                openRawResource = ctx.getAssets().open("f26FeedLIVE.xml");
                BufferedReader reader = new BufferedReader(new InputStreamReader(openRawResource));
                // Consumes the first character of the asset before parsing, so the serializer
                // reads from the second character onward.
                reader.read();
                f26Feed = serializer.read(F26Feed.class, reader);
            } catch (Exception e) {
                Log.e(TAG, "PARSE_COMPETITION_F26FEED_TEST: xml parse error", e);
            }
            return f26Feed;
        };
    }


    /**
     * Public and static, so any time zone set on it, as parseRugbyResults does, stays in effect
     * for every later user of this instance.
     */
    public static final SimpleDateFormat mInputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * No zone is set on this format, so an eight-digit day string parses to midnight in the
     * device's default zone.
     */
    public static final SimpleDateFormat mInputFormatRugby = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);


    /**
     * Groups fixtures into MatchDay entries by fixture.getMatchDayName; a fixture that throws,
     * such as one with a malformed game_date, is logged and skipped while the rest are kept.
     */
    public static Function<String, ArrayList<MatchDay>> parseRugbyResults(Context context) {
        return s -> {
            ArrayList<MatchDay> matchDayList = new ArrayList<>();
            try {
                JSONObject jsonRoot = new JSONObject(s);
                JSONObject jsonObject = jsonRoot.optJSONObject(FIXTURES);
                Fixtures fixturesList = new Fixtures(jsonObject);
                mInputFormat.setTimeZone(TimeZone.getTimeZone(EUROPE_LONDON));
                for (Fixture fixture : fixturesList.fixture) {
                    try {
                        Date gameDate = mInputFormatRugby.parse(fixture.attributes.game_date);
                        MatchDate.getDateString(context, gameDate.getTime());


                        FixtureTeam homeTeamData = fixture.getHomeTeamData();
                        FixtureTeam awayTeamData = fixture.getAwayTeamData();

                        Team homeTeam = fixturesList.getTeam(homeTeamData);
                        Team awayTeam = fixturesList.getTeam(awayTeamData);

                        int awayScore = awayTeamData.score;
                        int homeScore = homeTeamData.score;

                        String location = fixture.attributes.venue;

                        String period = fixture.attributes.status;
                        // Passes 0 for both penalty scores, in the positions where
                        // parseSoccerResults passes penalty scores, and -1 for the last three
                        // arguments, where the soccer parser passes the kickoff time and match id.
                        Match match = new Match(context, 0, 0, awayScore, homeScore, awayTeam, homeTeam, location, period, -1, -1, -1);

                        // Linear search by name keeps one MatchDay per name; the first fixture
                        // with a new name creates it, taking that fixture's round.
                        MatchDay matchDay = null;
                        String fixtureDayName = fixture.getMatchDayName(context);
                        for (MatchDay day : matchDayList) {
                            if (day.name.equals(fixtureDayName)) {
                                matchDay = day;
                                break;
                            }
                        }
                        if (matchDay == null) {
                            matchDay = createMatchDay(context, fixture);
                            matchDayList.add(matchDay);
                        }
                        // A new MatchDate is made for every fixture, so two fixtures in one
                        // MatchDay on the same date give two MatchDate entries with one match
                        // each, unlike the soccer parser, which reuses entries.
                        MatchDate matchDate = createMatchDate(context, gameDate);
                        matchDay.matchDates.add(matchDate);
                        matchDate.matchs.add(match);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
                // Sorts by MatchDay's own ordering after all fixtures are placed, so feed order
                // does not decide display order.
                Collections.sort(matchDayList);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return matchDayList;
        };
    }

    protected static MatchDay createMatchDay(Context context, Fixture fixture) {
        return new MatchDay(fixture.getMatchDayName(context), fixture.attributes.round);
    }

    private static MatchDay createMatchDay(Context context, MatchData matchData) {
        // String concatenation gives "Group A" for a GroupName of A, and "Group null" if GroupName
        // is null.
        return new MatchDay(matchData.getMatchDayName(context), "Group " + matchData.matchInfo.attributes.GroupName,
                matchData.matchInfo.attributes.MatchDay);
    }

    private static MatchDate createMatchDate(Context context, Date gameDate) {
        // Keeps only the millisecond value of the parsed date; the MatchDate is built from it with
        // the given Context.
        return new MatchDate(context, gameDate.getTime());
    }

    public static Function<String, ArrayList<com.galvimex.beinmaster.bo.opta.f1.MatchDay>> parseSoccerResults(Context context) {
        return s -> {
            ArrayList<MatchDay> matchDayList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                SoccerFeed soccerFeed = new SoccerFeed(context, jsonObject.optJSONObject(SOCCER_FEED));

                ArrayList<Match> matchesAtRegularTime = new ArrayList<>();

                // Each match is placed independently; the inner catch logs and skips any match
                // whose date, zone or team data fails, keeping the others.
                for (MatchData matchData : soccerFeed.soccerDocument.matchData) {
                    try {
                        String tz = matchData.matchInfo.tz;
                        // Java resolves the three-letter ID BST to Bangladesh time, and unknown
                        // IDs to GMT, so BST is mapped to Europe/London to get UK summer time. A
                        // null tz throws here and the match is skipped.
                        if (tz.equals(BST)) {
                            tz = EUROPE_LONDON;
                        }
                        // Each match gets its own SimpleDateFormat with the match's zone, so each
                        // Date string is read in that match's own zone and parsers on different
                        // threads share no format instance.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        inputFormat.setTimeZone(TimeZone.getTimeZone(tz));
                        Date matchDate = inputFormat.parse(matchData.matchInfo.Date);
                        // This string is the key used below to find the MatchDate within the day,
                        // so matches whose timestamps give the same string share one entry.
                        String dateString = MatchDate.getDateString(context, matchDate.getTime());

                        TeamData homeTeamData = matchData.getHomeTeamData();
                        TeamData awayTeamData = matchData.getAwayTeamData();

                        com.galvimex.beinmaster.bo.opta.f1.Team homeTeam = soccerFeed.soccerDocument.getTeam(homeTeamData.teamRef);
                        com.galvimex.beinmaster.bo.opta.f1.Team awayTeam = soccerFeed.soccerDocument.getTeam(awayTeamData.teamRef);

                        // Penalty scores go first to Match, away before home, matching the order
                        // of the regular scores that follow.
                        int aws = awayTeamData.penaltyScore;
                        int hps = homeTeamData.penaltyScore;

                        int awayScore = awayTeamData.score;
                        int homeScore = homeTeamData.score;

                        String location = matchData.getVenue();
                        String period = matchData.matchInfo.attributes.Period;
                        Match match = new Match(context, aws, hps, awayScore, homeScore, awayTeam, homeTeam, location, period, matchDate.getTime(), matchData.attributes.getMatchId(), -1);

                        // Collect upcoming matches starting within one day of now
                        if (match.state == Match.MATCH_STATES.PREMATCH && Math.abs(TimeAgoHelper.getCurrentTimestamp() - matchDate.getTime()) < 86400000L) {
                            // Because of Math.abs the 86400000 ms window (24 × 3600 × 1000) covers
                            // both sides of now; for example, a PREMATCH kickoff 23 hours in the
                            // past still qualifies.
                            matchesAtRegularTime.add(match);
                        }

                        MatchDay matchDay = null;
                        String matchDayName = matchData.getMatchDayName(context);
                        for (MatchDay day : matchDayList) {
                            if (day.name.equals(matchDayName)) {
                                matchDay = day;
                                break;
                            }
                        }
                        if (matchDay == null) {
                            matchDay = createMatchDay(context, matchData);
                            matchDayList.add(matchDay);
                        }
                        MatchDate mMatchDate = null;
                        // Reuses an existing MatchDate with the same dateString inside this
                        // MatchDay, creating one only on the first match of that date.
                        for (MatchDate date : matchDay.matchDates) {
                            if (date.dateString.equals(dateString)) {
                                mMatchDate = date;
                                break;
                            }
                        }

                        if (mMatchDate == null) {
                            mMatchDate = createMatchDate(context, matchDate);
                            matchDay.matchDates.add(mMatchDate);
                        }

                        mMatchDate.matchs.add(match);
                    } catch (Exception e) {
                        Log.e(TAG, "parseSoccerResults Json parse error", e);
                    }
                }

                // Sorting runs once after all matches are placed; if the outer try fails after
                // some days are added, the list is returned unsorted.
                Collections.sort(matchDayList);
            } catch (Exception e) {
                // Parse errors yield the days collected so far
            }
            return matchDayList;
        };
    }


    public static Function<String, SoccerFeedResult> parseSoccerStandings(Context context) {
        return s -> {
            SoccerFeedResult result = new SoccerFeedResult();

            // Fixed to GENERAL; every record in every round is tagged with this type, unlike
            // parseTeamRecords, which takes the type from its caller.
            RequestManagerHelper.STANDINGS_TYPES standingsType = RequestManagerHelper.STANDINGS_TYPES.GENERAL;
            try {
                JSONObject jsonObject = new JSONObject(s);

                com.galvimex.beinmaster.bo.opta.f3.SoccerFeed soccerFeed = new com.galvimex.beinmaster.bo.opta.f3.SoccerFeed(context, jsonObject.optJSONObject("SoccerFeed"));

                SoccerDocument soccerDocument = soccerFeed.soccerDocument;

                ArrayList<com.galvimex.beinmaster.bo.opta.f3.Team> teams = soccerDocument.team;

                // Walks every TeamStandings block, adding each block's round and then its records,
                // so the result's rounds and record groups are added in feed order.
                for (TeamStandings teamStandings : soccerDocument.competition.teamStandings) {

                    result.addRound(teamStandings.round);

                    ArrayList<TeamRecord> teamRecords = teamStandings.teamRecord;
                    for (TeamRecord teamRecord : teamRecords) {
                        // Each record is matched against the document's full team list and the
                        // qualification data before being added to the result.
                        teamRecord.setTeamAndType(teams, standingsType, soccerFeed.soccerDocument.qualification);
                    }
                    result.addTeamRecords(teamRecords);
                }
            } catch (Exception e) {
                // Parse errors yield the result collected so far
            }
            return result;
        };
    }

    public static Function<String, com.galvimex.beinmaster.bo.opta.f9.SoccerFeed> parseStats(Context context) {
        return s -> {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing SoccerFeed key passes null to the constructor; only an exception falls
                // back to the empty feed built below.
                return new com.galvimex.beinmaster.bo.opta.f9.SoccerFeed(context, jsonObject.optJSONObject("SoccerFeed"));
            } catch (Exception e) {
                Log.e(TAG, "parseStats: Json parse error", e);
            }
            return new com.galvimex.beinmaster.bo.opta.f9.SoccerFeed();
        };
    }

    public static Function<String, ArrayList<TeamRecord>> parseTeamRecords(Context context, RequestManagerHelper.STANDINGS_TYPES listType) {
        return s -> {
            ArrayList<TeamRecord> teamRecords;
            try {
                JSONObject jsonObject = new JSONObject(s);

                com.galvimex.beinmaster.bo.opta.f3.SoccerFeed soccerFeed = new com.galvimex.beinmaster.bo.opta.f3.SoccerFeed(context, jsonObject.optJSONObject("SoccerFeed"));

                SoccerDocument soccerDocument = soccerFeed.soccerDocument;

                ArrayList<com.galvimex.beinmaster.bo.opta.f3.Team> teams = soccerDocument.team;

                // Only the first TeamStandings block is read; an empty list throws
                // IndexOutOfBoundsException, which is caught and yields an empty list.
                teamRecords = soccerDocument.competition.teamStandings.get(0).teamRecord;

                for (TeamRecord teamRecord : teamRecords) {
                    teamRecord.setTeamAndType(teams, listType, soccerFeed.soccerDocument.qualification);
                }

                // Collections.sort reorders this list in place, so the list held by the standings
                // object is reordered too, and sorting runs only after every record has its team
                // and type set.
                Collections.sort(teamRecords);
            } catch (Exception e) {
                Log.e(TAG, "parseTeamRecords: Json parse error", e);
                teamRecords = new ArrayList<>(0);
            }
            return teamRecords;
        };
    }
}
