/*
 * Gson maps one individual's standings row onto these fields, each keyed by the same JSON name.
 * Every value, including counts and points, is a nullable String. A missing key gives null, and
 * any arithmetic needs the caller to parse the text first.
 */
package com.galvimex.andbeinsports_v2.arch.model.motosport.rankings

import com.google.gson.annotations.SerializedName

class PeopleRankingModel {
    @SerializedName("firstName") val firstName: String? = null
    @SerializedName("lastName") val lastName: String? = null
    @SerializedName("runnerUp") val runnerUp: String? = null
    @SerializedName("third") val third: String? = null
    @SerializedName("team") val team: String? = null
    @SerializedName("position") val position: String? = null
    @SerializedName("racesWithPoints") val racesWithPoints: String? = null
    @SerializedName("wins") val wins: String? = null
    @SerializedName("totalPoints") val totalPoints: String? = null
    @SerializedName("driverNumber") val driverNumber: String? = null
}
