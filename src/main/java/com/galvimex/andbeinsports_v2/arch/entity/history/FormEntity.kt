/*
 * Immutable holder for a team id, a form string and matches.
 */
package com.galvimex.andbeinsports_v2.arch.entity.history

data class FormEntity (
    val teamId: String?,
    val lastSix: String?,
    val matches: List<HistoryMatchEntity>?
)
