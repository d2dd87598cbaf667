/*
 * Builds one team's line-up entity. It maps the stats into a map keyed by type, then maps the
 * players using the formation stat, then maps the kit. If the feed has no fouls stat, the team
 * total is rebuilt from the players' foul highlights. So stats must be mapped before the players,
 * and the players before the fouls total.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.LineUpEntity
import com.galvimex.andbeinsports_v2.arch.entity.stats.StatEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.HighlightModel
import com.galvimex.andbeinsports_v2.arch.model.stats.LineUpModel
import com.galvimex.andbeinsports_v2.arch.model.stats.StatModel

/**
 * @package com.galvimex.andbeinsports_v2.arch.mapper.stats
 */

class LineUpMapper(
    private val playerMapper: PlayerMapper,
    private val statMapper: StatMapper,
    private val kitMapper: KitMapper
) {

    fun mapFrom(model: LineUpModel?, home: Boolean): LineUpEntity {
        // If the same stat type appears twice, `associate` keeps the last one. The map is made
        // mutable so a derived FOULS entry can be added below.
        val statsMap = model?.stat?.associate { it.type to statMapper.mapFrom(it) }.orEmpty().toMutableMap()
        // Each player gets the formation value, which is null when there is no FORMATION_USED
        // stat. `players` is null when the model or its player list is null.
        val players = model?.player?.map { player ->
            playerMapper.mapFrom(
                player = player,
                formation = statsMap[StatModel.StatType.FORMATION_USED]?.value,
                isHome = home
            )
        }
        // Add each player's fouls count to the team's fouls stat when the feed carries none
        if (!statsMap.containsKey(StatModel.StatType.FOULS)) players?.forEach { player ->
            val fouls: Float = player.highLights.find { it.type == HighlightModel.HighlightType.FOULS }
                ?.count?.toFloatOrNull() ?: return@forEach
            // The FOULS check above runs only once, before the loop. So after the first player
            // creates the entry, the later players add to it here instead of being skipped. A
            // player whose fouls count is missing or not numeric is skipped by `return@forEach`.
            val foulStat = statsMap[StatModel.StatType.FOULS]
            if (foulStat == null) {
                statsMap[StatModel.StatType.FOULS] = StatEntity(null, null, StatModel.StatType.FOULS, fouls)
            } else {
                // This adds to the stat created by an earlier player in place, e.g. 2 + 3 = 5.
                foulStat.value = fouls + (foulStat.value ?: 0.0f)
            }
        }
        // The stats map given here includes any derived FOULS entry. The kit is mapped even when
        // the model is null.
        return LineUpEntity(
            players,
            statsMap,
            kitMapper.mapFrom(model?.kit)
        )
    }
}
