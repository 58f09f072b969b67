/*
 * A singleton continuation callback that cannot be used: reading its context or resuming it throws
 * IllegalStateException.
 */
package android.text.sdk

object EmptyContinuation : ContinuationCallback<Any> {
    override val context: ExecutionContext
        get() = throw IllegalStateException(StringHelper.decode(""))

    override fun resume(result: Any) {
        throw IllegalStateException(StringHelper.decode(""))
    }

    override fun toString(): String = StringHelper.decode("")
}
