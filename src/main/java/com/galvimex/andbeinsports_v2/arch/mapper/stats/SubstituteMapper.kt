/*
 * Maps a nullable substitution model to a SubstituteEntity field by field.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.SubstituteEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.SubstituteModel

class SubstituteMapper {

    /**
     * Player ids fall back to an empty string when absent, while names and time stay nullable,
     * including for a null model.
     */
    fun mapFrom(model: SubstituteModel?) = SubstituteEntity(
            time = model?.timeMin,
            playerOnId = model?.playerOnId ?: "",
            playerOnName = model?.playerOnName,
            playerOffId = model?.playerOffId ?: "",
            playerOffName = model?.playerOffName
    )
}
