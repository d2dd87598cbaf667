/*
 * Describes one goal by contestant id, time, scorer, home and away score as text, and model enums
 * for team side and goal kind.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

import com.galvimex.andbeinsports_v2.arch.model.stats.ContestantModel
import com.galvimex.andbeinsports_v2.arch.model.stats.GoalModel

data class GoalEntity(
    val contestantId: String?,
    val time: String?,
    val playerName: String?,
    val homeScore: String?,
    val awayScore: String?,
    val teamPosition: ContestantModel.PositionType?,
    val goalType: GoalModel.GoalType?
)
