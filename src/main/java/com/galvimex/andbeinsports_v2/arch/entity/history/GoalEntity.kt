/*
 * Immutable record of one goal, with every field nullable text.
 */
package com.galvimex.andbeinsports_v2.arch.entity.history

data class GoalEntity (
    val type: String?,
    val scorerName: String?,
    val contestantId: String?,
    val periodId: String?,
    val timeMin: String?
)
