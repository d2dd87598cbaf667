/*
 * Root of the F40 feed: holds the optional SoccerDocument and exposes its teams directly.
 */
package com.galvimex.models.opta.f40;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SoccerFeed", strict = false)
@SuppressWarnings({
        /*SimpleXML fields will always be initialized via reflection.*/
        "NullAway.Init",
})
public class F40SoccerFeed {

    @Element(name = "SoccerDocument", required = false)
    private F40SoccerDocument soccerDocument;

    // Two levels of null fallback: a missing SoccerDocument yields an empty list here, and a
    // document without teams does the same in F40SoccerDocument.getTeams.
    @NonNull
    public List<F40TeamData> getTeams() {
        if (soccerDocument != null) {
            return soccerDocument.getTeams();
        } else {
            return Collections.emptyList();
        }
    }
}
