/*
 * Adapts an Opta match read from XML to the app's generic Match by deriving status, live period
 * and elapsed minutes from a period string and a list of name/value Stat entries. The period is
 * not read from XML here; subclasses fill it through setPeriod, and both getStatus and
 * getLivePeriod read that same field. The match minute comes from the stat typed "match_time", and
 * mergeStats lets later feeds replace stats in place. Player lists are always empty.
 */
package com.galvimex.models.opta;

import androidx.annotation.Nullable;

import com.galvimex.models.sport.Match;
import com.galvimex.models.sport.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public abstract class BaseMatchOpta extends Match {

  /**
   * Filled from repeated inline Stat elements; stays null when the XML has none, so every reader
   * checks for null before looping.
   */
  @ElementList(entry = "Stat", inline = true, required = false)
  @Nullable
  private List<Stat> stats;

  private String period;

  @Override
  public List<Player> getAwayPlayers() {
    return Collections.emptyList();
  }

  @Override
  public String getDisplayTime() {
    // getTime returns -1 when no minute is known, which yields an empty string; a minute of 67
    // shows as "67'".
    return (getTime() != -1) ? (getTime() + "'") : "";
  }

  @Override
  public List<Player> getHomePlayers() {
    return Collections.emptyList();
  }

  @Nullable
  @Override
  public LivePeriod getLivePeriod() {
    // A null period, or any value not listed below, gives null.
    if (period != null) {
      switch (period) {
        case OptaLivePeriod.PRE_MATCH:
          return LivePeriod.PRE_MATCH;
        case OptaLivePeriod.FIRST_HALF:
          return LivePeriod.FIRST_HALF;
        case OptaLivePeriod.HALF_TIME:
          return LivePeriod.HALF_TIME;
        case OptaLivePeriod.SECOND_HALF:
          return LivePeriod.SECOND_HALF;
        case OptaLivePeriod.EXTRA_FIRST_HALF:
          return LivePeriod.EXTRA_FIRST_HALF;
        case OptaLivePeriod.EXTRA_HALF_TIME:
          return LivePeriod.EXTRA_HALF_TIME;
        case OptaLivePeriod.EXTRA_SECOND_HALF:
          return LivePeriod.EXTRA_SECOND_HALF;
        case OptaLivePeriod.FULL_TIME_90:
          return LivePeriod.FULL_TIME90;
        case OptaLivePeriod.FULL_TIME:
          return LivePeriod.FULL_TIME;
        case OptaLivePeriod.SHOOT_OUT:
          return LivePeriod.SHOOT_OUT;
        case OptaLivePeriod.FULL_TIME_PENS:
          return LivePeriod.FULL_TIME_PENS;
      }
    }

    return null;
  }

  public String getPeriod() {
    return period;
  }

  @Nullable
  public Stat getStatByName(@Nullable String type) {
    // Returns the first stat whose type matches ignoring case, so with duplicate types the earlier
    // entry wins.
    if (stats != null) {
      for (Stat stat : stats) {
        if (stat.getType().equalsIgnoreCase(type)) {
          return stat;
        }
      }
    }
    return null;
  }

  @Nullable
  public List<Stat> getStats() {
    return stats;
  }

  @Override
  public Status getStatus() {
    if (period != null) {
      // Only five values map to a specific status; "FullTime" ends as POSTMATCH, while live-period
      // values such as "FirstHalf" fall through to the LIVE default below.
      switch (period) {
        case OptaStatus.PERIOD_PREMATCH:
          return Status.PREMATCH;
        case OptaStatus.PERIOD_FULLTIME:
          return Status.POSTMATCH;
        case OptaStatus.PERIOD_LIVE:
          return Status.LIVE;
        case OptaStatus.PERIOD_POSTPONED:
          return Status.POSTPONED;
        case OptaStatus.PERIOD_ABANDONED:
          return Status.ABANDONED;
      }
      return Status.LIVE;
    }

    // Without a period the status is guessed from the kick-off time: with now at 18:00, a 15:30
    // start is more than two hours back and counts as post-match, a 17:00 start counts as live,
    // and a later start as pre-match.
    if (getDate() < System.currentTimeMillis() - TimeUnit.HOURS.toMillis(2)) {
      return Status.POSTMATCH;
    } else if (getDate() < System.currentTimeMillis()) {
      return Status.LIVE;
    }

    return Status.PREMATCH;
  }

  @Override
  public int getTime() {
    Stat stat = getStatByName("match_time");

    // The stat value is parsed as an integer, so "67" gives 67.
    return (stat != null) ? Integer.valueOf(stat.getValue()) : -1;
  }

  public void mergeStats(List<Stat> newStats) {
    if (newStats != null) {
      if (stats == null) {
        stats = new ArrayList<>();
      }

      // Removing entries equal (by Stat.equals) to the incoming ones before appending keeps a
      // single copy per stat, with refreshed entries moved to the end of the list.
      stats.removeAll(newStats);
      stats.addAll(newStats);
    }
  }

  public void setPeriod(String status) {
    this.period = status;
  }

  /**
   * Raw period values that getStatus recognises.
   */
  public static final class OptaStatus {

    public static final String PERIOD_PREMATCH = "PreMatch";
    public static final String PERIOD_LIVE = "Live";
    public static final String PERIOD_FULLTIME = "FullTime";
    public static final String PERIOD_POSTPONED = "Postponed";
    public static final String PERIOD_ABANDONED = "Abandoned";
  }

  /**
   * Raw period values that getLivePeriod maps one-to-one onto LivePeriod constants.
   */
  public static final class OptaLivePeriod {

    public static final String PRE_MATCH = "PreMatch";
    public static final String FIRST_HALF = "FirstHalf";
    public static final String HALF_TIME = "HalfTime";
    public static final String SECOND_HALF = "SecondHalf";
    public static final String FULL_TIME_90 = "FullTime90";
    public static final String FULL_TIME = "FullTime";
    public static final String FULL_TIME_PENS = "FullTimePens";
    public static final String EXTRA_FIRST_HALF = "ExtraFirstHalf";
    public static final String EXTRA_HALF_TIME = "ExtraHalfTime";
    public static final String EXTRA_SECOND_HALF = "ExtraSecondHalf";
    public static final String SHOOT_OUT = "ShootOut";
  }
}
