/*
 * Reads one Opta match from XML and, once Simple XML calls commit, derives what the Match getters
 * need: ids passed through SportsUtils.extractId, home and away TeamData picked by side, leg and
 * venue ids from MatchInfo, the period, and a kick-off time in epoch milliseconds. Getters then
 * combine these parsed values with ones callers set afterwards, such as Team objects, team names
 * and scores, which take precedence where present. Dates are parsed with per-thread
 * SimpleDateFormat instances, since that class keeps mutable state, and commit sets their time
 * zone before every parse.
 */
package com.galvimex.models.opta;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galvimex.utils.SportsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class MatchData extends BaseMatchOpta {

  /**
   * Full date-and-time pattern; tried before the date-only one.
   */
  private static final ThreadLocal<SimpleDateFormat> FORMATTER = new ThreadLocal<SimpleDateFormat>() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
  };

  private static final ThreadLocal<SimpleDateFormat> FORMATTER_F2 = new ThreadLocal<SimpleDateFormat>() {
    @Override
    protected SimpleDateFormat initialValue() {
      return new SimpleDateFormat("yyyy-MM-dd");
    }
  };

  /**
   * Order matters: the date-only pattern would also accept the start of a full timestamp and drop
   * its time, so the longer pattern goes first.
   */
  private static final List<ThreadLocal<SimpleDateFormat>> FORMATTERS = Arrays.asList(FORMATTER,
      FORMATTER_F2);

  /**
   * Inline TeamData entries; getTeamDataBySide picks the home and away ones from this list.
   */
  @ElementList(entry = "TeamData", inline = true, required = false)
  private List<TeamData> teamDatas;

  /*Optional*/
  @Attribute(name = "uID", required = false)
  private String idF1;

  /*Optional*/
  @Attribute(name = "Id", required = false)
  private String idF2;

  @Attribute(name = "CompetitionId", required = false)
  private String competitionId;

  @Attribute(name = "SeasonId", required = false)
  private String seasonId;

  @Element(name = "MatchInfo", required = false)
  private MatchInfo matchInfo;

  /**
   * Kick-off in epoch milliseconds; 0 means the date could not be parsed.
   */
  private long date;

  private TeamData homeTeamData;
  private TeamData awayTeamData;

  private Team homeTeam;
  private Team awayTeam;
  private Integer homeScore;
  private Integer awayScore;

  private String homeTeamName;
  private String awayTeamName;

  private String id;

  private String firstLegId;
  private String legWinner;
  private String matchWinner;
  private String venueId;

  private TeamData getTeamDataBySide(String side) {
    if (teamDatas != null) {
      for (TeamData teamData : teamDatas) {
        // Exact, case-sensitive side match, so only "Home" and "Away" as written are found; with
        // more than one entry per side the first wins.
        if (TextUtils.equals(teamData.getSide(), side)) {
          return teamData;
        }
      }
    }

    return null;
  }

  private long parseDate(final String dateString) {
    // Tries each pattern in FORMATTERS order and returns the first successful parse; if every
    // pattern throws ParseException the result is 0.
    for (ThreadLocal<SimpleDateFormat> formatter : FORMATTERS) {
      try {
        return formatter.get().parse(dateString).getTime();
      } catch (ParseException e) {
        continue;
      }
    }

    return 0;
  }

  @Commit
  protected void commit() {
    idF1 = SportsUtils.extractId(idF1);
    idF2 = SportsUtils.extractId(idF2);

    homeTeamData = getTeamDataBySide("Home");
    awayTeamData = getTeamDataBySide("Away");

    if (matchInfo != null) {
      firstLegId = SportsUtils.extractId(matchInfo.getFirstLegId());
      legWinner = SportsUtils.extractId(matchInfo.getLegWinner());
      matchWinner = SportsUtils.extractId(matchInfo.getMatchWinner());
      venueId = SportsUtils.extractId(matchInfo.getVenueId());
    }

    // Empty or null ids leave the values already held by Match unchanged.
    if (!TextUtils.isEmpty(competitionId)) {
      setCompetitionId(SportsUtils.extractId(competitionId));
    }

    if (!TextUtils.isEmpty(seasonId)) {
      setSeasonId(SportsUtils.extractId(seasonId));
    }

    if (matchInfo != null) {
      setPeriod(matchInfo.getPeriod());

      final String rawDate = matchInfo.getDate();
      final String timeZone = matchInfo.getTimeZone();

      // The zone is set on the calling thread's formatters, so this must come before parseDate and
      // is reset on every commit; without a TZ element "GMT+1" is used.
      if (timeZone != null) {
        FORMATTER.get().setTimeZone(TimeZone.getTimeZone(timeZone));
        FORMATTER_F2.get().setTimeZone(TimeZone.getTimeZone(timeZone));
      } else {
        FORMATTER.get().setTimeZone(TimeZone.getTimeZone("GMT+1"));
        FORMATTER_F2.get().setTimeZone(TimeZone.getTimeZone("GMT+1"));
      }

      date = parseDate(rawDate);

      // With date left at 0, getStatus in the base class treats the match as post-match when no
      // period is set, because 0 lies more than two hours in the past.
      if (date == 0) {
        Log.e("H2HMatchOpta", "Can't parse date: " + rawDate);
      }
    }
  }

  @Override
  public int getAwayPenaltyScore() {
    return (awayTeamData != null) ? awayTeamData.getPenaltyScore() : 0;
  }

  @Override
  public int getAwayPenaltyShootout() {
    return (awayTeamData != null) ? awayTeamData.getPenaltyShootout() : 0;
  }

  public TeamData getAwayTeam() {
    return awayTeamData;
  }

  @Override
  public String getAwayTeamId() {
    return (awayTeamData != null && awayTeamData.getTeamId() != null) ? awayTeamData.getTeamId()
        : null;
  }

  @Override
  public String getAwayTeamName() {
    // A Team given through setAwayTeam with a name wins over the plain name from setAwayTeamName.
    return (awayTeam != null && awayTeam.getName() != null) ? awayTeam.getName() : awayTeamName;
  }

  @Override
  public int getAwayTeamScore() {
    // A score set through setAwayScore wins over the parsed TeamData score; with neither, the
    // result is 0.
    return (awayScore != null) ? awayScore : (awayTeamData != null) ? awayTeamData.getScore() : 0;
  }

  @NonNull
  @Override
  public String getCity() {
    if (getStats() != null) {
      for (Stat stat : getStats()) {
        if ("City".equalsIgnoreCase(stat.getType())) {
          return stat.getValue();
        }
      }
    }
    // Unlike getVenueName, a missing City stat gives an empty string rather than null.
    return "";
  }

  @Override
  public long getDate() {
    return date;
  }

  public String getFirstLegId() {
    return firstLegId;
  }

  @Override
  public int getGameWeek() {
    return matchInfo.getMatchDay();
  }

  @Override
  public int getHomePenaltyScore() {
    return (homeTeamData != null) ? homeTeamData.getPenaltyScore() : 0;
  }

  @Override
  public int getHomePenaltyShootout() {
    return (homeTeamData != null) ? homeTeamData.getPenaltyShootout() : 0;
  }

  public TeamData getHomeTeam() {
    return homeTeamData;
  }

  @Override
  public String getHomeTeamId() {
    return (homeTeamData != null && homeTeamData.getTeamId() != null) ? homeTeamData.getTeamId()
        : null;
  }

  @Override
  public String getHomeTeamName() {
    return (homeTeam != null && homeTeam.getName() != null) ? homeTeam.getName() : homeTeamName;
  }

  @Override
  public int getHomeTeamScore() {
    return (homeScore != null) ? homeScore : (homeTeamData != null) ? homeTeamData.getScore() : 0;
  }

  @Override
  public String getId() {
    // Prefers the "Id" attribute, then "uID", then a value given through setId.
    if (idF2 != null) {
      return idF2;
    } else if (idF1 != null) {
      return idF1;
    } else {
      return id;
    }
  }

  public String getLegWinner() {
    return legWinner;
  }

  public MatchInfo getMatchInfo() {
    return matchInfo;
  }

  public String getMatchWinner() {
    return matchWinner;
  }

  @Override
  public String getRoundName() {
    // The round name here is the MatchInfo RoundType attribute, not a separate name element.
    return (matchInfo != null) ? matchInfo.getRoundType() : null;
  }

  @Override
  public String getRoundNumber() {
    return (matchInfo != null) ? matchInfo.getRoundNumber() : null;
  }

  public String getVenueId() {
    return venueId;
  }

  @Override
  public String getVenueName() {
    if (getStats() != null) {
      for (Stat stat : getStats()) {
        if ("Venue".equalsIgnoreCase(stat.getType())) {
          return stat.getValue();
        }
      }
    }
    return null;
  }

  public void setAwayScore(int score) {
    this.awayScore = score;
  }

  public void setAwayTeam(Team awayTeam) {
    this.awayTeam = awayTeam;
  }

  public void setAwayTeamName(String awayTeamName) {
    this.awayTeamName = awayTeamName;
  }

  public void setHomeScore(int homeScore) {
    this.homeScore = homeScore;
  }

  public void setHomeTeam(Team team) {
    this.homeTeam = team;
  }

  public void setHomeTeamName(String homeTeamName) {
    this.homeTeamName = homeTeamName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setVenueId(String venueId) {
    this.venueId = venueId;
  }
}
