package map.internal;

import android.os.IInterface;

/**
 * Callback that MapLifecycleListener.setOnLoadCallback takes.
 */
public interface BaseSignInFragment extends IInterface {
}
