/*
 * An open subclass of SettingsBase that adds no members.
 */
package com.ads.mediation.bridge

open class Settings : SettingsBase()
