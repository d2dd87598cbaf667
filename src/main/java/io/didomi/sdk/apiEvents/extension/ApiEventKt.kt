package io.didomi.sdk.apiEvents.extension

import io.didomi.sdk.Logger
import io.didomi.sdk.apiEvents.ApiEvent

internal fun ApiEvent.shouldSkipEvent(): Boolean {
    val userId = this.user.id
    val samplingRate = this.rate
    // The event is kept only for a valid non-zero UUID, a rate within (0, 1]
    // and a last UUID byte that, scaled to [0, 1], does not exceed the rate
    return try {
        // Example: a UUID ending in "80" gives 128 / 255 ≈ 0.50, so it is kept at rate 0.6 and
        // skipped at 0.4.
        !((userId.length == 36 && userId != "00000000-0000-0000-0000-000000000000") &&
                !(samplingRate <= 0 || samplingRate > 1)) ||
                (userId.substring(userId.length - 2).hexToDec() / 255.0 > samplingRate)
    } catch (exc: Exception) {
        // On error the event is skipped
        Logger.e("Error while checking user UUID in API event", exc)
        true
    }
}

/**
 * A non-hex suffix throws NumberFormatException, which the caller turns into a skip.
 */
private fun String.hexToDec(): Int {
    return Integer.parseInt(this, 16)
}
