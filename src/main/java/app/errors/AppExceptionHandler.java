package app.errors;

import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

import java.io.IOException;

/**
 * Custom UncaughtExceptionHandler for the application.
 *
 * RESPONSIBILITIES:
 * 1. Suppress known third-party data corruption errors and report them as non-fatal
 * 2. Suppress network errors on background threads and report them as non-fatal
 * 3. Detect out-of-memory errors and attempt recovery
 * 4. Report network errors on the main thread and all other uncaught exceptions to Firebase Crashlytics
 * 5. Delegate to the previous handler, or terminate the process if there is none
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default before install; when null, uncaughtException kills the process
     * itself instead of delegating.
     */
    private final Thread.UncaughtExceptionHandler previousHandler;

    private AppExceptionHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    /**
     * Install the custom exception handler as the default handler,
     * wrapping the current default handler.
     */
    public static void install() {
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

        // Only install if not already installed
        if (!(currentHandler instanceof AppExceptionHandler)) {
            // Wrapping only when this handler is not already the default keeps repeated install
            // calls from chaining it to itself and handling each crash twice.
            AppExceptionHandler customHandler = new AppExceptionHandler(currentHandler);
            Thread.setDefaultUncaughtExceptionHandler(customHandler);
        }

    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        // Order matters: corruption is checked first, so a corruption error wrapped in an
        // IOException is suppressed even on the main thread.
        try {
            // 1. Check if this is a third-party data corruption issue, on any thread
            if (isCorruptionError(throwable)) {
                reportNonFatal("Third-Party Data Corruption", throwable);
                // Returning skips delegation, so the previous handler never sees this throwable
                // and the process keeps running.
                return; // Fatal crash suppressed!
            }

            // 2. Check if this is a network error on a background thread
            if (isNetworkError(throwable) && !isMainThread(thread)) {
                // Only background threads are suppressed; a main-thread network error falls
                // through to step 4 and is then delegated.
                reportNonFatal("Background Network Error", throwable);
                return; // Fatal crash suppressed!
            }

            // 3. Check if this is an out-of-memory error
            if (throwable instanceof OutOfMemoryError) {
                // Returns without delegating for an OutOfMemoryError on a background thread; on
                // the main thread it falls through and is then delegated.
                recoverFromOutOfMemory((OutOfMemoryError) throwable, thread);
                // Background thread: don't re-throw - attempt to continue after recovery
                if (!isMainThread(thread)) {
                    return;
                }
            }

            // 4. Check if this is a network error on the main thread
            if (isNetworkError(throwable)) {

                // A main-thread network error is recorded twice: once wrapped here and once as is
                // in step 5.
                if (isMainThread(thread)) {
                    // Network operations must not run on the main thread
                    AppLogger.logThrowable("MelvivexApplicationErrorHandler", "FATAL: Network operation blocking main thread", throwable);

                    // Report to Firebase Crashlytics
                    try {
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("Main Thread Network Error (FATAL)", throwable)
                        );
                    } catch (Exception e) {
                        AppLogger.logThrowable("MelvivexApplicationErrorHandler", "Failed to report to Crashlytics", e);
                    }
                }
            }

            // 5. Report all uncaught exceptions to Firebase Crashlytics
            AppLogger.logThrowable("MelvivexApplicationErrorHandler", "Uncaught exception in thread: " + thread.getName(), throwable);

            // A Crashlytics failure is caught here so the uncaught exception is still logged, and
            // delegation below still runs.
            try {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            } catch (Exception e) {
                AppLogger.logThrowable("MelvivexApplicationErrorHandler", "Failed to report to Crashlytics", e);
            }
        } catch (Throwable t) {
            // CATCH-ALL: Ensures nothing thrown in our handler stops the delegation below
            AppLogger.logThrowable("MelvivexApplicationErrorHandler", "Error in exception handler", t);
        }

        // 6. Delegate to previous handler
        if (previousHandler != null) {
            // Reached after step 5, and also when anything inside the try above threw.
            AppLogger.logDebug("MelvivexApplicationErrorHandler", "Delegating to previous handler: " + previousHandler.getClass().getName());
            previousHandler.uncaughtException(thread, throwable);
        } else {
            // If no previous handler, force process termination
            AppLogger.logError("MelvivexApplicationErrorHandler", "No previous handler found - forcing process termination");
            // killProcess normally does not return; System.exit with status 10 covers the case
            // where it does.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * Check if the throwable, or one of its first causes, is a network-related error.
     *
     * @param throwable The throwable to check
     * @return true if this is a network error
     */
    private boolean isNetworkError(Throwable throwable) {
        // The walk stops after 11 throwables (depth 0 to 10), which bounds long or cyclic cause
        // chains.
        int depth = 0;
        while (throwable != null && depth <= 10) {
            // Check for IOException (base class for network issues)
            if (throwable instanceof IOException) {
                return true;
            }

            // Check for specific network exception types
            String className = throwable.getClass().getName();
            // Suffix matching also catches exception types whose names end this way but which do
            // not extend IOException.
            if (className.endsWith("IOException") ||
                    className.endsWith("SocketException") ||
                    className.endsWith("NetworkException") ||
                    className.endsWith("UnknownHostException")) {
                return true;
            }

            // Check cause chain
            throwable = throwable.getCause();
            depth++;
        }

        return false;
    }

    /**
     * Check if the given thread is the main (UI) thread.
     *
     * @param thread The thread to check
     * @return true if this is the main thread
     */
    private static boolean isMainThread(Thread thread) {
        Looper mainLooper = Looper.getMainLooper();
        // Compared by identity with the main looper's thread; a null looper means no thread counts
        // as main.
        return mainLooper != null && thread == mainLooper.getThread();
    }

    /**
     * Attempt to recover from OutOfMemoryError.
     *
     * Strategy:
     * 1. Free memory (gc hint)
     * 2. Ask the application to trim memory
     * 3. Log the recovery attempt
     * 4. Do NOT crash - allow app to continue
     *
     * @param error OutOfMemoryError
     * @param thread Thread that encountered OOM
     */
    private void recoverFromOutOfMemory(OutOfMemoryError error, Thread thread) {
        AppLogger.logThrowable("MelvivexApplicationErrorHandler", "OutOfMemoryError detected on thread: " + thread.getName() + ". Attempting recovery...", error);

        try {
            // 1. Suggest garbage collection
            Runtime.getRuntime().gc();

            // 2. Ask the application to trim memory
            MelvivexPhoneApplication app = MelvivexPhoneApplication.getInstance();
            // Trimming is skipped when no application instance is returned.
            if (app != null) {
                // Use TRIM_MEMORY_RUNNING_CRITICAL level to signal components to free memory
                app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
            }

            // 3. Log the recovery attempt
            AppLogger.logDebug("MelvivexApplicationErrorHandler", "Memory recovery attempted");

            // 4. Report to Crashlytics for analytics
            try {
                FirebaseCrashlytics.getInstance().recordException(
                        new Exception("OutOfMemoryError (Recovery Attempted)", error)
                );
            } catch (Exception e) {
                AppLogger.logThrowable("MelvivexApplicationErrorHandler", "Failed to report OOM to Crashlytics", e);
            }

            // 5. Log whether the app can continue
            if (isMainThread(thread)) {
                // Both branches only log; the caller delegates only for the main thread.
                AppLogger.logError("MelvivexApplicationErrorHandler", "OOM on main thread - cannot recover safely");
            } else {
                AppLogger.logDebug("MelvivexApplicationErrorHandler", "Background thread OOM - continuing after cleanup");
            }

        } catch (Throwable t) {
            AppLogger.logThrowable("MelvivexApplicationErrorHandler", "Error during OOM recovery", t);
        }
    }

    private boolean isCorruptionError(Throwable throwable) {
        return isCorruptionChain(throwable, 0);
    }

    private boolean isCorruptionChain(Throwable throwable, int depth) {
        // Same 11-level cap as isNetworkError, applied through recursion.
        if (throwable == null || depth > 10) return false;

        String className = throwable.getClass().getName();
        String message = throwable.getMessage();

        // 1. DataStore Corruption (NonFatal)
        if ("androidx.datastore.core.CorruptionException".equals(className) ||
                (message != null && message.contains("Unable to parse preferences proto"))) {
            return true;
        }

        // 2. SQLite Corruption (NonFatal)
        // We only suppress errors that are NOT originating from the app's own database helper package.
        if ((className.contains("SQLiteException") || className.contains("SQLiteDatabaseCorruptException")) &&
                (message != null && (message.contains("disk I/O error") || message.contains("database disk image is malformed")))) {

            // Errors thrown through the app's own database helper package are not suppressed here,
            // though a cause further down the chain can still match.
            if (!isFromDbLayer(throwable)) {
                return true;
            }
        }

        // 3. RemoteServiceException
        if (className.equals("android.app.RemoteServiceException") ||
                className.equals("android.app.RemoteServiceException$CannotDeliverBroadcastException")) {
            return true;
        }

        return isCorruptionChain(throwable.getCause(), depth + 1);
    }

    /**
     * A single frame from the helper package anywhere in the stack trace is enough.
     */
    private boolean isFromDbLayer(Throwable throwable) {
        StackTraceElement[] elements = throwable.getStackTrace();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                if (element.getClassName().contains("com.melvivex.mcommerce.opal.helper.db")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void reportNonFatal(String type, Throwable throwable) {
        String message = throwable.getMessage();
        // Falls back to the simple class name when the throwable has no message.
        AppLogger.logThrowable("MelvivexApplicationErrorHandler", type + " detected (non-fatal): " + (message != null ? message : throwable.getClass().getSimpleName()), throwable);

        try {
            FirebaseCrashlytics.getInstance().recordException(
                    new Exception(type + " (Non-Fatal)", throwable)
            );
        } catch (Exception e) {
            AppLogger.logThrowable("MelvivexApplicationErrorHandler", "Failed to report non-fatal to Crashlytics", e);
        }
        // DO NOT delegate to previousHandler -> This keeps the app alive.
    }
}
