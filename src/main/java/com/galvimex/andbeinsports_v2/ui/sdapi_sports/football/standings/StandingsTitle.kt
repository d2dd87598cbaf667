/*
 * Pairs a tab's display name with the kind of standings table it heads.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings

class StandingsTitle(
    val name: String, val type: StandingsType
)
