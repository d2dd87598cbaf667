/*
 * Bundles one match's header, full and main event lists, statistics, optional history and team
 * data into a single value.
 */
package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.entity

import com.galvimex.andbeinsports_v2.arch.entity.history.HistoryEntity
import com.galvimex.andbeinsports_v2.arch.entity.matchcenterheader.MatchCenterHeaderEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.MatchStatsEntity

/**
 * Only history is nullable and read-only. Every other field can be reassigned, and events and
 * mainEvents each carry their own commentary and player maps.
 */
data class MatchCenterEntity(var headerData: MatchCenterHeaderEntity,
                             var events: EventEntity,
                             var mainEvents: EventEntity,
                             var statistics: MatchStatsEntity,
                             val history: HistoryEntity?,
                             var team: TeamEntity)
