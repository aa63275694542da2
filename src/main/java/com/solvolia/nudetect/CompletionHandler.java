package com.solvolia.nudetect;

/**
 * Callback that receives a result on completion or an exception on error.
 * @param <T> type of the result
 */
public interface CompletionHandler<T> {
    /**
     * Called when the operation has completed.
     * @param result the result of the operation
     */
    void onComplete(T result);

    /**
     * Called when an error occurred.
     * @param error the exception that occurred
     */
    void onError(Exception error);
}
