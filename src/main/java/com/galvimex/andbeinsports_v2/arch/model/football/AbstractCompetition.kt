/*
 * Minimal competition contract; MatchInfo.Competition fills both values from its JSON fields.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

interface AbstractCompetition {
    val id: String?
    val name: String?
}
