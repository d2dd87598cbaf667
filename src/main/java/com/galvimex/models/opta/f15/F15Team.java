/*
 * Maps one F15 Team element: the uID attribute, the Country and Name child texts and the inline
 * Player elements. commitFromParent has to run after reading, as the feed root does, so that each
 * player learns its team and builds its stats.
 */
package com.galvimex.models.opta.f15;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * POJO for F15 {@link F15Team}.
 */
@Root(strict = false)
public class F15Team implements Serializable {

    @Attribute(name = "uID", required = false)
    private String teamId;

    @Element(name = "Country", required = false)
    private String country;

    @Element(name = "Name", required = false)
    private String name;

    @ElementList(entry = "Player", inline = true, required = false)
    private List<PlayerOpta> players;

    /**
     * Goes through getPlayers, so a team with no Player elements does nothing instead of
     * dereferencing null.
     */
    public void commitFromParent() {
        for (PlayerOpta player : getPlayers()) {
            player.commitFromParent(this);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Linear search comparing each player's getId, which falls back to PlayerRef. Returns null
     * when there are no players or none match; the first match wins when ids repeat.
     */
    public PlayerOpta getPlayerById(String playerId) {
        if (players != null && players.size() > 0) {
            for (final PlayerOpta player : players) {
                if (player.getId().equals(playerId)) {
                    return player;
                }
            }
        }
        return null;
    }

    public List<PlayerOpta> getPlayers() {
        if (null != players) return players;
        return Collections.emptyList();
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * @param name The name of team.
     */
    public void setName(String name) {
        this.name = name;
    }

}
