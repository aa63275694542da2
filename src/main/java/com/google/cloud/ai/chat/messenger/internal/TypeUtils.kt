/*
 * Builds ParameterizedTypeImpl values. It first checks that the owner type fits the raw class's
 * enclosing class and passes each type argument to checkNotPrimitive. It then canonicalizes the
 * owner, the raw type and every argument before constructing the result.
 */
package com.google.cloud.ai.chat.messenger.internal

import com.squareup.moshi.Types as JsonTypes
import java.lang.reflect.Type

public abstract class TypeUtils {
    public companion object {
        public fun newParameterizedType(
            type: Type?,
            rawType: Type,
            vararg typeArguments: Type
        ): ParameterizedTypeImpl {
            // Owner checks apply only when rawType is a Class. A nested class needs an owner whose
            // raw type is its enclosing class, and a top-level class must have a null owner; for
            // example, Map.Entry with owner Map passes, but with a null owner it throws.
            if (rawType is Class<*>) {
                val enclosingClass = rawType.enclosingClass
                if (type != null) {
                    if (enclosingClass == null || JsonTypes.getRawType(type) != enclosingClass) {
                        val s: String = "unexpected owner type for $rawType: $type"
                        throw IllegalArgumentException(s.toString())
                    }
                } else {
                    if (enclosingClass != null) {
                        val s: String = "unexpected owner type for $rawType: null"
                        throw IllegalArgumentException(s.toString())
                    }
                }
            }
            // The arguments are copied into a fresh array before it is canonicalized in place, so
            // the caller's vararg array stays unchanged.
            val typeArguments2: Array<Type> = arrayOf(*typeArguments)
            for (i in typeArguments2.indices) {
                TypeSupport.checkNotPrimitive(typeArguments2[i])
                typeArguments2[i] = TypeSupport.canonicalize(typeArguments2[i])
            }
            return ParameterizedTypeImpl(
                if (type != null) TypeSupport.canonicalize(
                    type
                ) else null, TypeSupport.canonicalize(rawType), typeArguments2
            )
        }
    }
}
