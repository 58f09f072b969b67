package com.ads.mediation.bridge

class AppConfigHolder {

    var settings: AppSettings? = null
    var config: AppConfig? = null
    var rules: HashMap<String, TaskConfig> = HashMap()

    // The setter only updates the shared defaults; the local field keeps its initial value.
    var logger: AdSettings = AdSettingsDefaults.defaultSettings()
        set(value) {
            AdSettingsDefaults.setSettings(value)
        }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppConfigHolder() }
        fun getInstance() = lazyInstance.value
    }
}
