/*
 * Records one substitution with nullable time and names, while both player ids are required.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

data class SubstituteEntity(
    val time: String?,
    val playerOnId: String,
    val playerOnName: String?,
    val playerOffId: String,
    val playerOffName: String?
)
