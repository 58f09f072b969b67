package android.text.sdk;

import android.os.AsyncTask;

/**
 * A background load task: work in doInBackground, result on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
