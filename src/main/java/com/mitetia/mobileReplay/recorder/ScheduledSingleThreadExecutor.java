package com.mitetia.mobileReplay.recorder;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Scheduled executor with one thread, so a strategy's scheduled captures and rate changes run in
 * order.
 */
class ScheduledSingleThreadExecutor extends ScheduledThreadPoolExecutor {
    ScheduledSingleThreadExecutor() {
        super(1);
    }
}
