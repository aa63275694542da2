package com.mitetia.mobileReplay.http;

/**
 * Told how a request to the replay service ended: success, or failure (retryable = true when the
 * host could not be reached, so the data should be kept and sent again later).
 */
public interface Callback {
    void onSuccess();

    void onFailure(boolean retryable);
}
