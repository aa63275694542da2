package com.melvivex.wallet.tasks;

/**
 * Life cycle of a wallet task: created (IDLE), sending and handling (RUNNING), finished (DONE).
 */
public enum TaskState {
    IDLE,
    RUNNING,
    DONE
}
