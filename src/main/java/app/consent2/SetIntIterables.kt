package app.consent2

import com.iabtcf.utils.IntIterable
import com.iabtcf.utils.IntIterator

object SetIntIterables {

    /**
     * Returns an IntIterable from the specified set.
     * @param intSet the set to use to create the iterable
     * @return an iterable based on the provided set
     */
    fun toIntIterable(intSet: Set<Int>): IntIterable {
        return SetIntIterable(intSet)
    }

    /**
     * The input is copied at construction, so later changes to intSet are not seen.
     */
    class SetIntIterable(intSet: Set<Int>) : IntIterable() {
        private val values = intSet.toSet()

        override fun intIterator(): SetIntIterator {
            return SetIntIterator(values)
        }

        override fun contains(value: Int): Boolean {
            return values.contains(value)
        }

        /**
         * This equals any IntIterable holding the same values, whatever their order or duplicates.
         */
        override fun equals(other: Any?): Boolean {
            if(this === other) return true
            if (other !is IntIterable) return false

            // Convert to a set and compare
            val otherSet = other.toSet()
            if (this.values != otherSet) return false

            return true
        }

        override fun hashCode(): Int {
            return values.hashCode()
        }
    }

    /**
     * This iterates over a private list copy, so remove() never touches the source set.
     */
    class SetIntIterator(intSet: Set<Int>) : IntIterator {
        private val iterator = intSet.toMutableList().iterator()

        override fun next(): Int {
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

        /**
         * This yields the same values as next().
         */
        override fun nextInt(): Int {
            return iterator.next()
        }

        override fun remove() {
            iterator.remove()
        }
    }
}
