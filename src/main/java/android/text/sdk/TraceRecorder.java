package android.text.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Start-up trace: steps of the splash screen go to the debug log with the time since the process started.
 */
public class TraceRecorder {

    public static final TraceRecorder INSTANCE = new TraceRecorder();

    public void trace(Context context, String step) {
        Log.d("TraceRecorder", step + " +" + (System.currentTimeMillis() - AppContext.startTime) + "ms");
    }
}
