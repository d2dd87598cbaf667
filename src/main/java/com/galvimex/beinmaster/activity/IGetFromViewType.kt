/*
 * Lets a screen report which list opened it, through a FromViewType whose value names that list.
 */
package com.galvimex.beinmaster.activity

/**
 * Implemented by screens that can be opened from several places (live scores, results), so
 * analytics can tell which list the user came from.
 */
interface IGetFromViewType {

    val viewType: FromViewType?

    /**
     * value is the first part of the analytics screen name.
     */
    enum class FromViewType(val value: String) {
        FROM_SCORE("Scores"),
        FROM_RESULTS("Results")
    }
}
