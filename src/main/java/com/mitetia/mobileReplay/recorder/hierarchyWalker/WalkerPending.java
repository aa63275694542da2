/*
 * The walker's starting state: a walk request runs the walk at once and reports success, while a
 * mask request gets the skip mask set instead of real masks.
 */
package com.mitetia.mobileReplay.recorder.hierarchyWalker;

import com.mitetia.mobileReplay.recorder.MaskSet;
import com.mitetia.sdk.Logging;

public class WalkerPending extends AbstractHierarchyWalkerState {

    @Override
    public boolean requestWalk(final HierarchyWalker walker) {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Walker is starting to walk");
        walker.walk();
        return true;
    }

    @Override
    public MaskSet requestMasks(HierarchyWalker walker) {
        return walker.getSkipMasks();
    }

}
