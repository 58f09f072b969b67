package com.ads.mediation.bridge

/**
 * A Sequence that returns the values from the underlying [sequence] that are
 * produced by [transformer].
 */
internal class MappingSequence<T, R>(
        private val sequence: Sequence<T>,
        private val transformer: Transformer<T, R>
) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val sourceIterator: Iterator<T> = sequence.iterator()

            override fun hasNext(): Boolean {
                return sourceIterator.hasNext()
            }

            override fun next(): R {
                return transformer.apply(sourceIterator.next())
            }
        }
    }
}
