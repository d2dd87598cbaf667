/*
 * Holds one team's averages, split into overall, home and away stat groups. Each group is parsed
 * as a PreviewTeamStats with its own type-keyed map, and MatchPreview picks an entry by comparing
 * its team id.
 */
package com.galvimex.models.opta.f2;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class PreviewAvgStats implements Serializable {

    @Attribute(name = "uID", required = false)
    private String teamId;

    @Element(name = "Overall", required = false)
    private PreviewTeamStats overallStats;

    @Element(name = "Home", required = false)
    private PreviewTeamStats homeStats;

    @Element(name = "Away", required = false)
    private PreviewTeamStats awayStats;

    /**
     * The id passes through SportsUtils.extractId so that it can be compared with the match's home
     * and away ids, which get the same treatment.
     */
    @SuppressWarnings("unused")
    @Commit
    protected void commit() {
        teamId = SportsUtils.extractId(teamId);
    }

    public String getTeamId() {
        return teamId;
    }

    public PreviewTeamStats getOverallStats() {
        return overallStats;
    }

    public PreviewTeamStats getHomeStats() {
        return homeStats;
    }

    public PreviewTeamStats getAwayStats() {
        return awayStats;
    }
}
