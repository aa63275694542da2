package com.dalnonex.mpulse.core;

/**
 * Both fields are public, set directly by callers, and null unless assigned.
 */
public class MPulseMetricTimerOptions {
    /**
     * Chooses how a value that repeats one already recorded on the current action is combined.
     */
    public enum OnActionDuplicate {
        /** Overwrite previous entry */
        OVERWRITE,
        /** Ignore the duplicate entry */
        IGNORE,
        /** Sum all values */
        SUM,
        /** Send an individual beacon right away */
        SEND_DIRECT_BEACON
    };

    /**
     * This sets what happens to the timer/metric if it's recorded during an action. This is only applicable when an action has been started, and
     * not stopped.
     *
     */
    public enum DuringAction {
        /** Send out a beacon for this timer or metric right away. */
        SEND_DIRECT_BEACON,
        /** Include it on the next ActionBeacon. */
        INCLUDE_ON_ACTION_BEACON
    };

    /** How to treat metrics already appearing on this action. */
    public OnActionDuplicate onActionDuplicate;

    /** Instructions for what to do with metrics/timers recorded during an action. */
    public DuringAction duringAction;
}
