/*
 * Holds asynchronous tasks with their parameters until one token check finishes, then releases all
 * of them according to its outcome. addTask records a task and starts a refresh only when none is
 * running; each listener callback then starts or ends every held task, empties the map and resets
 * the flag. The map and the validating flag are shared state, guarded by locking on the singleton
 * instance.
 */
package wallet.auth;

import android.os.AsyncTask;

import app.controller.ControllerFactory;
import app.tasks.AsyncTaskBase;
import app.toast.ToastHelper;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;

import java.util.HashMap;
import java.util.Map;

public class WalletTokenValidator {

    private static WalletTokenValidator instance = null;
    /**
     * Keyed by task, so adding the same task twice keeps only its latest parameters and it is
     * released once. Release order follows HashMap iteration, not insertion order.
     */
    private final HashMap<AsyncTaskBase, Object[]> pendingTasks;
    /**
     * True while one refresh request is outstanding; it keeps addTask from starting a second one.
     */
    private boolean validating;

    private WalletTokenValidator() {
        this.pendingTasks = new HashMap<>();
        this.validating = false;

        AppLogger.logDebug("WalletTokenValidator", "WalletTokenValidator() START");

        AppLogger.logDebug("WalletTokenValidator", "WalletTokenValidator() END");
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static WalletTokenValidator getInstance() {
        AppLogger.logDebug("WalletTokenValidator", "getInstance() START");

        if (instance == null) {
            instance = new WalletTokenValidator();
        }

        AppLogger.logDebug("WalletTokenValidator", "getInstance() END");
        return instance;
    }

    public void addTask(AsyncTaskBase task, Object[] taskParams) {
        AppLogger.logDebug("WalletTokenValidator", "process() START");

        AppLogger.logDebug("WalletTokenValidator", "Task = " + task.toString());

        // Uses the same monitor as the listener callbacks, so a task cannot be added between a
        // callback releasing the held tasks and clearing the map.
        synchronized (instance) {

            pendingTasks.put(task, taskParams);
            AppLogger.logDebug("WalletTokenValidator", "Task added in list");

            // The first task starts the refresh; tasks added before a callback arrives only join
            // the queue.
            if (!this.validating) {

                AppLogger.logDebug("WalletTokenValidator", "Going to validate token");
                this.validating = true;
                ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this.refreshListener);
            } else {
                AppLogger.logDebug("WalletTokenValidator", "Token validation in process");
            }

        }

        AppLogger.logDebug("WalletTokenValidator", "process() END");
    }


    private final IRefreshTokenListener refreshListener = new IRefreshTokenListener() {

        @Override
        public void onRefreshTokenSuccess() {

            AppLogger.logDebug("WalletTokenValidator", "onRefreshTokenSuccess() START");

            synchronized (instance) {
                for (Map.Entry<AsyncTaskBase, Object[]> task : WalletTokenValidator.this.pendingTasks.entrySet()) {
                    // On success each held task is started on the thread-pool executor with the
                    // parameters stored for it.
                    task.getKey().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, task.getValue());

                    AppLogger.logDebug("WalletTokenValidator", "Task fired = " + task.getKey().toString());
                }
                // Emptying the map and resetting the flag lets the next addTask start a fresh
                // refresh.
                WalletTokenValidator.this.pendingTasks.clear();
                WalletTokenValidator.this.validating = false;
            }

            AppLogger.logDebug("WalletTokenValidator", "onRefreshTokenSuccess() END");
        }


        @Override
        public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {

            AppLogger.logDebug("WalletTokenValidator", "onRefreshTokenFailure() START");

            synchronized (instance) {
                for (Map.Entry<AsyncTaskBase, Object[]> task : WalletTokenValidator.this.pendingTasks.entrySet()) {
                    // On failure no task runs its background work; onPostExecute gets the error
                    // directly, on the thread delivering this callback.
                    task.getKey().onPostExecute(error);

                    AppLogger.logDebug("WalletTokenValidator", "Task fired = " + task.getKey().toString());
                }

                WalletTokenValidator.this.pendingTasks.clear();
                WalletTokenValidator.this.validating = false;
            }

            AppLogger.logDebug("WalletTokenValidator", "onRefreshTokenFailure() END");
        }

        @Override
        public void onWalletError(String message) {


            synchronized (instance) {
                for (Map.Entry<AsyncTaskBase, Object[]> task : WalletTokenValidator.this.pendingTasks.entrySet()) {
                    // A wallet error ends each held task with a null result; the toast is shown
                    // only after the lock is released.
                    task.getKey().onPostExecute(null);

                    AppLogger.logDebug("WalletTokenValidator", "Task fired = " + task.getKey().toString());
                }

                WalletTokenValidator.this.pendingTasks.clear();
                WalletTokenValidator.this.validating = false;
            }

            ToastHelper.showBottomToast(message);
        }
    };
}
