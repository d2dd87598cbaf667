/*
 * Holds one team's side and scores in a match, read from XML attributes. commit() passes TeamRef
 * through SportsUtils.extractId, the same way Team handles uID, so getTeamId returns the extracted
 * form.
 */
package com.galvimex.models.opta;

import com.galvimex.utils.SportsUtils;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(strict = false)
@SuppressWarnings({ "unused", "UnusedDeclaration" })
public class TeamData implements Serializable {
    // Expected values of the Side attribute, to compare against getSide().
    public final static String SIDE_HOME = "Home";
    public final static String SIDE_AWAY = "Away";
    // Numeric attributes default to 0 when absent, so a missing penalty or shootout score reads
    // the same as zero.
    @Attribute(name = "Score", required = false)
    private int score;
    @Attribute(name = "Side", required = false)
    private String side;
    @Attribute(name = "TeamRef", required = false)
    private String teamId;
    @Attribute(name = "PenaltyScore", required = false)
    private int penaltyScore;
    @Attribute(name = "ShootOutScore", required = false)
    private int penaltyShootout;

    @SuppressWarnings("unused")
    public TeamData() {
    }

    @Commit
    @SuppressWarnings("unused")
    protected void commit() {
        teamId = SportsUtils.extractId(teamId);
    }

    public int getPenaltyScore() {
        return penaltyScore;
    }

    public int getPenaltyShootout() {
        return penaltyShootout;
    }

    public int getScore() {
        return score;
    }

    public String getSide() {
        return side;
    }

    public String getTeamId() {
        return teamId;
    }
}
