/*
 * Holds one card event as a nullable match time and player name.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

data class CardEntity(val time: String?, val playerName: String?)
