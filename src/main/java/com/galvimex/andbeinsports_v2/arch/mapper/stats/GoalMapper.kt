/*
 * Maps goals and penalties into the same goal entity, taking each team's home or away side from a
 * map keyed by contestant id.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.GoalEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.ContestantModel
import com.galvimex.andbeinsports_v2.arch.model.stats.GoalModel
import com.galvimex.andbeinsports_v2.arch.model.stats.PenaltyModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.stats
 */
class GoalMapper {

    /**
     * The side is looked up by the goal's contestant id. It is null when the model, the map or the
     * entry is missing.
     */
    fun mapFrom(model: GoalModel?, statuses: Map<String?, ContestantModel.PositionType?>?): GoalEntity {
        return GoalEntity(
            model?.contestantId,
            model?.timeMin,
            model?.scorerName,
            model?.homeScore,
            model?.awayScore,
            statuses?.get(model?.contestantId),
            model?.type
        )
    }

    /**
     * A penalty carries no scoreline, so this one gives its side 1 and the other side 0. The time
     * is left empty and the type is always PENALTY_GOAL.
     */
    fun mapFrom(model: PenaltyModel?, statuses: Map<String?, ContestantModel.PositionType?>?): GoalEntity {
        // Only an explicit HOME status counts as home. A missing status gives a 0-1 score, as if
        // the away side scored.
        val home = statuses?.get(model?.contestantId) == ContestantModel.PositionType.HOME
        return GoalEntity(
            model?.contestantId,
            "",
            model?.scorerName,
            (if (home) 1 else 0).toString(),
            (if (home) 0 else 1).toString(),
            statuses?.get(model?.contestantId),
            GoalModel.GoalType.PENALTY_GOAL
        )
    }
}
