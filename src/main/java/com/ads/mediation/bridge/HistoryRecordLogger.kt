/*
 * An open subclass of BaseRecord that adds no members of its own.
 */
package com.ads.mediation.bridge

open class HistoryRecordLogger : BaseRecord()
