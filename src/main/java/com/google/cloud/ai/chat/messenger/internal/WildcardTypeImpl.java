/*
 * Represents a wildcard type with exactly one upper bound and an optional lower bound. Equality is
 * delegated to Moshi's Types.equals so it can match other WildcardType implementations, while
 * hashCode and toString depend on whether the lower bound is null.
 */
package com.google.cloud.ai.chat.messenger.internal;

import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType {
  public final Type upperBound;
  public final Type lowerBound;

  public WildcardTypeImpl(Type upperBound, Type lowerBound) {
    this.upperBound = upperBound;
    this.lowerBound = lowerBound;
  }

  @Override public final boolean equals(Object other) {
    return other instanceof WildcardType
        && Types.equals(this, (WildcardType) other);
  }

  @Override public final Type[] getUpperBounds() {
    return new Type[] { upperBound };
  }

  @Override public final Type[] getLowerBounds() {
    // A null lower bound gives Moshi's empty type array, never an array holding null.
    return lowerBound != null ? new Type[] { lowerBound } : Util.EMPTY_TYPE_ARRAY;
  }

  /**
   * Without a lower bound this is 1 ^ (31 + upperBound.hashCode()); a null upperBound throws here.
   */
  @Override public final int hashCode() {
    // this equals Arrays.hashCode(getLowerBounds()) ^ Arrays.hashCode(getUpperBounds());
    return (lowerBound != null ? 31 + lowerBound.hashCode() : 1)
        ^ (31 + upperBound.hashCode());
  }

  @Override public final String toString() {
    if (lowerBound != null) {
      return "? super " + TypeSupport.typeToString(lowerBound);
    } else if (upperBound == Object.class) {
      return "?";
    } else {
      return "? extends " + TypeSupport.typeToString(upperBound);
    }
  }
}
