/*
 * Declares the app_set_id feature at version 1 and a one-element array holding it.
 */
package app.appset;

import com.google.android.gms.common.Feature;

/**
 * Available features for AppSet.
 */
public abstract class AppSetIdFeatures {
    public static final Feature FEATURE = new Feature("app_set_id", 1L);

    public static final Feature[] FEATURES = { FEATURE };
}
