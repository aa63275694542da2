package strategy

/**
 * When a cached view snapshot (drarazo.PreDrawTracker) is taken again.
 */
enum class DirtyStrategy {
    /** As soon as the view has been redrawn since the snapshot. */
    DIRTY_STRATEGY_ANY,

    /** When the view has been redrawn and the snapshot is older than its time to live. */
    DIRTY_STRATEGY_ALL,

    /** Once the snapshot is older than a second, redrawn or not. */
    DIRTY_STRATEGY_REFRESH,

    /** Redraws are not looked at; like REFRESH, after a second. */
    DIRTY_STRATEGY_NEVER
}
