package app.appset;

import com.google.android.gms.tasks.Task;

/**
 * AppSetId API client interface.
 */
public interface AppSetIdClient {

    /** Returns the app set ID info. */
    Task getAppSetIdInfo();
}
