/*
 * Copies a history goal model's five fields, in the same order, into a goal entity with no
 * conversion.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.history

import com.galvimex.andbeinsports_v2.arch.entity.history.GoalEntity
import com.galvimex.andbeinsports_v2.arch.model.history.GoalModel

class HistoryGoalMapper  {
    /**
     * The parameter is non-null, so callers pass list elements directly.
     */
    fun mapFrom(goalModel: GoalModel) =
            GoalEntity(
                    goalModel.type,
                    goalModel.scorerName,
                    goalModel.contestantId,
                    goalModel.periodId,
                    goalModel.timeMin
            )
}
