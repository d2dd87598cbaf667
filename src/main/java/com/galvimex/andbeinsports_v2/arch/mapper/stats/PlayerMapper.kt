/*
 * Turns a player model into a player entity that carries pitch coordinates worked out from the
 * team's formation. mapFrom turns the numeric formation into a digit string, and initField turns
 * that string into per-row player counts headed by a single goalkeeper row. getPositionOnField
 * turns the player's formation place, read from a highlight, into a slot index counted row by row.
 * getPlayerPosition finds that slot's row and its place within the row and gives x and y as
 * fractions between 0 and 1. Away players get the same point mirrored on both axes.
 */
package com.galvimex.andbeinsports_v2.arch.mapper.stats

import com.galvimex.andbeinsports_v2.arch.entity.stats.PlayerEntity
import com.galvimex.andbeinsports_v2.arch.model.stats.HighlightModel
import com.galvimex.andbeinsports_v2.arch.model.stats.PlayerModel

/**
 * Holds no state but the injected highlight mapper, so each mapFrom call rebuilds the field from
 * its own arguments alone.
 */
class PlayerMapper(
    private val highlightMapper: HighlightMapper
) {

    /**
     * Maps a player's formation position to its slot index on the field for the given formation.
     * Unknown formations keep the position as is; unknown positions in a known formation give null.
     */
    private fun getPositionOnField(formation: String?, position: Int?): Int? = when (formation) {
        "3142" -> when (position) {
            // In every table here, position 1 maps to slot 0, which lands in the single-player
            // goalkeeper row that initField puts first.
            1 -> 0
            6 -> 1
            4 -> 2
            5 -> 3
            8 -> 4
            3 -> 5
            11 -> 6
            7 -> 7
            2 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "343" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            3 -> 4
            8 -> 5
            7 -> 6
            2 -> 7
            11 -> 8
            9 -> 9
            10 -> 10
            else -> null
        }
        "352" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            3 -> 4
            8 -> 5
            11 -> 6
            7 -> 7
            2 -> 8
            9 -> 9
            10 -> 10
            else -> null
        }
        "433" -> when (position) {
            // Slots are counted row by row from the goalkeeper forward, so with the "433" rows [1,
            // 4, 3, 3], slots 1 to 4 (positions 3, 6, 5, 2) form the back row, slots 5 to 7 (8, 4,
            // 7) the middle row and slots 8 to 10 (11, 9, 10) the front row.
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            8 -> 5
            4 -> 6
            7 -> 7
            11 -> 8
            9 -> 9
            10 -> 10
            else -> null
        }
        "442" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            11 -> 5
            8 -> 6
            4 -> 7
            7 -> 8
            9 -> 9
            10 -> 10
            else -> null
        }
        "451" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            11 -> 5
            8 -> 6
            10 -> 7
            4 -> 8
            7 -> 9
            9 -> 10
            else -> null
        }
        "532" -> when (position) {
            1 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            2 -> 5
            11 -> 6
            8 -> 7
            7 -> 8
            9 -> 9
            10 -> 10
            else -> null
        }
        "541" -> when (position) {
            1 -> 0
            3 -> 1
            4 -> 2
            5 -> 3
            6 -> 4
            2 -> 5
            11 -> 6
            10 -> 7
            8 -> 8
            7 -> 9
            9 -> 10
            else -> null
        }
        "3241" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            3 -> 4
            2 -> 5
            11 -> 6
            8 -> 7
            7 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "3331" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            3 -> 4
            8 -> 5
            2 -> 6
            11 -> 7
            7 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "3421" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            3 -> 4
            8 -> 5
            7 -> 6
            2 -> 7
            11 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "3412" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            3 -> 4
            8 -> 5
            7 -> 6
            2 -> 7
            9 -> 8
            11 -> 9
            10 -> 10
            else -> null
        }
        "343d" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            8 -> 4
            3 -> 5
            2 -> 6
            7 -> 7
            11 -> 8
            9 -> 9
            10 -> 10
            else -> null
        }
        "3511" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            3 -> 4
            8 -> 5
            11 -> 6
            7 -> 7
            2 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "4132" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            4 -> 5
            11 -> 6
            8 -> 7
            7 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "4141" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            4 -> 5
            11 -> 6
            10 -> 7
            8 -> 8
            7 -> 9
            9 -> 10
            else -> null
        }
        "4222" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            8 -> 5
            4 -> 6
            11 -> 7
            7 -> 8
            9 -> 9
            10 -> 10
            else -> null
        }
        "4231" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            4 -> 5
            8 -> 6
            11 -> 7
            10 -> 8
            7 -> 9
            9 -> 10
            else -> null
        }
        "4240" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            8 -> 5
            4 -> 6
            11 -> 7
            10 -> 8
            9 -> 9
            7 -> 10
            else -> null
        }
        "4312" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            11 -> 5
            4 -> 6
            7 -> 7
            8 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "4321" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            7 -> 5
            8 -> 6
            4 -> 7
            11 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "4411" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            11 -> 5
            8 -> 6
            4 -> 7
            7 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        "31312" -> when (position) {
            1 -> 0
            4 -> 1
            5 -> 2
            6 -> 3
            7 -> 4
            3 -> 5
            8 -> 6
            2 -> 7
            9 -> 8
            11 -> 9
            10 -> 10
            else -> null
        }
        "41212" -> when (position) {
            1 -> 0
            3 -> 1
            6 -> 2
            5 -> 3
            2 -> 4
            4 -> 5
            11 -> 6
            7 -> 7
            8 -> 8
            10 -> 9
            9 -> 10
            else -> null
        }
        else -> position
    }

    /**
     * Gives the number of players in each row, goalkeeper first, so "433" gives [1, 4, 3, 3]; a
     * null or empty formation gives an empty array, and getPlayerPosition then returns zeros.
     */
    private fun initField(formation: String?): IntArray {
        var field = intArrayOf()
        if (formation?.isNotEmpty() == true) {
            field = IntArray(formation.length + 1)
            // The leading 1 is the goalkeeper row, so the formation digits fill indices 1 onward
            // and slot 0 always falls in row 0.
            field[0] = 1
            for (i in 1 until formation.length + 1) {
                // Each character is read as one row's count, so a row of ten or more players can't
                // be expressed, and any non-digit character makes toInt throw.
                field[i] = formation[i - 1].toString().toInt()
            }
        }
        return field
    }

    /**
     * Returns [x, y], where x comes from the row index across fieldSize rows and y from the
     * player's place within that row. If the slot is null or lies beyond the total player count,
     * both stay 0.
     */
    private fun getPlayerPosition(formation: String?, position: Int?, field: IntArray, fieldSize: Int, isHome: Boolean): FloatArray {
        val positionOnField = getPositionOnField(formation, position)
        val playerPositions = FloatArray(2)
        if (positionOnField != null) {
            var i = 0
            var accumulator = 0
            // After adding row i, accumulator is the number of slots in rows 0 through i, so the
            // first row where the slot index falls below it is the row that holds the player.
            while (i < fieldSize) {
                accumulator += field[i]
                if (positionOnField < accumulator) {
                    if (isHome) {
                        playerPositions[0] = (i + 0.5f) / fieldSize
                        // field[i] - accumulator + positionOnField is the zero-based place within
                        // row i, and adding 0.5 centres the player in its share of the row. Worked
                        // example, "433" with slot 2: row 1 is found at accumulator 5, the place
                        // is 4 - 5 + 2 = 1, x = 1.5 / 4 = 0.375 and y = 1.5 / 4 = 0.375.
                        playerPositions[1] = (field[i] - accumulator + positionOnField + 0.5f) / field[i]
                    } else {
                        // Away coordinates are the home ones subtracted from 1, so the "433" slot
                        // 2 example gives x 0.625 and y 0.625.
                        playerPositions[0] = 1 - (i + 0.5f) / fieldSize
                        playerPositions[1] = 1 - (field[i] - accumulator + positionOnField + 0.5f) / field[i]
                    }
                    return playerPositions
                }
                i++
            }
        }
        // Reached when the slot is null, the field is empty or the slot is at or past the total
        // player count, leaving the coordinates at 0 and 0.
        return playerPositions
    }

    /**
     * The formation arrives as a number such as 433.0. A null player still yields an entity with
     * null fields, an empty highlight list and coordinates of 0.
     */
    fun mapFrom(player: PlayerModel?, formation: Float?, isHome: Boolean): PlayerEntity {
        // toInt drops any fraction, so 4231.0 becomes "4231"; a null formation stays null and
        // leads to an empty field.
        val formationString = formation?.toInt()?.toString()
        val field = initField(formationString)
        // The formation place is the first FORMATION highlight's value read as an integer; a
        // missing highlight or a non-numeric value gives null, and the coordinates then stay 0.
        val position = player?.highlights?.find { it.type == HighlightModel.HighlightType.FORMATION }?.value?.toIntOrNull()
        // field.size counts the goalkeeper row too, so "433" gives four rows and the x values
        // 0.125, 0.375, 0.625 and 0.875 for home players.
        val playerPositions = getPlayerPosition(formationString, position, field, field.size, isHome)
        return PlayerEntity(
            playerId = player?.playerId,
            firstName = player?.firstName,
            lastName = player?.lastName,
            matchName = player?.matchName,
            shirtNumber = player?.shirtNumber,
            position = player?.position,
            positionSide = player?.positionSide,
            highLights = player?.highlights?.map { highlightMapper.mapFrom(it) } ?: emptyList(),
            fieldPositionX = playerPositions.getOrNull(0) ?: 0f,
            fieldPositionY = playerPositions.getOrNull(1) ?: 0f
        )
    }
}
