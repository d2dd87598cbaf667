/*
 * Holds the MatchInfo element of a match, mapping its attributes and the Date and TZ child
 * elements to fields, with one rewrite of the time zone code when it is read.
 */
package com.galvimex.models.opta;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MatchInfo implements Serializable {

  @Attribute(name = "Period", required = false)
  private String period;

  @Attribute(name = "GroupName", required = false)
  private String groupName;

  /**
   * Kept as raw text; MatchData parses it with its own date patterns.
   */
  @Element(name = "Date", required = false)
  private String date;

  @Element(name = "TZ", required = false)
  private String timeZone;

  /**
   * An int, so it reads 0 when the attribute is absent.
   */
  @Attribute(name = "MatchDay", required = false)
  private int matchDay;

  @Attribute(name = "MatchType", required = false)
  private String matchType;

  @Attribute(name = "FirstLegId", required = false)
  private String firstLegId;

  @Attribute(name = "MatchWinner", required = false)
  private String matchWinner;

  @Attribute(name = "LegWinner", required = false)
  private String legWinner;

  @Attribute(name = "RoundNumber", required = false)
  private String roundNumber;

  @Attribute(name = "RoundType", required = false)
  private String roundType;

  @Attribute(name = "Venue_id", required = false)
  private String venueId;

  @Attribute(name = "Venue", required = false)
  private String venueName;

  private static final String TIME_ZONE_BST = "BST";

  public String getDate() {
    return date;
  }

  public String getFirstLegId() {
    return firstLegId;
  }

  public String getGroupName() {
    return groupName;
  }

  public String getLegWinner() {
    return legWinner;
  }

  public int getMatchDay() {
    return matchDay;
  }

  public String getMatchType() {
    return matchType;
  }

  public String getMatchWinner() {
    return matchWinner;
  }

  public String getPeriod() {
    return period;
  }

  public String getRoundNumber() {
    return roundNumber;
  }

  public String getRoundType() {
    return roundType;
  }

  public String getTimeZone() {
    // A "BST" code, in any letter case, becomes "GMT+1" so that TimeZone.getTimeZone in MatchData
    // receives a GMT-offset zone ID; any other value, including null, passes through unchanged.
    if (TIME_ZONE_BST.equalsIgnoreCase(timeZone)) {
      return "GMT+1";
    }
    return timeZone;
  }

  public String getVenueId() {
    return venueId;
  }

  public String getVenueName() {
    return venueName;
  }
}
