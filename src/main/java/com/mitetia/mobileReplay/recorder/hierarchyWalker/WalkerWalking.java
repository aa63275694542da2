/*
 * Hierarchy walker state during a walk: a second walk request is refused with false after a debug
 * log, and mask requests get the walker's skip masks rather than its regular masks.
 */
package com.mitetia.mobileReplay.recorder.hierarchyWalker;

import com.mitetia.mobileReplay.recorder.MaskSet;
import com.mitetia.sdk.Logging;

public class WalkerWalking extends AbstractHierarchyWalkerState {

    @Override
    public boolean requestWalk(HierarchyWalker walker) {

        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Walker is already walking");

        return false;
    }

    @Override
    public MaskSet requestMasks(HierarchyWalker walker) {
        return walker.getSkipMasks();
    }
}
