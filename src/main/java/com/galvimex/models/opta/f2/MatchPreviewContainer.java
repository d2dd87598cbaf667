/*
 * Top-level preview element that holds the match and the entity list of team ids and names. Its
 * commit, which Simple calls after both children are parsed, joins the two by id.
 */
package com.galvimex.models.opta.f2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class MatchPreviewContainer {

    @Element(name = "Match", required = false)
    private MatchPreview match;

    @Element(name = "Entities", required = false)
    private PreviewEntities entities;

    /**
     * Sets the match's two team names first, then passes on the entity list. Without an Entities
     * element both names become null and past matches stay unnamed.
     */
    @SuppressWarnings("unused")
    @Commit
    protected void commit() {
        if (match != null) {
            match.setHomeTeam(getTeamNameById(match.getHomeTeamId()));
            match.setAwayTeam(getTeamNameById(match.getAwayTeamId()));
            if (entities != null) {
                match.setEntityTeams(entities.getTeams());
            }
        }
    }

    private String getTeamNameById(String id) {
        if (entities != null && entities.getTeams() != null) {
            for (PreviewEntities.EntityTeam teamNode : entities.getTeams()) {
                if (TextUtils.equals(id, teamNode.getId())) {
                    return teamNode.getName();
                }
            }
        }
        return null;
    }

    /**
     * Static so that MatchPreview and TeamPreviousMatches can use it on a stored list. Returns the
     * first matching name, or null for a null list or an unknown id.
     */
    public static String getTeamNameById(@Nullable List<PreviewEntities.EntityTeam> teams, String id) {
        if (teams != null) {
            for (PreviewEntities.EntityTeam teamNode : teams) {
                if (TextUtils.equals(id, teamNode.getId())) {
                    return teamNode.getName();
                }
            }
        }
        return null;
    }

    public MatchPreview getMatch() {
        return match;
    }
}
