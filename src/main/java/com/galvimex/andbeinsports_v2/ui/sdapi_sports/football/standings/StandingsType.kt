/*
 * Names each kind of standings tab; the type decides which row layout is used.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.standings

enum class StandingsType(label: String){
    GENERAL("General"),
    HOME("Home"),
    AWAY("Away"),
    ATTACK("Attack"),

    DEFENSE("Defense"),

    GROUP("GROUP")
}
