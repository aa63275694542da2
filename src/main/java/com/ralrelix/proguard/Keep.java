package com.ralrelix.proguard;

/**
 * Marker for public SDK types whose names and members must survive shrinking.
 */
public interface Keep {
}
