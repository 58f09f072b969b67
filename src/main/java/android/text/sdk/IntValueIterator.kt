package android.text.sdk

/** An iterator over primitive ints: the Kotlin library's IntIterator. */
typealias IntValueIterator = kotlin.collections.IntIterator
