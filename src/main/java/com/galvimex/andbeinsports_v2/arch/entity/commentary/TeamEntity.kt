/*
 * Describes a team: id and teamLogo are non-null, while name and position may be null.
 */
package com.galvimex.andbeinsports_v2.arch.entity.commentary

import com.galvimex.andbeinsports_v2.arch.model.stats.ContestantModel

data class TeamEntity(
        val id: String,
        val name: String?,
        val position: ContestantModel.PositionType?,
        val teamLogo: String
)
