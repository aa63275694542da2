package com.mitetia.mobileReplay.domain;

/**
 * One recorded event of a replay session: its data and when it happened (epoch ms).
 */
public class SessionEvent<T> {

    private final T data;
    private final long timestamp;

    public SessionEvent(T data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
