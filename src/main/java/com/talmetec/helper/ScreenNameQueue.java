package com.talmetec.helper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The names of the last screens the user saw, newest last, for analytics page referrers.
 * Getters answer null while too few screens were recorded.
 */
public final class ScreenNameQueue {

    private static final int MAX_SIZE = 10;
    private static final Deque<String> SCREENS = new ArrayDeque<>();

    private ScreenNameQueue() {
    }

    /** Records a screen as the newest; the oldest drops out past ten. */
    public static synchronized void addScreenToQueue(String screenName) {
        if (screenName == null) {
            return;
        }
        SCREENS.addLast(screenName);
        if (SCREENS.size() > MAX_SIZE) {
            SCREENS.removeFirst();
        }
    }

    public static synchronized String getLastScreenFromQueue() {
        return SCREENS.peekLast();
    }

    /** The screen before the newest one. */
    public static synchronized String getSeconLastScreenFromQueue() {
        if (SCREENS.size() < 2) {
            return null;
        }
        String last = SCREENS.removeLast();
        String secondLast = SCREENS.peekLast();
        SCREENS.addLast(last);
        return secondLast;
    }
}
