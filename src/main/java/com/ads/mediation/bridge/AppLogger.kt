/*
 * Writes debug and error messages to the Android log, but only when a marker file exists on
 * external storage. Every message passes through formatMessage, which adds a timestamp and a tag
 * found by scanning the call stack for LocalLogAnnoTag. Debug output then goes through logLong,
 * which splits long text into 3000-character chunks.
 */
package com.ads.mediation.bridge

import android.annotation.SuppressLint
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.fentalix.earn.common.log.LocalLogAnnoTag
import java.io.File
import java.text.SimpleDateFormat

object AppLogger {

    private val logTag = StringDecryptor.decrypt("")

    /**
     * Computed once when the object is first used, so adding or removing the marker file later has
     * no effect until the process restarts.
     */
    val debugEnabled = hasDebugFile()

    fun logDebug(msg: String) {
        if (debugEnabled) {
            logLong(logTag, StringDecryptor.decrypt("") + formatMessage(msg))
        }
    }

    /**
     * Works like logDebug, except that purpose is used as the log tag instead of logTag.
     */
    fun logKeyValue(purpose: String, msg: String) {
        if (debugEnabled) {
            logLong(purpose, StringDecryptor.decrypt("") + formatMessage(msg))
        }
    }

    /**
     * Errors are sent in a single Log.e call, with no chunking.
     */
    fun logError(msg: String) {
        if (debugEnabled) {
            Log.e(logTag, formatMessage(msg))
        }
    }

    // Logs the message in chunks of 3000 characters, at most 100 chunks
    fun logLong(purpose: String, msg: String) {
        val length = msg.length
        var start = 0
        var end = 3000
        // Example: a 7000-character message logs 0–2999 under purpose0, 3000–5999 under purpose1,
        // then 6000–6999 under purpose itself. Text past 300000 characters is dropped.
        for (i in 0..99) {
            if (length > end) {
                Log.d("$purpose$i", msg.substring(start, end))
                start = end
                end += 3000
            } else {
                Log.d(purpose, msg.substring(start, length))
                break
            }
        }
    }

    fun hasDebugFile(): Boolean {
        return try {
            // Any exception here is caught and treated as if the marker file were absent.
            File(Environment.getExternalStorageDirectory(), StringDecryptor.decrypt("")).exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // Prefixes the message with a timestamp and the LocalLogAnnoTag of the calling method or class
    @SuppressLint("SimpleDateFormat")
    fun formatMessage(msg: Any?): String {
        var methodName: String? = null
        try {
            // Walks up to 64 frames. For each frame, a LocalLogAnnoTag on a parameterless method
            // of that name is checked before one on the declaring class.
            val elements = Throwable().stackTrace
            for ((i, ele) in elements.withIndex()) {
                if (i >= 64) {
                    break
                }
                val declareClass = Class.forName(ele.className)
                try {
                    val de = declareClass.getDeclaredMethod(ele.methodName)
                    for (an in de.declaredAnnotations) {
                        if (an is LocalLogAnnoTag) {
                            methodName = an.value
                            break
                        }
                    }
                    if (methodName != null) {
                        break
                    }
                } catch (e: NoSuchMethodException) {
                }

                if (declareClass.isAnnotationPresent(LocalLogAnnoTag::class.java)) {
                    methodName = declareClass.getAnnotation(LocalLogAnnoTag::class.java).value
                    break
                }
            }
        } catch (e: ClassNotFoundException) {
        }
        // Also reached when a class fails to load, since that ends the whole scan.
        if (methodName == null) {
            methodName = StringDecryptor.decrypt("")
        }
        val timeStamp = System.currentTimeMillis()
        val sdf = SimpleDateFormat(StringDecryptor.decrypt(""))
        val dateFormat = sdf.format(timeStamp)
        return if (TextUtils.isEmpty(methodName)) {
            "[$dateFormat" + StringDecryptor.decrypt("") + msg
        } else {
            "[$dateFormat" + StringDecryptor.decrypt("") + methodName + StringDecryptor.decrypt("") + msg
        }
    }
}
