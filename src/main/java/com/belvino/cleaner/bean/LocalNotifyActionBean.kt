/*
 * Holds one local notification's data: page description, title, content, icon id, display hour and
 * minute, and notification id. Being Serializable, it can be written into intents or bundles.
 */
package com.belvino.cleaner.bean

import android.support.annotation.Keep
import android.text.sdk.StringHelper
import java.io.Serializable

/**
 * 本地通知行为
 */
@Keep
data class LocalNotifyActionBean(
    val pageDesc: String,
    val title: String,
    val content: String,
    val iconId: Int,
    val showTimeHours: Int,
    val showTimeMinute: Int,
    val notifyId: Int
) : Serializable {

    /**
     * Joins each field after its decoded label and ends the text with a closing parenthesis.
     */
    override fun toString(): String {
        return StringHelper.decode("") + pageDesc +
                StringHelper.decode("") + title + StringHelper.decode("") +
                content + StringHelper.decode("") + iconId +
                StringHelper.decode("") + showTimeHours +
                StringHelper.decode("") + showTimeMinute +
                StringHelper.decode("") + notifyId + ")"
    }
}
