/*
 * Builds localized duration text through a TranslationManager and converts between Dates, UTC
 * ISO-8601 strings, HTTP dates and the time elapsed since the current clock. formatQuantity with
 * no unit hands the seconds to formatElapsed, which picks the largest units and formats each one
 * back through formatQuantity with a unit key; composeUnits joins at most two of them.
 */
package app.localization

import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormats {
    /**
     * Uses 365-day years and 30-day months, e.g. 90061 seconds yields 1 day, 1 hour, 1 minute and
     * 1 second and reaches the days branch, where composeUnits keeps only the day and the hour.
     */
    private fun formatElapsed(translationManager: TranslationManager, elapsedSeconds: Long): String {
        val years = (elapsedSeconds / (86400 * 365)).toInt()
        var remainderSeconds = (elapsedSeconds % (86400 * 365)).toInt()

        // An exact multiple of 365 days, e.g. 31536000, shows whole years only.
        if (remainderSeconds == 0 && years > 0) {
            return composeUnits(
                translationManager,
                years.toLong(),
                "year",
                0L,
                null,
                0L,
                null
            )
        }

        // Past 360 days, round up to the next year
        if (remainderSeconds > 12 * 30 * 86400) {
            return composeUnits(
                translationManager,
                (years + 1).toLong(),
                "year",
                0L,
                null,
                0L,
                null
            )
        }

        // The remainder is now at most 360 days, so months reaches 12 only at exactly 31104000
        // seconds, which then counts as one more year and zero months.
        val months = remainderSeconds % (86400 * 365) / (86400 * 30).toLong()
        val adjustedYears = if (months == 12L) years + 1 else years
        val adjustedMonths = if (months == 12L) 0L else months

        // Each modulo step keeps only what is left after the unit just read, so the next quotient
        // sees the rest.
        remainderSeconds %= 86400 * 30

        val days = remainderSeconds % (86400 * 30) / 86400L
        if (adjustedYears > 0) {
            return composeUnits(
                translationManager,
                adjustedYears.toLong(),
                "year",
                adjustedMonths,
                "month",
                days,
                "day"
            )
        }

        remainderSeconds %= 86400

        val hours = remainderSeconds % 86400 / 3600L
        if (adjustedMonths > 0) {
            return composeUnits(
                translationManager,
                adjustedMonths,
                "month",
                days,
                "day",
                hours,
                "hour"
            )
        }

        remainderSeconds %= 3600

        val minutes = remainderSeconds % 3600 / 60L
        if (days > 0) {
            return composeUnits(
                translationManager,
                days,
                "day",
                hours,
                "hour",
                minutes,
                "minute"
            )
        }

        remainderSeconds %= 60

        val seconds = remainderSeconds % 60L
        if (hours > 0) {
            return composeUnits(
                translationManager,
                hours,
                "hour",
                minutes,
                "minute",
                seconds,
                "second"
            )
        }

        return if (minutes > 0) {
            composeUnits(translationManager, minutes, "minute", seconds, "second", 0L, null)
        } else {
            // Under one minute only the seconds are shown; zero uses the plural key with count 0.
            formatQuantity(translationManager, seconds, "second")
        }
    }

    /**
     * The third unit appears only when the second quantity is zero, e.g. 1 year, 0 months and 5
     * days reads as the year plus the days. A null unit is only ever passed with a zero quantity,
     * so it is never formatted.
     */
    private fun composeUnits(
        localizer: TranslationManager,
        firstQuantity: Long,
        firstUnit: String?,
        secondQuantity: Long,
        secondUnit: String?,
        thirdQuantity: Long,
        thirdUnit: String?
    ): String {
        val firstPart = formatQuantity(localizer, firstQuantity, firstUnit)
        return when {
            secondQuantity > 0L -> {
                composeTwoUnits(localizer, firstPart, formatQuantity(localizer, secondQuantity, secondUnit))
            }
            thirdQuantity > 0L -> {
                composeTwoUnits(localizer, firstPart, formatQuantity(localizer, thirdQuantity, thirdUnit))
            }
            else -> firstPart
        }
    }

    private fun composeTwoUnits(
        localizer: TranslationManager,
        first: String,
        second: String
    ): String {
        return localizer.getTranslation(
            "composed_duration",
            TextTransform.NONE,
            mapOf("{unit1}" to first, "{unit2}" to second)
        )
    }

    @JvmStatic
    fun parseIsoDate(value: String?): Date? {
        if (value == null) return null
        // A new formatter per call shares no state between threads; the quoted Z is literal, so
        // input is read as UTC and unparseable text gives null.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return try {
            isoFormat.parse(value)
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun currentDate(): Date {
        return Calendar.getInstance().time
    }

    @JvmStatic
    fun createIsoFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    @JvmStatic
    fun formatQuantity(
        localizer: TranslationManager,
        quantity: Long,
        unit: String? = null,
        writeInLetters: Boolean = false
    ): String {
        if (unit == null) {
            return formatElapsed(localizer, quantity)
        }

        // A quantity of exactly 1 uses the "<unit>_singular" key without a number; any other
        // count, zero and negatives included, fills {nb} in the "<unit>_plural" key.
        return if (quantity == 1L) {
            localizer.getTranslation(String.format("%s_singular", unit))
        } else {
            val count = if (writeInLetters) {
                // Letters mode formats the count with the number format of the translation
                // language, such as its grouping separators, instead of plain digits.
                val numberFormat = NumberFormat.getNumberInstance(Locale(localizer.getLanguageCode()))
                numberFormat.format(quantity)
            } else {
                quantity.toString()
            }

            localizer.getTranslation(
                String.format("%s_plural", unit),
                TextTransform.NONE,
                mapOf("{nb}" to count)
            )
        }
    }

    @JvmStatic
    fun formatDurationWithSeconds(localizer: TranslationManager, seconds: Long): String {
        val secondsText = formatQuantity(localizer, seconds)
        // Below 60 the breakdown is already in seconds, so the total would repeat it; e.g. 90
        // gives the minute-and-second text followed by 90 seconds in parentheses.
        return if (seconds < 60) {
            secondsText
        } else {
            "$secondsText (${formatQuantity(localizer, seconds, "second", true)})"
        }
    }

    @JvmStatic
    fun formatHttpDate(value: Long): String {
        // value is in epoch milliseconds; the pattern has no zone field, so " GMT" is appended by
        // hand.
        val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
        return formatter.format(value) + " GMT"
    }

    @JvmStatic
    fun daysSince(date: Date): Int {
        val currentTime = currentTimeMillis()
        val millisecondsSinceEpoch = date.time
        val timeDifferenceInMilliseconds = currentTime - millisecondsSinceEpoch
        // Integer division truncates toward zero, so a date 36 hours ago gives 1 and a future date
        // gives zero or a negative count.
        val timeDifferenceInDays = timeDifferenceInMilliseconds / (1000 * 60 * 60 * 24)
        return timeDifferenceInDays.toInt()
    }

    @JvmStatic
    fun secondsSince(date: Date): Int {
        val currentTime = currentTimeMillis()
        val millisecondsSinceEpoch = date.time
        val timeDifferenceInMilliseconds = currentTime - millisecondsSinceEpoch
        val timeDifferenceInSeconds = timeDifferenceInMilliseconds / 1000
        return timeDifferenceInSeconds.toInt()
    }

    @JvmStatic
    fun currentTimeMillis() : Long {
        return Calendar.getInstance().timeInMillis
    }

    @JvmStatic
    fun isInPast(date: Date?): Boolean {
        // A null date, or one equal to the current millisecond, is not in the past.
        return date != null && date.time < currentTimeMillis()
    }

    @JvmStatic
    fun formatIsoDate(date: Date?): String? {
        return date?.let {
            createIsoFormat().format(it)
        }
    }
}
