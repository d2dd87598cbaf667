/*
 * Adds match-time state on top of Person that the XML never fills: a growing list of highlights,
 * links to the players swapped on and off, and a substitution time string kept for display.
 * Subclasses decide isSubstitute and the short name.
 */
package com.galvimex.models.opta.f15;

import java.util.ArrayList;
import java.util.List;

public abstract class FootballPlayer extends Person {

    /**
     * Created empty, so addHighLight and getHighlights never see null; getHighlights returns this
     * same list, not a copy.
     */
    private List<Highlight> highlightList = new ArrayList<>();
    private FootballPlayer subOff;
    private FootballPlayer subOn;

    private String subTime;

    public void addHighLight(final Highlight event) {
        highlightList.add(event);
    }

    public abstract boolean isSubstitute();

    public String getDisplaySubTime() {
        return subTime;
    }

    public List<Highlight> getHighlights() {
        return highlightList;
    }

    public FootballPlayer getSubOffPlayer() {
        return subOff;
    }

    public FootballPlayer getSubOnPlayer() {
        return subOn;
    }

    public void setDisplaySubTime(final String subTime) {
        this.subTime = subTime;
    }

    public void setSubOffPlayer(final FootballPlayer player) {
        subOff = player;
    }

    public void setSubOnPlayer(final FootballPlayer player) {
        subOn = player;
    }


    @Override
    public abstract String getShortName();
}
