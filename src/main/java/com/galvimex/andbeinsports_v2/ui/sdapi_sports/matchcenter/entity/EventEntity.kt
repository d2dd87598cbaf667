package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity

import com.galvimex.andbeinsports_v2.arch.entity.commentary.MessageEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity

/**
 * Player maps allow null values, so a key can be present with no player behind it; callers must
 * null-check the lookup result as well as the key.
 */
data class EventEntity(val commentaries: List<MessageEntity>, val homeTeamPlayers: Map<String, PlayerEntity?>, val awayTeamPlayers: Map<String, PlayerEntity?>)
