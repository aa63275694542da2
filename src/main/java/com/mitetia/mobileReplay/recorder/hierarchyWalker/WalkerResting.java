/*
 * Resting state of the hierarchy walker: walk requests are refused with false after a debug log,
 * and mask requests get the walker's skip masks rather than its regular masks.
 */
package com.mitetia.mobileReplay.recorder.hierarchyWalker;

import com.mitetia.mobileReplay.recorder.MaskSet;
import com.mitetia.sdk.Logging;

public class WalkerResting extends AbstractHierarchyWalkerState{
    @Override
    public boolean requestWalk(HierarchyWalker hierarchyWalker) {

        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Walker is resting");

        return false;
    }

    @Override
    public MaskSet requestMasks(HierarchyWalker hierarchyWalker) {
        return hierarchyWalker.getSkipMasks();
    }
}
