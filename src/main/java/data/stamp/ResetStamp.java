/*
 * Exposes a public, mutable timestamp as the pair "rst" to its decimal text, so 1500 gives ("rst",
 * "1500").
 */
package data.stamp;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Reset request stamp
 */
public final class ResetStamp
    implements PairSource {

  public long timestamp;

  @Override
  public final Pair toPair() {
    return TuplesKt.to("rst", String.valueOf(this.timestamp));
  }

}
