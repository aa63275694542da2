package app.capture

import kotlinx.coroutines.sync.Mutex

class SnapshotPausingController {
    private val mutex = Mutex()

    /**
     * Runs [pausationBlock] only while the mutex is locked, then waits until the mutex is released.
     * Returns immediately when the mutex is not locked.
     */
    suspend fun pauseSnapshotWhile(pausationBlock: () -> Unit) {
        if (mutex.isLocked) {
            pausationBlock()
            // Locking then unlocking suspends until the current holder releases, without keeping
            // the mutex.
            mutex.lock()
            mutex.unlock()
        }
    }
}
