/*
 * Truncates an epoch-millisecond instant to local midnight of its day, e.g. 18:30:15.250 becomes
 * 00:00:00.000 of that day; each call uses a new Calendar.
 */
package com.galvimex.andbeinsports_v2.arch.model.football.util

import java.util.Calendar
import java.util.Date

/**
 * The start of the day (device time zone) that holds this instant, in epoch milliseconds.
 */
fun Long.toMidnight(): Date = Calendar.getInstance().apply {
    timeInMillis = this@toMidnight
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
