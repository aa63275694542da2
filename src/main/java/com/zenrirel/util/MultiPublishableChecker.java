package com.zenrirel.util;

/**
 * Allows publishing only when every one of its checkers allows it.
 */
public class MultiPublishableChecker implements PublishableChecker {
    private final PublishableChecker[] checkers;

    public MultiPublishableChecker(PublishableChecker... checkers) {
        this.checkers = checkers;
    }

    @Override
    public boolean canPublish() {
        for (PublishableChecker checker : checkers) {
            if (!checker.canPublish()) {
                return false;
            }
        }
        return true;
    }
}
