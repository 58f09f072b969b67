package android.text.sdk

/** The context a continuation runs in: the coroutine context of the Kotlin library. */
typealias ExecutionContext = kotlin.coroutines.CoroutineContext
