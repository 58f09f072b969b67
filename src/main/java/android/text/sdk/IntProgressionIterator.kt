/*
 * Steps through integers from first toward last by step, and returns last exactly once before the
 * iterator is exhausted.
 */
package android.text.sdk

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntValueIterator() {
    val end = last
    // Empty when the range runs against the direction of the step
    var hasRemaining = if (step > 0) first <= last else first >= last

    /**
     * When the range is empty, nextValue starts at end, so the first nextInt call takes the end
     * branch and throws.
     */
    var nextValue = if (!hasRemaining) end else first

    override fun hasNext() = hasRemaining

    override fun nextInt(): Int {
        val value = nextValue
        // With first 1, last 5 and step 2, calls return 1, 3 and then 5; returning 5 clears
        // hasRemaining, so a fourth call throws.
        if (value == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            nextValue = value + step
        }
        return value
    }
}
