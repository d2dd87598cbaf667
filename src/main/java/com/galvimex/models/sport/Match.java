/*
 * Base for a match from any data feed. Subclasses supply teams, scores, players, timing and status
 * through the abstract getters. Competition, season, logo base and tint values are held here and
 * set by callers. The status helpers and logo paths are built on those abstract getters, and the
 * two comparators order matches by getDate.
 */
package com.galvimex.models.sport;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public abstract class Match implements Serializable
{
    private String clubLogosUrl;
    private String competitionId;
    private String competitionName;
    private String seasonId;
    private int tintColor;

    private String competitionGsm;
    public String getCompetitionGsm() {
        return competitionGsm;
    }

    /**
     * Puts the latest date first; comparing the values instead of subtracting them keeps a long
     * overflow from flipping the sign.
     */
    public static final Comparator<Match> DATE_COMPARATOR_DESC = new Comparator<Match>()
    {
        @Override
        public int compare(final Match lhs, final Match rhs)
        {
            final long m1 = lhs.getDate();
            final long m2 = rhs.getDate();
            return m1 < m2 ? 1 : m1 == m2 ? 0 : -1;
        }
    };

    /**
     * Puts the earliest date first; equal dates compare as 0, so a stable sort keeps their input
     * order.
     */
    public static final Comparator<Match> DATE_COMPARATOR_ASC = new Comparator<Match>()
    {
        @Override
        public int compare(final Match lhs, final Match rhs)
        {
            final long m1 = lhs.getDate();
            final long m2 = rhs.getDate();
            return m1 < m2 ? -1 : m1 == m2 ? 0 : 1;
        }
    };

    public enum Status
    {
        PREMATCH,
        LIVE,
        POSTMATCH,
        POSTPONED,
        ABANDONED,
    }

    public enum LivePeriod
    {
        FIRST_HALF,
        SECOND_HALF,
        HALF_TIME,
        EXTRA_FIRST_HALF,
        EXTRA_SECOND_HALF,
        EXTRA_HALF_TIME,
        SHOOT_OUT,
        FULL_TIME90, FULL_TIME_PENS, PRE_MATCH, FULL_TIME;
    }

    public String getAwayTeamLogo()
    {
        // Appends the team id and ".png" to the base, so base "logos/" and id "t7" give
        // "logos/t7.png"; a null base yields a string starting with "null".
        return clubLogosUrl + getAwayTeamId() + ".png";
    }

    public String getClubLogosUrl()
    {
        return clubLogosUrl;
    }

    public String getCompetitionId()
    {
        return competitionId;
    }

    public String getCompetitionName()
    {
        return competitionName;
    }

    public String getHomeTeamLogo()
    {
        return clubLogosUrl + getHomeTeamId() + ".png";
    }

    /**
     * Each status helper compares getStatus with one constant, so at most one of them is true, and
     * a null status makes all of them false.
     */
    public boolean isAbandoned()
    {
        return getStatus() == Status.ABANDONED;
    }

    public boolean isFinished()
    {
        return getStatus() == Status.POSTMATCH;
    }

    public boolean isLive()
    {
        return getStatus() == Status.LIVE;
    }

    public boolean isPostponed()
    {
        return getStatus() == Status.POSTPONED;
    }

    public boolean isPreMatch()
    {
        return getStatus() == Status.PREMATCH;
    }

    public abstract int getAwayPenaltyScore();
    public abstract int getAwayPenaltyShootout();
    public abstract List<Player> getAwayPlayers();
    public abstract String getAwayTeamId();
    public abstract String getAwayTeamName();
    public abstract int getAwayTeamScore();
    public abstract String getCity();
    public abstract long getDate();
    public abstract String getDisplayTime();
    public abstract int getGameWeek();
    public abstract int getHomePenaltyScore();
    public abstract int getHomePenaltyShootout();
    public abstract List<Player> getHomePlayers();
    public abstract String getHomeTeamId();
    public abstract String getHomeTeamName();
    public abstract int getHomeTeamScore();
    public abstract String getId();
    public abstract LivePeriod getLivePeriod();
    public abstract String getRoundName();
    public abstract String getRoundNumber();
    public abstract Status getStatus();
    public abstract int getTime();
    public abstract String getVenueName();

    public String getSeasonId() {
        return seasonId;
    }

    public void setClubLogosUrl(final String clubLogosUrl)
    {
        this.clubLogosUrl = clubLogosUrl;
    }

    public void setCompetitionId(final String competitionId)
    {
        this.competitionId = competitionId;
    }

    public void setCompetitionName(final String competitionName)
    {
        this.competitionName = competitionName;
    }

    public void setSeasonId(final String seasonId)
    {
        this.seasonId = seasonId;
    }

    public void setTintColor(final int tintColor) { this.tintColor = tintColor; }
    public int getTintColor() { return tintColor; }
}
