package search.thing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * API for starting and ending an {@link Action2} on a particular object.
 */
public interface ActionApi {

  PendingResult end(GoogleApiClient googleApiClient, Action2 action2);

  /**
   * start and end each take a client and an Action2 and return a PendingResult.
   */
  PendingResult start(GoogleApiClient googleApiClient, Action2 action2);

  interface ActionArg {
  }
}
