/*
 * Contract for objects that express themselves as a Kotlin Pair.
 */
package data.stamp;

import kotlin.Pair;

public interface PairSource {
  Pair toPair();
}
