/*
 * Hierarchy walker state that accepts a walk request: it logs, starts the walk on the given walker
 * and answers true, while mask requests return the walker's current masks.
 */
package com.mitetia.mobileReplay.recorder.hierarchyWalker;

import com.mitetia.mobileReplay.recorder.MaskSet;
import com.mitetia.sdk.Logging;

public class WalkerReady extends AbstractHierarchyWalkerState {

    @Override
    public boolean requestWalk(HierarchyWalker hierarchyWalker) {

        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Walker is starting to walk");
        // The walk is started before true is returned, so the caller learns the request was taken.
        hierarchyWalker.walk();

        return true;
    }

    @Override
    public MaskSet requestMasks(HierarchyWalker hierarchyWalker) {
        return hierarchyWalker.getMasks();
    }
}
