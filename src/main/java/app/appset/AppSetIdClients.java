package app.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.internal.appset.zzr;

/**
 * Factory class for creating instances of {@link AppSetIdClient}.
 */
public abstract class AppSetIdClients {

    /**
     * Returns AppSetIdClient that allows interacting with AppSet.
     */
    public static AppSetIdClient createClient(Context context) {
        // Each call builds a new client bound to the given context.
        return new zzr(context);
    }
}
