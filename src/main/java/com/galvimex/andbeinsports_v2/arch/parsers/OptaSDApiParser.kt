/*
 * Turns raw Opta SD API response strings into match lists, standings objects and tournament
 * calendar ids. Each public function returns a lambda from the response string to its result. The
 * lambda captures the Gson instance or Opta id it needs, so a caller builds the parser once and
 * applies it to every response body. Parse failures are logged and become an empty, default or
 * partial result instead of being thrown.
 */
package com.galvimex.andbeinsports_v2.arch.parsers

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballStandingResponse
import com.galvimex.andbeinsports_v2.arch.model.football.SoccerMatch
import com.galvimex.andbeinsports_v2.arch.model.football.StandingResponse
import org.json.JSONObject

object OptaSDApiParser {
    private val TAG = OptaSDApiParser::class.java.simpleName

    @SuppressLint("LogNotTimber")
    fun parseFootballResults(gson: Gson) = { response: String ->
        val items = arrayListOf<SoccerMatch>()
        try {
            // Any exception from here on ends the loop, so the returned list then holds only the
            // matches added before the failure. An absent "match" array gives an empty list.
            val jsonObject = JSONObject(response)
            jsonObject.optJSONArray("match")?.let {
                for (position in 0 until it.length()) {
                    // Each array element is turned back into text so that Gson can map it onto
                    // SoccerMatch: org.json walks the envelope and Gson fills the model.
                    val soccerMatch = gson.fromJson(
                        it.optJSONObject(position).toString(),
                        SoccerMatch::class.java
                    )
                    // commit() runs on each match's info before the match is added, and is skipped
                    // when Gson left matchInfo null.
                    soccerMatch.matchInfo?.commit()
                    items.add(soccerMatch)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "parseFootballResults: Json parse error", e)
        }
        items
    }

    @SuppressLint("LogNotTimber")
    fun parseFootballStandings(gson: Gson) = { response: String ->
        val items = try {
            // A parse exception and a null result from Gson both fall back to a newly built
            // StandingResponse, so callers never receive null.
            gson.fromJson(response, StandingResponse::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "parseFootballStandings: Json parse error", e)
            null
        }
        items ?: StandingResponse()
    }

    @SuppressLint("LogNotTimber")
    fun parseFootballTournamentCalendar() = { response: String ->
        try {
            // Only the first competition and its first calendar are read. For
            // {"competition":[{"tournamentCalendar":[{"id":"x"}]}]} the result is "x". A missing
            // array or object gives null, a missing "id" gives an empty string, and malformed JSON
            // gives an empty string, which is why the result is nullable.
            JSONObject(response).optJSONArray("competition")
                ?.optJSONObject(0)
                ?.optJSONArray("tournamentCalendar")
                ?.optJSONObject(0)?.optString("id")
        } catch (e: Exception) {
            Log.e(TAG, "parseFootballTournamentCalendar: Json parse error", e)
            ""
        }
    }

    @SuppressLint("LogNotTimber")
    fun parseBasketResults(gson: Gson) = { response: String ->
        val items = arrayListOf<BasketballMatch>()
        try {
            val jsonObject = JSONObject(response)
            jsonObject.optJSONArray("match")?.let {
                for (position in 0 until it.length()) {
                    val basketballMatch = gson.fromJson(
                        it.optJSONObject(position).toString(),
                        BasketballMatch::class.java
                    )
                    basketballMatch.matchInfo?.commit()
                    items.add(basketballMatch)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "parseFootballResults: Json parse error", e)
        }
        items
    }

    @SuppressLint("LogNotTimber")
    fun parseBasketStandings(gson: Gson) = { response: String ->
        val items = try {
            // Falls back to an empty BasketballStandingResponse on an exception or a null result,
            // the same way as the football standings.
            gson.fromJson(response, BasketballStandingResponse::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "parseBasketStandings: Json parse error", e)
            null
        }
        items ?: BasketballStandingResponse()
    }

    @SuppressLint("LogNotTimber")
    fun parseBasketTournamentCalendar(optaId: String) = parse@{ response: String ->
        try {
            // Unlike the football variant, every competition and every calendar is scanned and the
            // first match wins. For example, calendars [{ocId:"a",id:"1"},{ocId:"b",id:"2"}] with
            // optaId "b" return "2".
            val competitions = JSONObject(response).optJSONArray("competition")
            if (competitions != null) {
                for (position in 0 until competitions.length()) {
                    val calendars = competitions.optJSONObject(position)
                        ?.optJSONArray("tournamentCalendar") ?: continue
                    for (calendarPosition in 0 until calendars.length()) {
                        // the calendar whose "ocId" matches the Opta id gives the tournament id
                        if (calendars.optJSONObject(calendarPosition)?.optString("ocId") == optaId) {
                            // The labelled return leaves the whole lambda, not just the inner
                            // loop.
                            return@parse calendars.optJSONObject(calendarPosition)?.optString("id")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // After logging, control falls through to the empty-string result, the same one
            // returned when no calendar matches or the array is missing.
            Log.e(TAG, "parseBasketTournamentCalendar: Json parse error", e)
        }
        ""
    }
}
