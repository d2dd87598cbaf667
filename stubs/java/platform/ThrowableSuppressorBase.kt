// Stand-in for the Kotlin standard library's platform hook that attaches a suppressed throwable
// (kotlin.internal.PlatformImplementations.addSuppressed, internal to the stdlib, so it can't be
// extended from here); app.exceptions.ThrowableSuppressor is its JDK 7+ implementation.
package platform

abstract class ThrowableSuppressorBase {
    abstract fun suppress(cause: Throwable, exception: Throwable)
}
