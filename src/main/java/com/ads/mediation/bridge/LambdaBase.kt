/*
 * Base for function objects, whose toString gives the JVM name from ReflectionHelper.
 */
package com.ads.mediation.bridge

import java.io.Serializable

abstract class LambdaBase<R>(arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = ReflectionHelper.getJvmName(this)
}
