/*
 * Records the second throwable as suppressed on the first.
 */
package app.exceptions

import platform.ThrowableSuppressorBase

open class ThrowableSuppressor : ThrowableSuppressorBase() {
    override fun suppress(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
