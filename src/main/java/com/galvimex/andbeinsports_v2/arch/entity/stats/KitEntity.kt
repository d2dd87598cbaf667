/*
 * Describes a kit by id, one colour string and its side type.
 */
package com.galvimex.andbeinsports_v2.arch.entity.stats

import com.galvimex.andbeinsports_v2.arch.model.stats.KitModel

data class KitEntity(val id: String?, val colour1: String?, val type: KitModel.PositionType?)
