/*
 * Builds a TeamEntity from a stats ContestantModel and adds a logo URL derived from the contestant
 * id.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.commentary

import com.galvimex.andbeinsports_v2.arch.entity.commentary.TeamEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.ContestantModel
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.helper.MatchHelper

class TeamMapper {
    /**
     * Fills MatchHelper.TEAM_LOGO_URL with the id; the call is made even when the id is null.
     */
    private fun getTeamLogo(id: String?) = String.format(MatchHelper.TEAM_LOGO_URL, id)

    /**
     * A null model gives id "" but still passes a null id to getTeamLogo.
     */
    fun mapFrom(model: ContestantModel?): TeamEntity = TeamEntity(
        model?.id ?: "",
        model?.name,
        model?.position,
        getTeamLogo(model?.id)
    )
}
