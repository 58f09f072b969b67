/*
 * Keeps small per-day records in KeyValueStore as Gson JSON of CheckInRecord, each holding a day
 * key from DayKeyProvider and a state, all under the group key keyFirst. A record counts only on
 * the day it was written: readState returns 0 when the record is absent or from another day, so
 * every state resets when the day key changes. The clear methods write today's record with state
 * 1. isConditionMet combines three of these daily states, and for task 2 calls checkIn, which
 * writes a record as a side effect.
 */
package com.ads.mediation.bridge

import android.text.TextUtils
import com.google.gson.Gson

internal object CheckInStore {
    private val keyFirst = StringDecoder.decode("")
    private val keySecond = StringDecoder.decode("")
    private val keyThird = StringDecoder.decode("")
    private val keyFourth = StringDecoder.decode("")
    private val keyFifth = StringDecoder.decode("")

    @JvmStatic
    fun clearFifthState() {
        // Writes today's record with state 1, so getFifthState returns 1 for the rest of the day
        // and 0 again once the day key changes.
        writeState(keyFifth)
    }

    @JvmStatic
    fun clearThirdState() {
        writeState(keyThird)
    }

    @JvmStatic
    fun clearSecondState() {
        writeState(keySecond)
    }

    // Returns 2 if today's record already existed, otherwise writes it and returns 1
    fun checkIn(): Int {
        val jsonString = KeyValueStore.getInstance().getString(AppHolder.appContext, keyFirst, keyFourth, "")
        val today = DayKeyProvider.todayKey()
        // An empty string is the default passed above and means nothing has been stored yet.
        if (TextUtils.isEmpty(jsonString)) {
            KeyValueStore.getInstance().putString(AppHolder.appContext, keyFirst, keyFourth, Gson().toJson(CheckInRecord(today, 1)))
            return 1
        } else {
            val checkInRecord = Gson().fromJson(jsonString, CheckInRecord::class.java)
            // Only the stored date is compared, not its state; a record from an earlier day is
            // replaced and the call reports 1.
            if (today != checkInRecord.date) {
                KeyValueStore.getInstance().putString(AppHolder.appContext, keyFirst, keyFourth, Gson().toJson(CheckInRecord(today, 1)))
                return 1
            }
        }
        return 2
    }

    private fun writeState(key: String) {
        val today = DayKeyProvider.todayKey()
        // The state written is always 1, so readState can only return 0 or 1 for keys set through
        // here.
        KeyValueStore.getInstance().putString(AppHolder.appContext, keyFirst, key, Gson().toJson(CheckInRecord(today, 1)))
    }

    // Stored state for the key, or 0 when no record exists for today
    fun readState(key: String): Int {
        val jsonString = KeyValueStore.getInstance().getString(AppHolder.appContext, keyFirst, key, "")
        val today = DayKeyProvider.todayKey()
        if (!TextUtils.isEmpty(jsonString)) {
            val record = Gson().fromJson(jsonString, CheckInRecord::class.java)
            // Example: a record written on a previous day has a different date, so the result
            // falls through to 0.
            if (today == record.date) {
                return record.state
            }
        }
        return 0
    }

    fun getFifthState(): Int {
        return readState(keyFifth)
    }

    fun getThirdState(): Int {
        return readState(keyThird)
    }

    fun getSecondState(): Int {
        return readState(keySecond)
    }

    @JvmStatic
    fun isConditionMet(task: Int): Boolean {
        val secondState = getSecondState()
        val thirdState = getThirdState()
        val fifthState = getFifthState()
        when(task) {
            // Task 1 needs the second state unset today and at least one of the fifth or third
            // states unset.
            1 -> return secondState == 0 && (fifthState == 0 || thirdState == 0)
            // checkIn runs first and short-circuits the rest; on the first call of a day it writes
            // the record and returns 1, so task 2 becomes true only on a later call that same day.
            2 -> return checkIn() == 2 && thirdState == 0 && (fifthState == 0 || secondState == 0)
            3 -> return fifthState == 0 && (thirdState == 0 || secondState == 0)
            else -> return false
        }
    }
}
