/*
 * Holds one team's stats for the preview, looked up by stat type once parsing is done.
 */
package com.galvimex.models.opta.f2;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

public class PreviewTeamStats implements Serializable {

    @Attribute(name = "uID", required = false)
    private String teamId;

    @ElementList(entry = "Stat", inline = true, required = false)
    private List<PreviewStat> stats;

    private Map<String, PreviewStat> statsMap;

    private static final ThreadLocal<SimpleDateFormat> FORMATTER = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Builds the type-keyed map from the parsed list. A repeated Type keeps the later stat, and a
     * missing Stat list gives an empty map.
     */
    @SuppressWarnings("unused")
    @Commit
    protected void commit() {
        teamId = SportsUtils.extractId(teamId);
        statsMap = new HashMap<>();
        if (stats != null) {
            for (PreviewStat stat : stats) {

                statsMap.put(stat.getType(), stat);
            }
        }

        // after parsing, stats are only kept in the map keyed by type
        stats = Collections.emptyList();
    }

    /**
     * Returns null for a type not present. Requires commit to have run, since statsMap is created
     * there.
     */
    public PreviewStat getStatByType(String type) {
        return statsMap.get(type);
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * Empty after commit, because the stats were moved into the map.
     */
    public List<com.galvimex.models.opta.f2.PreviewStat> getStats() {
        return stats;
    }
}
