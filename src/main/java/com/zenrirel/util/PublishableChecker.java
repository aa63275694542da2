package com.zenrirel.util;

/**
 * Tells the dispatch task whether stored events may be sent now.
 */
public interface PublishableChecker {
    boolean canPublish();
}
