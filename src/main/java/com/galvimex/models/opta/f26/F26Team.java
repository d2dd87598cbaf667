/*
 * One side of a result, read from child elements rather than attributes. The score defaults to 0
 * when its element is absent. The commit hook runs after the children are read and replaces teamId
 * with SportsUtils.extractId of the parsed text.
 */
package com.galvimex.models.opta.f26;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
public class F26Team implements Serializable {

    @Element(name = "score", required = false)
    private int score;

    @Element(name = "team-code", required = false)
    private String teamCode;

    @Element(name = "team-id", required = false)
    private String teamId;

    @Element(name = "team-name", required = false)
    private String teamName;

    @Commit
    protected void commit() {
        teamId = SportsUtils.extractId(teamId);
    }

    public int getScore() {
        return score;
    }

    public String getTeamId() {
        return teamId;
    }
}
