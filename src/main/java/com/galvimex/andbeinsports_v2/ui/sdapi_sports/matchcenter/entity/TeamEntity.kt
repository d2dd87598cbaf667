package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity

import com.galvimex.andbeinsports_v2.arch.entity.stats.LineUpEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.SubstituteEntity

/**
 * Substitutes may be null as a whole, unlike the player maps.
 */
data class TeamEntity(val lineUps: List<LineUpEntity>,
                    val homeTeamPlayers: Map<String, PlayerEntity>,
                    val awayTeamPlayers: Map<String, PlayerEntity>,
                    val substitutes: Map<String, SubstituteEntity>?)
