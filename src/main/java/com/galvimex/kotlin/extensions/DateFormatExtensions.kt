/*
 * Parse wrappers that turn any failure, including a null or malformed string, into a fallback: a
 * default date, null, or milliseconds that default to the current time at the call.
 */
package com.galvimex.kotlin.extensions

import java.text.DateFormat
import java.util.Date

fun DateFormat.parseDate(s: String?, defValue: Date = Date()): Date {
    return try {
        parse(s)
    } catch (e: Exception) {
        defValue
    }
}

fun DateFormat.parseDateOrNull(s: String?): Date? {
    return try {
        parse(s)
    } catch (e: Exception) {
        null
    }
}

fun DateFormat.parseMillis(s: String?, defValue: Long = System.currentTimeMillis()): Long {
    return try {
        parse(s).time
    } catch (e: Exception) {
        defValue
    }
}
