/*
 * Root of an F15 SoccerFeed document. After Simple XML reads it, commit walks every team so that
 * each player gets its team id and a stats object. getPlayers gathers the players of all teams
 * into one fresh list.
 */
package com.galvimex.models.opta.f15;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * POJO for F15 {@link F15SoccerFeed}.
 */
@Root(name = "SoccerFeed", strict = false)
public class F15SoccerFeed {

    @Element(name = "SoccerDocument", required = false)
    private SoccerDocument soccerDocument;

    @Commit
    private void commit() {
        if (soccerDocument != null && soccerDocument.getTeams() != null) {
            for (F15Team team : soccerDocument.getTeams()) {
                team.commitFromParent();
            }
        }
    }

    public List<PlayerOpta> getPlayers() {
        List<PlayerOpta> fullPlayers = new ArrayList<>();
        // A new list is built on each call, so adding to or removing from it leaves the teams' own
        // lists unchanged.
        if (soccerDocument != null && soccerDocument.getTeams() != null) {
            for (F15Team team : soccerDocument.getTeams()) {
                fullPlayers.addAll(team.getPlayers());
            }
        }
        return fullPlayers;
    }

}
