package com.ralrelix.android;

/**
 * The reason a pickup reached its final state
 */
public enum PickupManager$PickupCompletionReason {
    /**
     * Pickup was fulfilled
     */
    FULFILLED,
    /**
     * Pickup was aborted
     */
    ABORTED,
    /**
     * Any other reason
     */
    OTHER
}
