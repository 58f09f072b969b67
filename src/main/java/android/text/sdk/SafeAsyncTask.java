package android.text.sdk;

import android.os.AsyncTask;

/**
 * An AsyncTask that can be cancelled without a flag and whose cancel interrupts the work.
 */
public abstract class SafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public boolean cancel() {
        return cancel(true);
    }
}
