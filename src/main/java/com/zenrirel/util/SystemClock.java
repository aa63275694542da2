package com.zenrirel.util;

/**
 * Clock reading the system wall time.
 */
public class SystemClock implements Clock {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
