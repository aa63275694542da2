package app.tasks;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks. onPostExecute is public so that a task held back while the
 * session token is refreshed can be finished from outside with an error result.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> {

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
}
