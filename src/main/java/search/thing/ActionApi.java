package search.thing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * API for starting and ending an {@link Action} on a particular object.
 */
public interface ActionApi {

  PendingResult end(GoogleApiClient googleApiClient, Action action);

  /**
   * start and end each take a client and an Action and return a PendingResult.
   */
  PendingResult start(GoogleApiClient googleApiClient, Action action);

  interface ActionArg {
  }
}
