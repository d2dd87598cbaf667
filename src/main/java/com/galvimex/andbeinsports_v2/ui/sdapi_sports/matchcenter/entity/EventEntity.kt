package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity

import com.galvimex.andbeinsports_v2.arch.entity.commentary.MessageEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity

/**
 * Player maps are keyed by player id; a lookup of an unknown id gives null.
 */
data class EventEntity(val commentaries: List<MessageEntity>, val homeTeamPlayers: Map<String, PlayerEntity>, val awayTeamPlayers: Map<String, PlayerEntity>)
