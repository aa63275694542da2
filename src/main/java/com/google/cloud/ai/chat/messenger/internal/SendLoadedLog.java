/*
 * Immutable log event carrying one loading time, with value equality so two events with the same
 * time are equal and hash alike.
 */
package com.google.cloud.ai.chat.messenger.internal;

public final class SendLoadedLog implements LogEvent {
    public final long loadingTime;

    public SendLoadedLog(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SendLoadedLog)) {
            return false;
        }
        // Only loadingTime decides equality, so two separate events with equal times compare
        // equal.
        return this.loadingTime == ((SendLoadedLog) other).loadingTime;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, since equal times give equal long hashes.
        return Long.hashCode(this.loadingTime);
    }

    @Override
    public final String toString() {
        return "SendLoadedLog(loadingTime=" + this.loadingTime + ")";
    }
}
