/*
 * Pairs a TeamRef attribute with its Standing element and, on the document's commit, gives that
 * standing its Team and round.
 */
package com.galvimex.models.opta.f3;

import com.galvimex.models.opta.Round;
import com.galvimex.models.opta.Team;
import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class TeamRecord implements Serializable {

    @Element(name = "Standing", required = false)
    private F3Standing standing;

    @Attribute(name = "TeamRef", required = false)
    private String teamId;

    /**
     * TeamRef goes through SportsUtils.extractId before the lookup and must then equal a Team id
     * key, or the standing gets a null team; nothing happens without Standing or TeamRef.
     */
    public void commitFromParent(Map<String, Team> teamMap, Round round) {
        if (standing != null && teamId != null) {
            standing.commitFromParent(teamMap.get(SportsUtils.extractId(teamId)), round);
        }
    }

    public F3Standing getStanding() {
        return standing;
    }
}
