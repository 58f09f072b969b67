/*
 * A ClassCastException subclass built from just a message, which may be null.
 */
package android.text.sdk

class CastFailureException(message: String?) : ClassCastException(message)
