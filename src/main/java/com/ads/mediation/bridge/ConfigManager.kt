/*
 * Loads the asset config on a background thread into the shared AppConfigHolder. It fills in the
 * app config, then parses each rule and stores it by task name.
 */
package com.ads.mediation.bridge

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.fentalix.earn.common.log.LocalLogAnnoTag
import org.json.JSONArray
import org.json.JSONObject
import java.io.InputStream
import java.util.concurrent.Executors

@LocalLogAnnoTag(value = "ConfigManager")
class ConfigManager {
    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigManager() }
        fun getInstance() = lazyInstance.value
    }

    private fun loadConfig(context: Context) {
        // When apiConfig gives no asset name, a fixed default name is used.
        val s = if (TextUtils.isEmpty(AppHolder.apiConfig.assetName)) StringDecryptor.decrypt("") else AppHolder.apiConfig.assetName
        val inputStream: InputStream = context.assets.open(s)
        val strings = AssetReader.instance.read(inputStream, StringDecryptor.decrypt(""))
        val data = StreamDecoder.decode(strings)
        if (data != null) {
            AppLogger.logDebug(StringDecryptor.decrypt("") + data)
            val jo = JSONObject(data)
            val rulesArray: JSONArray? = jo.optJSONArray(StringDecryptor.decrypt(""))
            // The shared map is added to and never cleared, so rules from an earlier load stay
            // unless a new rule has the same name.
            val rules = AppConfigHolder.getInstance().rules
            AppConfigHolder.getInstance().config = Gson().fromJson(jo.optString(StringDecryptor.decrypt("")), AppConfig::class.java)

            if (rulesArray != null) {
                var i = 0
                try {
                    val lenstrings: Int = rulesArray.length()
                    // With 3 entries, i runs 0, 1, 2, 3, and the check below breaks after index 3.
                    while (i <= lenstrings) {
                        val json: String = rulesArray.optString(i)
                        val taskConfig = Gson().fromJson(json, TaskConfig::class.java)
                        if (taskConfig != null) {
                            // Duplicate task names keep the last rule parsed.
                            rules[taskConfig.taskName] = taskConfig
                        }
                        if (i == lenstrings) {
                            break
                        }
                        i++
                    }
                    AppLogger.logDebug(StringDecryptor.decrypt(""))
                } catch (e: Exception) {
                    AppLogger.logError(StringDecryptor.decrypt("") + e.message)
                }
            }
        }
    }

    /**
     * Each call makes a new single-thread executor and returns before loading ends, so config may
     * still be null right after.
     */
    fun loadConfigAsync(context: Context) {
        Executors.newSingleThreadExecutor().execute { loadConfig(context) }
    }
}
