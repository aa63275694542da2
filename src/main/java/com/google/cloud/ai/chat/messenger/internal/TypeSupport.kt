package com.google.cloud.ai.chat.messenger.internal

import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/** Type helpers for the reflective type classes of this package (names, checks, canonical forms). */
internal object TypeSupport {

  /** A class prints as its binary name; any other type as its own toString(). */
  @JvmStatic
  fun typeToString(type: Type): String = if (type is Class<*>) type.name else type.toString()

  /** Primitive types cannot be type arguments. */
  @JvmStatic
  fun checkNotPrimitive(type: Type) {
    require(!(type is Class<*> && type.isPrimitive)) { "Unexpected primitive $type. Use the boxed type." }
  }

  /** The equal type in the forms Moshi compares and hashes consistently. */
  @JvmStatic
  fun canonicalize(type: Type): Type = Util.canonicalize(type)
}
