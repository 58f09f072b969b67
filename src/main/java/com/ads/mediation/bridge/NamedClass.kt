/*
 * Pairs a name with a Class; create sets both lateinit fields, and reading either before it is set
 * throws UninitializedPropertyAccessException.
 */
package com.ads.mediation.bridge

class NamedClass {
    companion object {
        fun create(name: String, clazz: Class<*>): NamedClass {
            val namedClass = NamedClass()
            namedClass.name = name
            namedClass.clazz = clazz
            return namedClass
        }
    }

    lateinit var name: String
    lateinit var clazz: Class<*>
}
