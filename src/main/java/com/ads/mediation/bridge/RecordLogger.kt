/*
 * Adds a task's money to the logger record held by AppConfigHolder, unless NativeAdFacade reports
 * that amount as cached. It then saves the task through WalletStore and updates AdStorage.
 */
package com.ads.mediation.bridge

class RecordLogger {

    companion object {
        fun getStore(): TaskRecord {
            return WalletStore.loadRecord()
        }

        fun addRecord(task: TaskInfo) {
            val store = AppConfigHolder.getInstance().logger
            if (NativeAdFacade.containsRewardCache(task.taskMoney)) return
            store.money = store.money + task.taskMoney
            AppConfigHolder.getInstance().logger = store
            WalletStore.saveRecord(task)
            val config = AdStorage.getInstance()
            config.update(StringDecryptor.decrypt(""))
        }
    }
}
