/*
 * Pairs an ML Kit context with a logger fetched under the name common.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/** Holds the SDK handle and the "common" logger. */
public final class CommonLoggerHolder {
  private final zzsh logger;
  private final MlKitContext sdkHandle;

  /**
   * The context is stored without a check, so a null argument is kept as null.
   */
  public CommonLoggerHolder(MlKitContext mlKitSdk) {
    this.logger = zzss.zzb("common");
    this.sdkHandle = mlKitSdk;
  }
}
