package com.ads.mediation.bridge

import java.util.NoSuchElementException

internal class IntRangeIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    // the last value that the steps reach, so that a step that passes the bound still stops
    private val last = IntProgression.fromClosedRange(first, last, step).last
    private var pending = if (step > 0) first <= last else first >= last
    private var next = if (pending) first else last

    override fun hasNext(): Boolean {
        return pending
    }

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!pending) throw NoSuchElementException()
            pending = false
        } else {
            next += step
        }
        return value
    }
}
