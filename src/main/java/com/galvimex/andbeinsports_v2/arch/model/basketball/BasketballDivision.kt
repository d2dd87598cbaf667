/*
 * Holds one standings table parsed by Gson and fills in each team's games-back figure from its
 * win/loss record. Games back is computed, not read, so commit must run after parsing and before
 * gamesBackInt is read.
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName

class BasketballDivision {

    @SerializedName("conference")
    var conference: String? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("ranking")
    var ranking: List<BasketballRankingItem>? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    /**
     * Does nothing when ranking is null.
     */
    fun commit() {
        ranking?.also {
            calculateGamesBackManually(it)
        }
    }

    /**
     * Equality uses id only, so two divisions that both have a null id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is BasketballDivision) id == other.id else false
    }

    override fun hashCode(): Int = id?.hashCode() ?: 0

    companion object {
        @JvmStatic
        fun calculateGamesBackManually(rankings: List<BasketballRankingItem>) {
            rankings.sortedByDescending { it.matchesWinLostDiff }
                .firstOrNull()
                ?.also { first ->
                    val gamesWonGap = first.matchesWinLostDiff
                    rankings.forEach { rank ->
                        rank.setGamesBackInt((gamesWonGap - rank.matchesWinLostDiff) / 2f)
                    }
                }
        }
    }
}
