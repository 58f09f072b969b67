/*
 * An open subclass of HistoryPageBase that adds no members of its own.
 */
package com.ads.mediation.bridge

open class HistoryPageView : HistoryPageBase()
