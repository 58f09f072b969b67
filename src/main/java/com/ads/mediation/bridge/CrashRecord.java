/*
 * Holds one crash as public fields, lets reporters add extra key/value pairs through put and
 * putAll, and renders everything in toString as the text LogStore saves. The constructor stamps
 * the current time and the calling thread's name. The factory of then replaces that name with the
 * crashing thread's and captures the throwable's message and full printed stack. Extras keep
 * insertion order, so they print in the order the reporters added them.
 */
package com.ads.mediation.bridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One recorded crash: its kind, time, thread and stack, with the values the reporters add.
 */
public class CrashRecord {

    public CrashType type;
    public long time;
    public String threadName;
    public String message;
    public String stackTrace;
    public final Map<String, String> extras = new LinkedHashMap<>();

    public CrashRecord(CrashType type) {
        this.type = type;
        this.time = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
    }

    /**
     * A null thread keeps the caller's thread name. A null throwable leaves message and stackTrace
     * null, so toString skips those lines. String.valueOf turns a missing message into the text
     * "null".
     */
    public static CrashRecord of(CrashType type, Thread thread, Throwable throwable) {
        CrashRecord record = new CrashRecord(type);
        if (thread != null) {
            record.threadName = thread.getName();
        }
        if (throwable != null) {
            record.message = String.valueOf(throwable.getMessage());
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            record.stackTrace = writer.toString();
        }
        return record;
    }

    /**
     * A repeated key replaces the earlier value but keeps its first position in the printed order.
     */
    public CrashRecord put(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public CrashRecord putAll(Map<String, String> values) {
        extras.putAll(values);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output is one key=value line each for type, time and thread, then the optional
        // message, then the extras, then the stack trace.
        sb.append("type=").append(type).append('\n');
        sb.append("time=").append(time).append('\n');
        sb.append("thread=").append(threadName).append('\n');
        if (message != null) {
            sb.append("message=").append(message).append('\n');
        }
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        if (stackTrace != null) {
            sb.append(stackTrace).append('\n');
        }
        return sb.toString();
    }
}
