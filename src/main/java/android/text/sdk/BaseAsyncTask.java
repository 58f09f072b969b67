package android.text.sdk;

import android.os.AsyncTask;

/**
 * Base of the screens' loading tasks. A task either overrides doInBackground / onPostExecute,
 * or loadApps / onLoadResult, which those call.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    @SuppressWarnings("unchecked")
    public Result doInBackground(Params... params) {
        // execute() on a raw task hands an Object[], which a loadApps(Void...) override can't take
        return loadApps(params != null && params.length == 0 ? null : params);
    }

    /** the work of the task on the worker thread */
    @SuppressWarnings("unchecked")
    public Result loadApps(Params... params) {
        return null;
    }

    @Override
    public void onPostExecute(Result result) {
        onLoadResult(result);
    }

    /** the result, on the main thread */
    public void onLoadResult(Result result) {
    }
}
