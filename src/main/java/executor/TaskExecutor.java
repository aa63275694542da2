package executor;

import android.os.AsyncTask;

import app.tasks.AsyncTaskBase;

/**
 * Starts the app's background tasks on the shared thread pool, so several can run at once.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(AsyncTaskBase task, Object[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
