/*
 * Builds the child fragments for the live, results and fixtures, and standings tabs of a sport and
 * competition, and supplies the league lists used by the scores screen. Each fragment factory
 * first installs a matching variable cache in LocalCacheVariableManager, then picks a fragment
 * class by sport type, falling back to an EmptyFragment with a no-results message when nothing
 * fits. The list helpers read the app's init data for soccer leagues, or a menu item's children
 * for any sport.
 */
package com.galvimex.andbeinsports_v2.fragment.lsm;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.results.ResultsBasketFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.standing.StandingsBasketFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.results.ResultsHandBallFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.hanball.standing.StandingsHandBallFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.motorsports.results.ResultsMotorSportsFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.motorsports.standing.StandingsMotorSportsFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.results.ResultsRugbyFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.StandingsRugbyCupFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.rugby.standing.StandingsRugbyLeagueFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.ResultsTennisFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.standing.PhoneStandingsTennisFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.standing.TabletStandingsTennisFragment;
import com.galvimex.andbeinsports_v2.ui.lsm.LSMFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.results.FootballResultsFragment;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings.FootballStandingsFragment;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.pipline.PiplineApiManager;
import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.Taxonomy;
import com.galvimex.beinmaster.cache.LiveVariableCache;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.cache.ResultVariableCache;
import com.galvimex.beinmaster.cache.StandingsVariableCache;
import com.galvimex.beinmaster.fragment.EmptyFragment;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.util.HomeTabletViewManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LSMSportFragmentHelper {

    public static Fragment getLiveFragment(final Context context, NavMenuComp sport, NavMenuComp comp, final boolean isLsm) {
        // 1 when the tablet home view is not showing and 0 when it is, passed on as an int flag.
        final int isPortraitLiveAllowed = !HomeTabletViewManager.getInstance().isHome() ? 1 : 0;
        // The cache is installed before the fragment is created; the fragment itself receives only
        // the match type, the flags and the competition's Opta SD id, or null when there is no
        // competition.
        LocalCacheVariableManager.getInstance().initCache(new LiveVariableCache(sport, comp, null));
        Fragment fragment = LSMFragment.Companion.newInstance(PiplineApiManager.MatchesType.TYPE_LIVE,
                isPortraitLiveAllowed, isLsm, comp != null ? comp.getOptaSDId() : null);
        return fragment;
    }

    public static Fragment getResultFixturesFragment(final Context context, NavMenuComp sport, final NavMenuComp comp,
                                                     final boolean isLsm, final boolean isFromLsm) {
        // The cache is replaced even when the method then returns the empty placeholder because
        // the sport or competition is missing.
        LocalCacheVariableManager.getInstance().initCache(
                new ResultVariableCache(sport, comp));
        if (sport == null || sport.getSports() == null || comp == null) {
            return EmptyFragment.newInstance(context.getString(R.string.lsm_no_results));
        }
        switch (sport.getSports()) {
            case FOOTBALL:
                return FootballResultsFragment.Companion.newInstance(isLsm, isFromLsm);
            case TENNIS:
                final Taxonomy taxonomy = comp.taxonomy;
                // Tennis competitions with a non-empty Opta competition taxonomy get the tennis
                // results screen; all others fall back to the basketball results fragment.
                if (taxonomy != null && taxonomy.optaCompetition != null && !taxonomy.optaCompetition.isEmpty()) {
                    return ResultsTennisFragment.newInstance(isLsm);
                } else {
                    return ResultsBasketFragment.newInstance(isLsm);
                }

            case BASKETBALL:
                return ResultsBasketFragment.newInstance(isLsm);

            case RUGBY:
                return ResultsRugbyFragment.newInstance(isLsm, isFromLsm);

            case HANDBALL:
                return ResultsHandBallFragment.newInstance(isLsm);

            case MOTORSPORTS:
                return ResultsMotorSportsFragment.newInstance(isLsm);
        }
        // Reached for any sport type that has no case above.
        return EmptyFragment.newInstance(context.getString(R.string.lsm_no_results));
    }

    public static Fragment getStandingsFragment(final Context context, NavMenuComp sport, final NavMenuComp comp) {
        LocalCacheVariableManager.getInstance().initCache(
                new StandingsVariableCache(sport, comp));
        if (sport == null || sport.getSports() == null || comp == null) {
            return EmptyFragment.newInstance(context.getString(R.string.lsm_no_results));
        }
        switch (sport.getSports()) {
            case FOOTBALL:
                // When the competition is the sport entry itself, as put first in the football
                // league list, the switch breaks out and the method returns the empty placeholder.
                if (!comp.isSportItem()) {
                    return FootballStandingsFragment.Companion.newInstance();
                }
                break;

            case BASKETBALL:
                return StandingsBasketFragment.newInstance();

            case HANDBALL:
                return StandingsHandBallFragment.newInstance();

            case MOTORSPORTS:
                return StandingsMotorSportsFragment.newInstance();

            case RUGBY:
                // Cup competitions get the cup standings layout; every other rugby competition
                // gets the league table.
                if (comp.isCup()) {
                    return StandingsRugbyCupFragment.newInstance();
                }
                return StandingsRugbyLeagueFragment.newInstance();

            case TENNIS:
                // The tablet layout is used only on tablets outside the home view; phones and the
                // tablet home view get the phone layout.
                if (AppHelper.isTablet() && !HomeTabletViewManager.getInstance().isHome()) {
                    return TabletStandingsTennisFragment.newInstance();
                }
                return PhoneStandingsTennisFragment.newInstance();
        }
        return EmptyFragment.newInstance(context.getString(R.string.lsm_no_results));
    }

    public static ArrayList<League> getLeagues(Context context) {
        ArrayList<League> arrayList = new ArrayList<>();
        // Reads the soccer leagues from the application's init data; when that list is null the
        // result is an empty list.
        if (((MelsazaApplication) context.getApplicationContext()).getInit().getSoccer().leagues != null) {
            arrayList.addAll(Stream.of(((MelsazaApplication) context.getApplicationContext()).getInit().getSoccer().leagues)
                    .filter(new Predicate<League>() {
                        @Override
                        public boolean test(final League item) {
                            // Leagues with a null or empty pipelineId are left out.
                            return !TextUtils.isEmpty(item.pipelineId);
                        }
                    }).collect(Collectors.toList()));
        }
        return arrayList;
    }

    public static List<NavMenuComp> getLeaguesBySport(final NavMenuComp sport) {
        // Returns a new list holding a copy of the children, or an empty list when there are none.
        // A null sport gives Collections.emptyList(), which cannot be modified, so callers must
        // only read that result.
        if (sport != null) {
            final ArrayList<NavMenuComp> leagues = new ArrayList<>();
            if (sport.children != null) {
                leagues.addAll(sport.children);
            }
            return leagues;
        }
        return Collections.emptyList();
    }
}
