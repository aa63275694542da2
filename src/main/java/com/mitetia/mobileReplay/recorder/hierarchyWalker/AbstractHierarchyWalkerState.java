package com.mitetia.mobileReplay.recorder.hierarchyWalker;

import com.mitetia.mobileReplay.recorder.MaskSet;

/**
 * A state of the view hierarchy walker: whether a walk may start now, and which masks to hand out.
 */
public abstract class AbstractHierarchyWalkerState {

    public abstract boolean requestWalk(HierarchyWalker walker);

    public abstract MaskSet requestMasks(HierarchyWalker walker);
}
