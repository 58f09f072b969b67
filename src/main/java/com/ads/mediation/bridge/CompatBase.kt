/*
 * Open subclass of CompatRoot that adds no members of its own.
 */
package com.ads.mediation.bridge

open class CompatBase : CompatRoot()
