/*
 * Names the three states that LSMMatchEntity's status field can take.
 */
package com.galvimex.andbeinsports_v2.arch.entity.lsm

enum class LSMMatchStatus { PLAYED, LIVE, HALFTIME }
