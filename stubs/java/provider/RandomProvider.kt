// Stand-in for the Kotlin standard library's platform random base (kotlin.random.AbstractPlatformRandom,
// internal to the stdlib, so it can't be extended from here); app.random.ThreadLocalRandomSource is its
// JDK 7+ implementation.
package provider

abstract class RandomProvider {
    abstract fun createRandom(): java.util.Random
}
