/*
 * Models one play-by-play message with scores, team and clock text, ordered by that clock text.
 * min and sec are parsed from time on each read, and sorting puts larger clock readings first.
 */
package com.galvimex.andbeinsports_v2.arch.model.basketball

import com.google.gson.annotations.SerializedName

data class BasketballMessage(
    @SerializedName("id")
    var id: String,

    @SerializedName("homeScore")
    var homeScore: Int? = null,

    @SerializedName("awayScore")
    var awayScore: Int? = null,

    @SerializedName("contestantId")
    var contestantId: String? = null,

    @SerializedName("comment")
    var comment: String? = null,

    @SerializedName("lastModified")
    var lastModified: String? = null,

    @SerializedName("time")
    var time: String? = null

) : Comparable<BasketballMessage> {

    /**
     * This is not a constructor parameter, so the data-class equals, hashCode, copy and toString
     * ignore it.
     */
    var period: Int? = null

    /**
     * Parses time as "min:sec" when read, since Gson sets time without running a constructor. A
     * missing, null or non-numeric part becomes 0, so "12" gives 12:00.
     */
    val min: Int
        get() = time?.split(delimiter)?.getOrNull(0)?.toIntOrNull() ?: 0
    val sec: Int
        get() = time?.split(delimiter)?.getOrNull(1)?.toIntOrNull() ?: 0

    override fun compareTo(other: BasketballMessage): Int {
        return comparator.compare(this, other)
    }

    companion object {
        /**
         * Sorts larger minutes first, then larger seconds: "10:45" comes before "10:30", which
         * comes before "5:00". Equal clock readings compare as 0.
         */
        private val comparator =
            Comparator { lhs: BasketballMessage, rhs: BasketballMessage ->
                if (rhs.min != lhs.min)
                    rhs.min - lhs.min
                else
                    rhs.sec - lhs.sec
            }

        private const val delimiter = ":"
    }
}
