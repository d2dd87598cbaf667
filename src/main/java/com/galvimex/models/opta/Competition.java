/*
 * Holds a competition read from XML, with its id passed through SportsUtils.extractId after
 * parsing, round details delegated to Round, and season details looked up among its Stat entries
 * by type name.
 */
package com.galvimex.models.opta;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class Competition implements Serializable {

  @Attribute(name = "uID", required = false)
  private String id;

  @Element(name = "Name", required = false)
  private String name;

  @Element(name = "Round", required = false)
  private Round round;

  @ElementList(entry = "Stat", inline = true, required = false)
  private List<Stat> stats;

  /**
   * Simple XML calls this after all fields are read, so id is already populated when extractId
   * runs.
   */
  @Commit
  private void commit() {
    id = SportsUtils.extractId(id);
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getRoundName() {
    return round != null ? round.getRoundName() : null;
  }

  public String getRoundNumber() {
    // Uses the round's Name id when present, otherwise its RoundNumber text; null without a Round
    // element.
    return round != null ? round.getRoundId() : null;
  }

  public String getSeasonId() {
    // Stays null when there are no stats or none has type "season_id" in any letter case; the
    // first match wins.
    String seasonId = null;

    if (stats != null) {
      for (Stat stat : stats) {
        if ("season_id".equalsIgnoreCase(stat.getType())) {
          seasonId = stat.getValue();
          break;
        }
      }
    }

    return seasonId;
  }

  public String getSeasonName() {
    String seasonName = null;

    if (stats != null) {
      for (Stat stat : stats) {
        if ("season_name".equalsIgnoreCase(stat.getType())) {
          seasonName = stat.getValue();
          break;
        }
      }
    }

    return seasonName;
  }

  /**
   * Same case-insensitive first-match lookup as getSeasonId, for any stat type.
   */
  public Stat getStatByName(String name) {
    if (stats != null) {
      for (Stat stat : stats) {
        if (stat.getType().equalsIgnoreCase(name)) {
          return stat;
        }
      }
    }

    return null;
  }

  public List<Stat> getStats() {
    return stats;
  }
}
