/*
 * Unit tests of SdapiMatchMapper on matches parsed by Gson from small JSON strings, checking the
 * row's score, penalty score and status. The map method splices status, periodId and scores into
 * one fixed match, so each test varies only those fields.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.lsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity;
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchStatus;
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch;
import com.google.gson.Gson;

import org.junit.Test;

/**
 * How a sports-data match becomes a live-scores row: the score without the shoot-out, the status
 * the row shows.
 */
public class SdapiMatchMapperTest {

    private static LSMMatchEntity map(String status, int periodId, String scores) {
        final SoccerMatch match = new Gson().fromJson("{\"matchInfo\":{\"id\":\"m1\",\"date\":\"2024-05-18Z\",\"time\":\"14:00:00Z\","
                + "\"competition\":{\"name\":\"Cup\"},\"contestant\":[{\"id\":\"a\",\"name\":\"A\",\"position\":\"home\"},"
                + "{\"id\":\"b\",\"name\":\"B\",\"position\":\"away\"}]},"
                + "\"liveData\":{\"matchDetails\":{\"matchStatus\":\"" + status + "\",\"periodId\":" + periodId
                + ",\"scores\":" + scores + "}}}", SoccerMatch.class);
        match.getMatchInfo().commit();
        return new SdapiMatchMapper().mapFrom(match);
    }

    @Test
    public void theScoreLeavesOutTheShootOutWhichIsShownApart() {
        final LSMMatchEntity row = map("Played", 14, "{\"total\":{\"home\":5,\"away\":4},\"pen\":{\"home\":4,\"away\":3}}");

        // The row score is the total minus the shoot-out: 5 - 4 = 1 for home and 4 - 3 = 1 for
        // away. The shoot-out itself goes to the penalty fields.
        assertEquals(1, row.getHomeTeamScore());
        assertEquals(1, row.getAwayTeamScore());
        assertEquals(4, row.getHomePenaltyScore());
        assertEquals(3, row.getAwayPenaltyScore());
        assertEquals(LSMMatchStatus.PLAYED, row.getStatus());
        assertEquals("A", row.getHomeTeam());
        assertEquals("B", row.getAwayTeam());
        assertEquals("m1", row.getMatchId());
    }

    @Test
    public void halfTimeWinsOverPlayingAndAFixtureHasNoStatus() {
        // Both calls use the same Playing status and differ only in periodId: 10 must give
        // HALFTIME and 2 must give LIVE, so periodId decides between them.
        assertEquals(LSMMatchStatus.HALFTIME, map("Playing", 10, "{\"total\":{\"home\":1,\"away\":0}}").getStatus());
        assertEquals(LSMMatchStatus.LIVE, map("Playing", 2, "{\"total\":{\"home\":1,\"away\":0}}").getStatus());
        final LSMMatchEntity fixture = map("Fixture", 16, "{}");
        // A Fixture match has no status, and with empty scores its score reads 0.
        assertNull(fixture.getStatus());
        assertEquals(0, fixture.getHomeTeamScore());
    }
}
