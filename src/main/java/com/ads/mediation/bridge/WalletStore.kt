/*
 * Persists the task record as JSON in KeyValueStore through AppHolder.appContext, which must be
 * assigned before any call. saveRecord loads the current record, puts a new item built from a
 * TaskInfo in front and writes the whole record back. loadRecord parses the stored string or falls
 * back to an empty record.
 */
package com.ads.mediation.bridge

import android.text.TextUtils
import com.google.gson.Gson

class WalletStore {
    companion object {

        /**
         * Runs once, on first access to the companion, before any of its functions execute.
         */
        init {
            // Results are not used
            StringDecryptor.decrypt("")
            StringDecryptor.decrypt("")
        }

        fun createEmptyRecord(): TaskRecord {
            // Each call builds a new mutable list, so callers can add to the result without
            // affecting other records.
            return TaskRecord(arrayListOf(), System.currentTimeMillis())
        }

        fun saveRecord(taskInfo: TaskInfo) {
            val localRecord: TaskRecord = loadRecord()
            val currentTaskItem = TaskRecord.TaskItem(taskInfo.taskKey, taskInfo.taskMoney, taskInfo.name, taskInfo.issueTime)
            // Index 0 keeps the newest task first; nothing filters duplicates, so saving the same
            // TaskInfo twice stores two items.
            localRecord.tasks.add(0, currentTaskItem)
            localRecord.setUpdateTime(System.currentTimeMillis())
            val mapKey = StringDecryptor.decrypt("")
            val mapStr: String = Gson().toJson(localRecord)
            // The full list is rewritten on every save, so the stored string grows with each call.
            KeyValueStore.getInstance().putString(AppHolder.appContext, mapKey,
                StringDecryptor.decrypt(""), mapStr)
        }

        fun loadRecord(): TaskRecord {
            // With the default "" a missing entry reads as empty and leads to a new empty record.
            val mapStr: String? = KeyValueStore.getInstance().getString(AppHolder.appContext,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "")
            val record: TaskRecord = if (TextUtils.isEmpty(mapStr)) {
                createEmptyRecord()
            } else Gson().fromJson(mapStr, TaskRecord::class.java)
            return if (mapStr == null) createEmptyRecord() else record
        }
    }
}
