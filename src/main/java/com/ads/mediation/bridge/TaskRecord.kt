/*
 * Gson model of a task list stored under the JSON key data. Each item holds a key, money, name and
 * issue time. The constructor's updateTime parameter is not kept in any property, so it never
 * reaches the serialized JSON.
 */
package com.ads.mediation.bridge

import com.google.gson.annotations.SerializedName

class TaskRecord(
    @SerializedName("data") var tasks: ArrayList<TaskItem>,
    updateTime: Long
) {

    class TaskItem(
        @SerializedName("taskKey") val taskKey: String,
        @SerializedName("taskMoney") val taskMoney: Int,
        @SerializedName("name") val taskName: String,
        @SerializedName("issueTime") val issueTime: Long
    ) {
        /**
         * Two items are equal when all four fields match, so items from separate Gson loads
         * compare equal by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is TaskItem) {
                return taskKey == other.taskKey && taskMoney == other.taskMoney
                        && taskName == other.taskName && issueTime == other.issueTime
            }
            return false
        }

        /**
         * Mixes the same four fields with multiplier 31, keeping it consistent with equals; Int
         * overflow wraps silently.
         */
        override fun hashCode(): Int {
            var result = taskKey.hashCode()
            result = 31 * result + taskMoney
            result = 31 * result + taskName.hashCode()
            result = 31 * result + issueTime.hashCode()
            return result
        }

        /**
         * Places the four fields between decrypted text pieces, in declaration order.
         */
        override fun toString(): String = StringDecryptor.decrypt("") + taskKey+
                StringDecryptor.decrypt("")  + taskMoney +
                StringDecryptor.decrypt("") + taskName +
                StringDecryptor.decrypt("") + issueTime +
                StringDecryptor.decrypt("")
    }

    // The update time is not stored
    fun setUpdateTime(milliseconds: Long) {

    }
}
