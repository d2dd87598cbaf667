/*
 * Root SoccerFeed wrapper around one SoccerDocument, exposing its matches and teams as lists that
 * are empty rather than null when the document or its lists are missing.
 */
package com.galvimex.models.opta.f1;

import androidx.annotation.NonNull;

import com.galvimex.models.opta.MatchData;
import com.galvimex.models.opta.Team;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SoccerFeed", strict = false)
public class F1SoccerFeed {
    @Element(name = "SoccerDocument", required = false)
    private F1SoccerDocument soccerDocument;

    @SuppressWarnings("unused")
    public F1SoccerFeed() {
    }

    /**
     * Collections.emptyList() is immutable, so callers cannot add to the fallback list.
     */
    public List<MatchData> getMatchData() {
        if (soccerDocument != null) {
            List<MatchData> matchDataList = soccerDocument.getMatchData();
            if (matchDataList != null) {
                return matchDataList;
            }
        }
        return Collections.emptyList();
    }

    @NonNull
    public List<Team> getTeams() {
        return soccerDocument != null ? soccerDocument.getTeams() : Collections.<Team>emptyList();
    }
}
