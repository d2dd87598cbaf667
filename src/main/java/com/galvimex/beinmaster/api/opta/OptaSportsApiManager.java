/*
 * Fetches basketball and handball feeds as XML strings through a lazily built Retrofit service and
 * turns each into the lists the screens show. Every public method maps the Single of the raw body.
 * parse runs a SAX reader with a BaseXmlHandler rooted at the feed's top element, then the method
 * walks the parsed tree and returns an empty list when a level is missing. Requests run on the io
 * scheduler, and a parse error reaches the subscriber as the Single's error.
 */
package com.galvimex.beinmaster.api.opta;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.opta.BaseXmlHandler;
import com.galvimex.beinmaster.bo.opta.BaseXmlItem;
import com.galvimex.beinmaster.bo.opta.basket_matches.BasketMatchesGsmrs;
import com.galvimex.beinmaster.bo.opta.basket_matches.BasketRound;
import com.galvimex.beinmaster.bo.opta.basket_matches.MatchesDay;
import com.galvimex.beinmaster.bo.opta.basket_rounds.BasketRoundsGsmrs;
import com.galvimex.beinmaster.bo.opta.basket_rounds.BasketballRounds;
import com.galvimex.beinmaster.bo.opta.basket_rounds.Round;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTabeGroup;
import com.galvimex.beinmaster.bo.opta.basket_table.BasketTableGsmrs;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayDay;
import com.galvimex.beinmaster.bo.opta.handball_results.DisplayGroup;
import com.galvimex.beinmaster.bo.opta.handball_results.Match;
import com.galvimex.beinmaster.bo.opta.handball_table.Group;
import com.galvimex.beinmaster.bo.opta.handball_table.Resultstable;
import com.galvimex.beinmaster.helpers.BeinHelper;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The basketball and handball feeds (XML "gsmrs" documents, with the addresses and parameters of
 * the older DataService workers of these sports), read into the opta models with BaseXmlHandler.
 */
public class OptaSportsApiManager {

    private static final String BASE_URL = "http://api.core.optasports.com";

    /**
     * Raw-string endpoints. The fixed parameters sit in the paths, and the season, round or
     * language values are appended as queries.
     */
    interface OptaSportsService {

        @GET("/basketball/get_rounds?username=feedclient&authkey=YOUR_AUTH_KEY")
        Single<String> getBasketballRounds(@Query("season_id") String seasonId);

        @GET("/basketball/get_matches?type=round&username=sample_user&authkey=YOUR_AUTH_KEY")
        Single<String> getBasketballMatches(@Query("id") int roundId, @Query("lang") String lang);

        @GET("/basketball/get_tables?type=season&tabletype=total&username=feedclient&authkey=YOUR_AUTH_KEY")
        Single<String> getBasketballTables(@Query("id") String seasonId);

        @GET("/handball/get_matches?type=season&detailed=yes&statistics=yes&username=YOUR_USERNAME&authkey=YOUR_AUTH_KEY")
        Single<String> getHandballMatches(@Query("id") String seasonId);

        @GET("/handball/get_tables?type=season&tabletype=total&username=feedclient&authkey=YOUR_AUTH_KEY")
        Single<String> getHandballTables(@Query("id") String seasonId);
    }

    private OptaSportsService mService;

    /**
     * Synchronized so that concurrent first calls build one client and one service.
     */
    private synchronized OptaSportsService getApiService() {
        if (mService == null) {
            // Uses BeinApi's shared cache, with a 14-second connect timeout and a 37-second read
            // timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(BeinApi.getClientCache())
                    .connectTimeout(14, TimeUnit.SECONDS)
                    .readTimeout(37, TimeUnit.SECONDS)
                    .build();
            // Scalars conversion hands back the body as a String for parse. The call adapter
            // subscribes each call on the io scheduler, so the network work leaves the caller's
            // thread.
            mService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(client)
                    .build()
                    .create(OptaSportsService.class);
        }
        return mService;
    }

    /**
     * The season's rounds, split into play-off rounds (the league's play-off ids of the init
     * settings) and regular ones; in Arabic the regular rounds come last first. One element, or
     * none when the feed holds no rounds.
     */
    public Single<List<BasketballRounds>> getBasketballResults(String competitionId, final AppSettings.LEAGUES league) {
        // competitionId is sent as the feed's season_id parameter.
        return getApiService().getBasketballRounds(competitionId).map(xml -> {
            final List<BasketballRounds> result = new ArrayList<>();
            final BasketRoundsGsmrs gsmrs = parse(xml, BasketRoundsGsmrs::new);
            // A missing competition or season, or an empty round list, gives an empty list rather
            // than an empty BasketballRounds.
            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null
                    && !gsmrs.competition.season.round.isEmpty()) {
                final int[] playoffIds = league != null ? league.getPlayOffs() : null;
                final ArrayList<Round> playoffs = new ArrayList<>();
                final ArrayList<Round> regular = new ArrayList<>();
                for (Round round : gsmrs.competition.season.round) {
                    // Example: with play-off ids 7 and 8 and rounds 5, 6, 7, 8 in feed order,
                    // playoffs holds 7, 8 and regular holds 5, 6. In Arabic, regular becomes 6, 5,
                    // while playoffs keep feed order.
                    if (BeinHelper.contains(round.round_id, playoffIds)) {
                        playoffs.add(round);
                    } else {
                        regular.add(round);
                    }
                }
                if (BeinHelper.isArabic(MelsazaApplication.getInstance())) {
                    Collections.reverse(regular);
                }
                final BasketballRounds rounds = new BasketballRounds();
                rounds.setRegular(regular);
                rounds.setPlayoffRounds(playoffs);
                result.add(rounds);
            }
            return result;
        });
    }

    /**
     * The round with its matches, grouped by day in feed order into matchesDays.
     */
    public Single<List<BasketRound>> getBasketballRoundResults(int roundId, String lang) {
        // Two matches share a day when MatchesDay.getDateString formats their dates to equal
        // strings.
        return getApiService().getBasketballMatches(roundId, lang).map(xml -> {
            final List<BasketRound> result = new ArrayList<>();
            final BasketMatchesGsmrs gsmrs = parse(xml, BasketMatchesGsmrs::new);
            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null
                    && gsmrs.competition.season.basketRound != null) {
                final BasketRound round = gsmrs.competition.season.basketRound;
                // Rebuilt on every mapping, so the parsed round carries only the days built here.
                round.matchesDays = new ArrayList<>();
                MatchesDay day = null;
                for (com.galvimex.beinmaster.bo.opta.basket_matches.Match match : round.match) {
                    final String date = MatchesDay.getDateString(MelsazaApplication.getInstance(), match.date);
                    // A new day starts whenever the date string differs from the current day's, so
                    // only neighbouring matches merge. Dates A, A, B, A give three days: A with
                    // two matches, then B, then A again.
                    if (day == null || !day.dateString.equals(date)) {
                        // The match that opens a day goes to MatchesDay's constructor; later
                        // matches of that day are appended.
                        day = new MatchesDay(MelsazaApplication.getInstance(), match);
                        round.matchesDays.add(day);
                    } else {
                        day.matches.add(match);
                    }
                }
                result.add(round);
            }
            return result;
        });
    }

    /**
     * The tables of the season: one per group, or the single table as one group.
     */
    public Single<ArrayList<BasketTabeGroup>> getBasketballStandings(String seasonId) {
        // seasonId is sent as the id of a season-type table request.
        return getApiService().getBasketballTables(seasonId).map(xml -> {
            final ArrayList<BasketTabeGroup> groups = new ArrayList<>();
            final BasketTableGsmrs gsmrs = parse(xml, BasketTableGsmrs::new);
            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null
                    && gsmrs.competition.season.round != null) {
                final com.galvimex.beinmaster.bo.opta.basket_table.Round round = gsmrs.competition.season.round;
                // Grouped tables win. A single resultstable is wrapped as one group, and a round
                // with neither gives an empty list.
                if (!round.basketTabeGroup.isEmpty()) {
                    groups.addAll(round.basketTabeGroup);
                } else if (round.resultstable != null) {
                    groups.add(new BasketTabeGroup(round.resultstable));
                }
            }
            return groups;
        });
    }

    /**
     * One DisplayGroup a group of a round (or a round without groups), its matches grouped by
     * their day (GMT), the group's dates from the round's.
     */
    public Single<ArrayList<DisplayGroup>> getHandballResults(String seasonId) {
        return getApiService().getHandballMatches(seasonId).map(xml -> {
            final ArrayList<DisplayGroup> displayGroups = new ArrayList<>();
            final com.galvimex.beinmaster.bo.opta.handball_results.Gsmrs gsmrs =
                    parse(xml, com.galvimex.beinmaster.bo.opta.handball_results.Gsmrs::new);
            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null) {
                for (com.galvimex.beinmaster.bo.opta.handball_results.Round round : gsmrs.competition.season.round) {
                    // A round with a null or empty group list becomes one group named after the
                    // round, holding the round's own matches.
                    if (round.group != null && !round.group.isEmpty()) {
                        for (com.galvimex.beinmaster.bo.opta.handball_results.Group group : round.group) {
                            displayGroups.add(createDisplayGroup(group.name, round, group.match));
                        }
                    } else {
                        displayGroups.add(createDisplayGroup(round.name, round, round.match));
                    }
                }
            }
            return displayGroups;
        });
    }

    private static DisplayGroup createDisplayGroup(String name, com.galvimex.beinmaster.bo.opta.handball_results.Round round, List<Match> matches) {
        // A new formatter per call, because SimpleDateFormat keeps parse state and must not be
        // shared between threads. GMT keeps the parsed dates from shifting with the device's zone.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        final DisplayGroup displayGroup = new DisplayGroup(name);
        try {
            // If start_date parses but end_date fails, start_date keeps its parsed value.
            displayGroup.start_date = dateFormat.parse(round.start_date);
            displayGroup.end_date = dateFormat.parse(round.end_date);
        } catch (ParseException | NullPointerException e) {
            // the dates of the construction stay
        }
        // Both calendars are reused for every comparison; only their time is reset each round.
        final Calendar matchDay = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        final Calendar displayDay = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Days appear in the order their first match is met, and matches keep feed order within a
        // day.
        for (Match match : matches) {
            DisplayDay day = null;
            // Each existing day is compared through its first match, so matches of the same GMT
            // day join it even when the feed lists other days between them, unlike the basketball
            // grouping.
            for (DisplayDay candidate : displayGroup.displayDays) {
                matchDay.setTimeInMillis(match.date);
                displayDay.setTimeInMillis(candidate.matchs.get(0).date);
                // Year and day of year are compared in GMT. A match at 23:30 GMT and one at 00:30
                // GMT the next day land in different days, even if both fall on the same evening
                // locally.
                if (matchDay.get(Calendar.YEAR) == displayDay.get(Calendar.YEAR)
                        && matchDay.get(Calendar.DAY_OF_YEAR) == displayDay.get(Calendar.DAY_OF_YEAR)) {
                    day = candidate;
                    break;
                }
            }
            if (day == null) {
                displayGroup.displayDays.add(new DisplayDay(match));
            } else {
                day.matchs.add(match);
            }
        }
        return displayGroup;
    }

    /**
     * The tables of the season: the round's groups, or one group a table when the round has none.
     */
    public Single<ArrayList<Group>> getHandballStandings(String seasonId) {
        return getApiService().getHandballTables(seasonId).map(xml -> {
            final ArrayList<Group> groups = new ArrayList<>();
            final com.galvimex.beinmaster.bo.opta.handball_table.Gsmrs gsmrs =
                    parse(xml, com.galvimex.beinmaster.bo.opta.handball_table.Gsmrs::new);
            if (gsmrs != null && gsmrs.competition != null && gsmrs.competition.season != null
                    && gsmrs.competition.season.round != null) {
                final com.galvimex.beinmaster.bo.opta.handball_table.Round round = gsmrs.competition.season.round;
                // Without groups, each table becomes a Group with its index: two tables give
                // Group(0, first) and Group(1, second).
                if (!round.group.isEmpty()) {
                    groups.addAll(round.group);
                } else {
                    for (int i = 0; i < round.resultstable.size(); i++) {
                        final Resultstable table = round.resultstable.get(i);
                        groups.add(new Group(i, table));
                    }
                }
            }
            return groups;
        });
    }

    private static <T extends BaseXmlItem> T parse(String xml, BaseXmlHandler.CreateElementInterface<T> root) throws Exception {
        // A fresh parser per call, so concurrent mappings share no reader state.
        final XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        // The feeds need no external entities
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // The handler starts from the element the root factory creates, for example
        // BasketRoundsGsmrs::new for the rounds feed.
        final BaseXmlHandler<T> handler = new BaseXmlHandler<>(root);
        reader.setContentHandler(handler);
        // Any exception here is thrown out of the map function, so the Single ends with that error
        // instead of a list.
        reader.parse(new InputSource(new StringReader(xml)));
        return handler.getResult();
    }
}
