package search.thing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.icing.zzal;
import com.google.android.gms.internal.icing.zze;

/**
 * The Search API.
 */
public abstract class SearchApi {

  /**
   * The API entry point to be used for calling the Search API.
   */
  public static final Api api = zze.zzb;

  /**
   * API object for starting and ending user actions.
   */
  public static final ActionApi actions = new zzal();

  /**
   * The same {@link com.google.android.gms.common.api.Api} object as {@link #api}.
   */
  public static final Api API = api;

}
