package app.fragments;

import android.content.Context;

import java.util.Set;

import app.di4.Preconditions2;
import dagger.hilt.EntryPoints;

/**
 * Reads the @DisableFragmentGetContextFix flag binding through an entry point.
 */
public abstract class FragmentContextFixFlags {

    /**
     * Returns the bound flag value, or true when no value is bound.
     */
    public static boolean isFragmentContextFixDisabled(Context context) {
        // Set of all values bound for the flag; an empty set means nothing is bound.
        Set<Boolean> flags = EntryPoints.get(dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context), FragmentFlagProvider.class).getFlags();
        // Two or more bindings fail here, before any value is read.
        Preconditions2.checkState(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // With no binding the fix counts as disabled.
        if (flags.isEmpty()) return true;
        else return flags.iterator().next();
    }

    // Entry point exposing the bound flag values
    public interface FragmentFlagProvider {
        Set<Boolean> getFlags();
    }
}
