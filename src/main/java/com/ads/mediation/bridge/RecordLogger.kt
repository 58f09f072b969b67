package com.ads.mediation.bridge

class RecordLogger {

    companion object {
        fun getStore(): TaskRecord {
            return WalletStore.getRecordLog()
        }

        fun addRecord(task: TaskInfo) {
            val store = AppConfigHolder.getInstance().getLogger()
            if (NativeAdFacade.containsRewardCache(task.taskMoney)) return
            store.money = store.money + task.taskMoney
            AppConfigHolder.getInstance().setLogger(store)
            WalletStore.addRecordLog(task)
            val config = AdStorage.getInstance()
            config.update(StringDecryptor.decrypt(""))
        }
    }
}
