/*
 * Holds one player's data: nullable identity, name, shirt and position fields, plus a non-null
 * highlight list and float field coordinates.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

import com.galvimex.andbeinsports_v2.arch.model.stats.PlayerModel

data class PlayerEntity(
    val playerId: String?,
    val firstName: String?,
    val lastName: String?,
    val matchName: String?,
    val shirtNumber: String?,
    val position: PlayerModel.PositionType?,
    val positionSide: String?,
    val highLights: List<HighLightEntity>,
    val fieldPositionX: Float,
    val fieldPositionY: Float
)
