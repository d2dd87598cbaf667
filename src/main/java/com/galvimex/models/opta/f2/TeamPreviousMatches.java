/*
 * Holds one team's recent form: its id, an optional form text and the matches behind it. After
 * parsing, setEntityTeams fills in the home and away names of those matches from the entity list.
 */
package com.galvimex.models.opta.f2;

import com.galvimex.models.opta.MatchData;
import com.galvimex.utils.SportsUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class TeamPreviousMatches implements Serializable {

    private List<PreviewEntities.EntityTeam> entityTeams;

    @Attribute(name = "uID", required = false)
    private String teamId;

    @Element(name = "FormText", required = false)
    private FormText formText;

    @ElementList(entry = "MatchData", inline = true, required = false)
    private List<MatchData> matches;

    /**
     * Replaces a missing list with an empty one, so getMatches never returns null after parsing.
     */
    @SuppressWarnings("unused")
    @Commit
    protected void commit() {
        teamId = SportsUtils.extractId(teamId);
        if (matches == null) {
            matches = Collections.emptyList();
        }
    }

    /**
     * Null when the FormText element is absent.
     */
    public String getFormText() {
        return formText != null ? formText.getFormText() : null;
    }

    public List<MatchData> getMatches() {
        return matches;
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * Overwrites each match's names on every call; ids with no entry, or a null list, give null
     * names. MatchPreview.fillTeamNames calls this for the home and the away form.
     */
    public void setEntityTeams(List<PreviewEntities.EntityTeam> entityTeams) {
        this.entityTeams = entityTeams;
        if (matches != null) {
            for (MatchData matchData : matches) {
                matchData.setHomeTeamName(MatchPreviewContainer.getTeamNameById(entityTeams, matchData.getHomeTeamId()));
                matchData.setAwayTeamName(MatchPreviewContainer.getTeamNameById(entityTeams, matchData.getAwayTeamId()));
            }
        }
    }

    /**
     * Wraps the text of the optional FormText element.
     */
    private static class FormText implements Serializable {
        @Text(required = false)
        private String formText;

        public String getFormText() {
            return formText;
        }
    }
}
