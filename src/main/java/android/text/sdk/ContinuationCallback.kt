package android.text.sdk

/**
 * A continuation that is handed its result directly (the shape [EmptyContinuation] implements).
 */
interface ContinuationCallback<in T> {
    val context: ExecutionContext

    fun resume(result: T)
}
