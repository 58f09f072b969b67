package android.text.sdk;

import android.os.AsyncTask;

/**
 * A list load task that can be cancelled from onDestroy.
 */
public abstract class LoadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public boolean cancel() {
        return cancel(true);
    }
}
