/*
 * Root of a SoccerFeed response. Only the first SoccerDocument's match data is exposed, and null
 * is returned when no document was read.
 */
package com.galvimex.models.opta.f9;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SoccerFeed", strict = false)
public class F9SoccerFeed {
    @ElementList(entry = "SoccerDocument", inline = true, required = false)
    private List<F9SoccerDocument> soccerDocument;

    public F9MatchData getMatchData() {
        return soccerDocument != null && !soccerDocument.isEmpty() ? soccerDocument.get(0).getMatchData() : null;
    }
}
