/*
 * Reads a JSON file from the app's assets on a background thread and turns parts of it into typed
 * objects kept in one shared ConfigStore. refresh starts the work. loadConfig chooses the asset
 * path, reads the text, takes one nested object and, for each NamedClass from AdRegistry, decodes
 * the string under that class's name with Gson. A RootConfig entry is then decoded and stored the
 * same way. Readers use instance.store and see entries only after the load has put them there.
 */
package com.ads.mediation.bridge

import android.content.Context
import android.text.TextUtils
import com.google.gson.GsonBuilder
import java.util.concurrent.Executors
import org.json.JSONObject

class ConfigHolder {
    companion object {
        /**
         * This is a process-wide singleton, and SYNCHRONIZED makes racing first accesses create
         * only one ConfigHolder.
         */
        val instance: ConfigHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigHolder() }
    }

    val store: ConfigStore = ConfigStore()

    fun refresh(context: Context) {
        // Each call creates its own single-thread executor, so loading never runs on the caller's
        // thread.
        Executors.newSingleThreadExecutor().execute {
            loadConfig(context)
        }
    }

    private fun loadConfig(context: Context) {
        // A path set in AppContext is used first; a null or empty one falls back to a built-in
        // default path.
        val path = if (TextUtils.isEmpty(AppContext.getInstance().configPath))
            StringTable.decode("")
        else
            AppContext.getInstance().configPath

        val stream = context.assets.open(path)
        val json = TextReader.readText(StreamReader.read(stream, StringTable.decode("")))

        if (json != null) {
            Logger4.log(StringTable.decode("") + json)

            val root: JSONObject = JSONObject(json).optJSONObject(StringTable.decode(""))
            val classes: List<NamedClass>? = AdRegistry.INSTANCE.collectItems()

            if (classes != null) {
                val gson = GsonBuilder().create()

                for (klass in classes) {
                    val name = klass.name
                    try {
                        // A missing key gives an empty string. Each section is decoded on its own,
                        // so one that throws is logged and skipped while the others still load.
                        val instance = gson.fromJson(root.optString(name), klass.clazz)
                        store.put(name, instance)
                        Logger4.log(StringTable.decode("") + name + StringTable.decode("") + instance)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger4.log(StringTable.decode("") + name + StringTable.decode("") + e.message)
                    }
                }

                // RootConfig is decoded only when AdRegistry returned a list, and a failure here
                // leaves the per-class entries already stored.
                try {
                    val rootConfig = gson.fromJson(
                        root.optString(StringTable.decode("")),
                        RootConfig::class.java
                    )
                    store.put(StringTable.decode(""), rootConfig)
                    Logger4.log(StringTable.decode("") + rootConfig)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger4.log(StringTable.decode("") + e.message)
                }
            }
        }
    }
}
