/*
 * One team's row in a standings table, holding the feed's values as strings. Counts are parsed on
 * demand, and games back and win percentage fall back to figures derived from those counts when
 * the feed leaves them out.
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName
import java.util.Locale

class BasketballRankingItem {

    @SerializedName("contestantId")
    var contestantId: String? = null
        private set

    @SerializedName("contestantName")
    var contestantName: String? = null
        private set

    @SerializedName("gamesBack")
    var gamesBack: String? = null
        private set

    /**
     * This has no SerializedName. It stays 0 until setGamesBackInt is called, normally by
     * BasketballDivision.calculateGamesBackManually.
     */
    var gamesBackInt = 0f
        private set

    @SerializedName("matchesLost")
    var matchesLost: String? = null
        private set

    @SerializedName("matchesPlayed")
    var matchesPlayed: String? = null
        private set

    @SerializedName("matchesWon")
    var matchesWon: String? = null
        private set

    @SerializedName("pointsConceded")
    var pointsConceded: String? = null
        private set

    @SerializedName("pointsScored")
    var pointsScored: String? = null
        private set

    @SerializedName("rank")
    var rank: String? = null

    @SerializedName("streak")
    var streak: String? = null
        private set

    @SerializedName("winPercentage")
    var winPercentage: String? = null
        private set

    /**
     * The !! throws on null and toInt throws on non-integer text; both are caught, so null, "" or
     * "12.0" gives 0.
     */
    private fun matchesLostCount() = try {
        matchesLost!!.toInt()
    } catch (e: Exception) {
        0
    }

    private fun matchesPlayedCount() = try {
        matchesPlayed!!.toInt()
    } catch (e: Exception) {
        0
    }

    private fun matchesWonCount() = try {
        matchesWon!!.toInt()
    } catch (e: Exception) {
        0
    }

    /**
     * Equality uses contestantId only.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is BasketballRankingItem) contestantId == other.contestantId else false
    }

    /**
     * For example, 30 won and 12 lost gives 18; unparsable counts count as 0.
     */
    val matchesWinLostDiff: Int
        get() = matchesWonCount() - matchesLostCount()

    /**
     * The feed's text is used when present; otherwise gamesBackInt is shown with one decimal, so
     * 4.5f gives "4.5".
     */
    fun getStrGamesBack(): String = gamesBack
            ?: String.format(Locale.ENGLISH, "%.1f", gamesBackInt)

    /**
     * Without a feed value, this is wins divided by games played to three decimals, so 41 of 60
     * gives "0.683". No games played gives "0".
     */
    fun getWinPercent() = winPercentage ?: if (matchesPlayedCount() > 0) String.format(Locale.ENGLISH, "%.3f", matchesWonCount() / matchesPlayedCount().toFloat())
        else "0"

    fun setGamesBackInt(gamesBackInt: Float) {
        this.gamesBackInt = gamesBackInt
    }


    override fun hashCode(): Int {
        var result = rank?.hashCode() ?: 0
        result = 31 * result + (contestantId?.hashCode() ?: 0)
        result = 31 * result + (contestantName?.hashCode() ?: 0)
        result = 31 * result + (winPercentage?.hashCode() ?: 0)
        result = 31 * result + gamesBackInt.hashCode()
        result = 31 * result + (gamesBack?.hashCode() ?: 0)
        result = 31 * result + (matchesPlayed?.hashCode() ?: 0)
        result = 31 * result + (matchesWon?.hashCode() ?: 0)
        result = 31 * result + (matchesLost?.hashCode() ?: 0)
        result = 31 * result + (streak?.hashCode() ?: 0)
        return result
    }
}
