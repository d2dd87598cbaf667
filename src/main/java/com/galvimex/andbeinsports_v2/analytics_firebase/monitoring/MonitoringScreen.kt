/*
 * Defines one singleton per tracked screen, each tied to a Screen constant; serialize turns it
 * into a SCREEN-type AnalyticsEvent named by that constant's toString, so every name carries the
 * screen_ prefix and no parameters.
 */
package com.galvimex.andbeinsports_v2.analytics_firebase.monitoring

import com.galvimex.andbeinsports_v2.analytics_firebase.base.AnalyticsEvent
import java.io.Serializable

/**
 * screenName defaults to screen.toString(); no object here passes another, so SplashActivity
 * reports as screen_SplashActivity.
 */
sealed class MonitoringScreen (private val screen: Screen,
                               private val screenName: String = screen.toString()
): Serializable {

    /**
     * Nothing in this file assigns entries, so every screen event built by serialize carries an
     * empty parameter map.
     */
    protected val data: Map<String, String> = emptyMap()

    /**
     * Builds a new AnalyticsEvent on each call from the same fixed name and map.
     */
    fun serialize(): AnalyticsEvent {
        return AnalyticsEvent(AnalyticsEvent.Type.SCREEN, screenName, data)
    }

    object SplashActivity: MonitoringScreen(Screen.ACTIVITY_SPLASH)

    object PersonalActivity: MonitoringScreen(Screen.ACTIVITY_PERSONAL)
    object ManageAlertsActivity: MonitoringScreen(Screen.ACTIVITY_MANAGE_ALERTS)
    object StartPersonalFragment: MonitoringScreen(Screen.FRAGMENT_START_PERSONAL)
    object PersonalLeagueFragment: MonitoringScreen(Screen.FRAGMENT_LEAGUE_PERSONAL)
    object PersonalTeamFragment: MonitoringScreen(Screen.FRAGMENT_TEAM_PERSONAL)
    object PersonalNotificationFragment: MonitoringScreen(Screen.FRAGMENT_NOTIFICATION_PERSONAL)
    object FinishPersonalFragment: MonitoringScreen(Screen.FRAGMENT_FINISH_PERSONAL)

    object HomeActivity: MonitoringScreen(Screen.ACTIVITY_HOME)
    object HomeCompositeFragment: MonitoringScreen(Screen.FRAGMENT_HOME_COMPOSITE)
    object HomeTeamFragment: MonitoringScreen(Screen.FRAGMENT_HOME_TEAMS)
    object LeagueActivity: MonitoringScreen(Screen.ACTIVITY_LEAGUE)

    object HomeVideosFragment: MonitoringScreen(Screen.FRAGMENT_HOME_VIDEOS)

    /**
     * Reported as screen_NewHomeFragment; the constant's trailing underscore does not reach the
     * name.
     */
    object NewHomeFragment: MonitoringScreen(Screen.FRAGMENT_NEW_HOME_)
    object PersonalHomeFragment: MonitoringScreen(Screen.FRAGMENT_PERSONAL_HOME)
    object ReplayVideoFragment: MonitoringScreen(Screen.FRAGMENT_REPLAY_VIDEO)
    object SportHomeFragment: MonitoringScreen(Screen.FRAGMENT_SPORT_HOME)
    object SportVideoListFragment: MonitoringScreen(Screen.FRAGMENT_SPORT_VIDEO_LIST)

    object NewsDetailActivity: MonitoringScreen(Screen.ACTIVITY_NEWS_DETAIL)
    /**
     * Reports as screen_TabletNewsDetailActivity, since the name follows the Screen id rather than
     * this object's name.
     */
    object NewsDetailTabletActivity: MonitoringScreen(Screen.ACTIVITY_TABLET_NEWS_DETAIL)
    object NewsDetailFragment: MonitoringScreen(Screen.FRAGMENT_NEWS_DETAIL)

    object VideoDetailActivity: MonitoringScreen(Screen.ACTIVITY_VIDEO_DETAIL)
    /**
     * FRAGMENT_VIEW_DETAIL has id VideoDetailFragment, giving screen_VideoDetailFragment.
     */
    object VideoDetailFragment: MonitoringScreen(Screen.FRAGMENT_VIEW_DETAIL)

    object PhotosDetailActivity: MonitoringScreen(Screen.ACTIVITY_PHOTO_DETAIL)
    object PhotoFragment: MonitoringScreen(Screen.FRAGMENT_PHOTO)
    object SportGalleryListFragment: MonitoringScreen(Screen.FRAGMENT_SPORT_GALLEY)
    object AlbumGalleryActivity: MonitoringScreen(Screen.ACTIVITY_ALBUM_GALLERY)

    /**
     * Results and standings objects are named ...Screen but report the Screen id, here
     * screen_FootballResultsFragment.
     */
    object FootballResultsScreen: MonitoringScreen(Screen.FRAGMENT_FOOTBALL_RESULTS)
    object FootballStandingsScreen: MonitoringScreen(Screen.FRAGMENT_FOOTBALL_STANDINGS)

    /**
     * Reports screen_ResultsBasketFragment and, for standings, screen_StandingsBasketListFragment.
     */
    object BasketballResultScreen: MonitoringScreen(Screen.FRAGMENT_BASKETBALL_RESULTS)
    object BasketballStandingsScreen: MonitoringScreen(Screen.FRAGMENT_BASKETBALL_STANDINGS)

    object HandballResultScreen: MonitoringScreen(Screen.FRAGMENT_HANDBALL_RESULTS)
    object HandballStandingsScreen: MonitoringScreen(Screen.FRAGMENT_HANDBALL_STANDINGS)

    object MotorsportsResultScreen: MonitoringScreen(Screen.FRAGMENT_MOTORSPORTS_RESULTS)
    object MotorsportsStandingsScreen: MonitoringScreen(Screen.FRAGMENT_MOTORSPORTS_STANDINGS)

    /**
     * Rugby standings report screen_StandingsRugbyCupFragment.
     */
    object RugbyResultScreen: MonitoringScreen(Screen.FRAGMENT_RUGBY_RESULTS)
    object RugbyStandingsScreen: MonitoringScreen(Screen.FRAGMENT_RUGBY_STANDINGS)

    object TennisResultScreen: MonitoringScreen(Screen.FRAGMENT_TENNIS_RESULTS)
    /**
     * Reports screen_PhoneStandingsTennisFragment.
     */
    object TennisStandingsScreen: MonitoringScreen(Screen.FRAGMENT_TENNIS_STANDINGS)

    /**
     * Reports screen_PhoneMatchCenterActivity.
     */
    object MatchCenterScreen: MonitoringScreen(Screen.ACTIVITY_MATCH_CENTER)
}
