/*
 * Supplies the calling thread's ThreadLocalRandom as the Random returned by this RandomProvider.
 */
package app.random

import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : provider.RandomProvider() {
    override fun createRandom(): java.util.Random {
        return ThreadLocalRandom.current()
    }
}
