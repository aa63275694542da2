package com.dalnonex.mpulse.android;

import android.content.Context;

import com.dalnonex.mpulse.core.MPulseException;

import java.lang.ref.WeakReference;

/**
 * Stores application context.
 *
 */
public class MPContext {
    private static MPContext s_instance;
    private static final Object s_lock = new Object();
    /**
     * Held weakly so this singleton does not keep a Context alive; once the Context is collected,
     * getContext returns null.
     */
    private WeakReference<Context> _context;

    private MPContext(Context context) {
        setContext(context);
    }

    /**
     * Singleton initializer.
     * @param context Application context
     * @return Instance of MPContext object.
     * @see MPContext
     */
    public static MPContext initializeWithContext(Context context) {

        // Uses the same lock as getContext and setContext. Calling this again keeps the existing
        // instance and only replaces the stored context.
        synchronized(s_lock) {
            if (s_instance == null) {
                s_instance = new MPContext(context);
            } else {
                //  Singleton has been initialized, just set
                //  the new context
                s_instance.setContext(context);
            }
        }

        return(s_instance);
    }

    /**
     * Singleton instance of MPContext.
     *
     * @return Instance of MPContext object.
     * @see MPContext
     */
    public static MPContext sharedInstance() {
        synchronized(s_lock) {
            if (s_instance == null) {
                // Thrown when initializeWithContext has not run yet.
                throw new MPulseException("MPulseException.MPContextNotInitialized");
            }

            return(s_instance);
        }
    }

    /**
     * Retrieve the application context.
     *
     * @return Android Application context.
     */
    public Context getContext() {

        Context result = null;

        synchronized(s_lock) {
            if (_context == null) {
                return null;
            }

            // Null once the referent has been garbage collected, so callers must handle a null
            // Context.
            result = _context.get();
        }

        return result;
    }

    /**
     * Set the application context.
     *
     * @param context Android Application context.
     */
    public void setContext(Context context) {
        synchronized(s_lock) {
            // A null argument is stored as an empty weak reference, so getContext then returns
            // null.
            _context = new WeakReference<Context>(context);
        }
    }
}
