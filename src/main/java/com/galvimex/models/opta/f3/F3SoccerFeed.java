/*
 * Root SoccerFeed element and entry point for standings data. Each getter walks down to the
 * document or competition and returns an empty list when a level is absent, so callers get no
 * null.
 */
package com.galvimex.models.opta.f3;

import androidx.annotation.NonNull;

import com.galvimex.models.opta.Team;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SoccerFeed", strict = false)
public class F3SoccerFeed {

    @Element(name = "SoccerDocument", required = false)
    private F3SoccerDocument soccerDocument;

    @NonNull
    public List<F3Standing> getStandings() {
        if (soccerDocument != null) {
            return soccerDocument.getStandings();
        }
        return Collections.emptyList();
    }

    /**
     * Returns the competition's own list of groups, not a copy, so changes to that list alter the
     * parsed feed.
     */
    @NonNull
    public List<TeamStanding> getTeamStanding() {
        if (soccerDocument != null && soccerDocument.getF3Competition() != null) {
            List<TeamStanding> groupStandings = soccerDocument.getF3Competition().getGroupStandings();
            if (groupStandings != null) {
                return groupStandings;
            }
        }
        return Collections.emptyList();
    }

    @NonNull
    public List<Team> getTeams() {
        if (soccerDocument != null) {
            return soccerDocument.getTeams();
        }
        return Collections.emptyList();
    }
}
