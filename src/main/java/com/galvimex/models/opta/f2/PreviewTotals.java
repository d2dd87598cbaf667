/*
 * Holds the per-team stat totals from a Totals element, one PreviewTeamStats per Team child.
 */
package com.galvimex.models.opta.f2;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
class PreviewTotals implements Serializable {

    @ElementList(entry = "Team", inline = true, required = false)
    private List<PreviewTeamStats> teams;

    /**
     * Never null; with no Team children it returns an empty list.
     */
    public List<com.galvimex.models.opta.f2.PreviewTeamStats> getTeams() {
        return teams != null ? teams : Collections.<PreviewTeamStats>emptyList();
    }
}
