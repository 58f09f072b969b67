/*
 * An immutable request made through Request2.Builder: the setters fill builder fields and build
 * copies them into a new object. id, name and value are lateinit, so an unset one throws
 * UninitializedPropertyAccessException when build reads it. enabled defaults to false and handler
 * to null.
 */
package com.ads.mediation.bridge

class Request2 private constructor(builder: Builder) {
    val id: String
    val name: String
    val enabled: Boolean
    val value: String
    val handler: ConfigCallback2?

    init {
        // Read only so that a builder without a value fails here
        builder.value
        // The reads go value, name, id, so an unset field is reported in that order.
        name = builder.name
        id = builder.id
        enabled = builder.enabled
        value = builder.value
        handler = builder.handler
    }

    class Builder {
        lateinit var id: String
        lateinit var name: String
        lateinit var value: String
        var enabled: Boolean = false
        /**
         * tag stays on the builder only, because build does not copy it into Request2.
         */
        var tag: String = StringTable.decode("")
        var handler: ConfigCallback2? = null

        companion object {
            fun newBuilder(): Builder = Builder()
        }

        fun withId(id: String): Builder {
            this.id = id
            return this
        }

        fun withEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun withValue(value: String): Builder {
            this.value = value
            return this
        }

        fun withName(name: String): Builder {
            this.name = name
            return this
        }

        fun withHandler(handler: ConfigCallback2): Builder {
            this.handler = handler
            return this
        }

        fun build(): Request2 {
            return Request2(this)
        }
    }
}
