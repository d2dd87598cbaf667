/*
 * Tests the football results parser, which turns an answer text into a list of SoccerMatch
 * objects. parseFootballResults builds a function from a Gson instance, and parse invokes that
 * function on the text.
 */
package com.galvimex.andbeinsports_v2.arch.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading the sports-data match lists: each match's kick-off becomes an instant, and a broken
 * answer gives what was read before the break, never an error.
 */
@RunWith(RobolectricTestRunner.class)
public class OptaSDApiParserTest {

    /**
     * The id is filled in with String.format, so every match built from this template shares the
     * same kick-off.
     */
    private static final String MATCH = "{\"matchInfo\":{\"id\":\"%s\",\"date\":\"2024-05-17Z\",\"time\":\"19:45:00Z\"}}";

    private static List<SoccerMatch> parse(String answer) {
        return OptaSDApiParser.INSTANCE.parseFootballResults(new Gson()).invoke(answer);
    }

    @Test
    public void eachMatchGetsItsKickOffInstant() {
        final List<SoccerMatch> matches = parse("{\"match\":[" + String.format(MATCH, "m1") + "]}");

        assertEquals(1, matches.size());
        // 2024-05-17 19:45 UTC
        assertEquals(1715975100000L, matches.get(0).getDateTime().getTime());
    }

    @Test
    public void aBrokenAnswerKeepsTheMatchesReadBeforeTheBreak() {
        final List<SoccerMatch> matches = parse("{\"match\":[" + String.format(MATCH, "m1") + ",null," + String.format(MATCH, "m3") + "]}");

        // Reading stops at the null element: m1 is kept, and m3, which comes after it, is lost.
        assertEquals(1, matches.size());
        assertEquals("m1", matches.get(0).getEventId());
        // Text that is not JSON, or JSON without a match array, gives an empty list.
        assertTrue(parse("not json").isEmpty());
        assertTrue(parse("{\"other\":[]}").isEmpty());
    }
}
