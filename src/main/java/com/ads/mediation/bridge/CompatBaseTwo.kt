/*
 * Open subclass of CompatLayer that adds no members of its own.
 */
package com.ads.mediation.bridge

open class CompatBaseTwo : CompatLayer()
