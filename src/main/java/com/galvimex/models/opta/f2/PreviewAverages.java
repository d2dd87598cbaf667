/*
 * Holds the per-team average stats from an Averages element, one entry per Team child.
 */
package com.galvimex.models.opta.f2;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class PreviewAverages implements Serializable {

    @ElementList(entry = "Team", inline = true, required = false)
    private List<PreviewAvgStats> teams;

    /**
     * Never null: an element with no Team children yields an empty list.
     */
    public List<com.galvimex.models.opta.f2.PreviewAvgStats> getTeams() {
        return teams != null ? teams : Collections.<PreviewAvgStats>emptyList();
    }
}
