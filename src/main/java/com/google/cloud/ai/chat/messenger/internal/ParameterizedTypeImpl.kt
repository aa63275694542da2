/*
 * Implements java.lang.reflect.ParameterizedType as a plain value that holds an owner type, a raw
 * type and type arguments. Equality goes through Moshi's Types.equals, so an instance can compare
 * equal to any other ParameterizedType with the same parts, and toString renders a Raw<Arg1, Arg2>
 * form. TypeUtils.newParameterizedType validates and canonicalizes the parts before it constructs
 * one.
 */
package com.google.cloud.ai.chat.messenger.internal

import com.squareup.moshi.Types as JsonTypes
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Arrays

public class ParameterizedTypeImpl constructor(
    private val ownerType: Type?,
    private val rawType: Type,
    private val typeArguments: Array<Type>
) :
    ParameterizedType {

    public override fun getActualTypeArguments(): Array<Type> {
        // A clone is returned so callers cannot change the stored arguments.
        return typeArguments.clone()
    }

    public override fun getRawType(): Type {
        return rawType
    }

    public override fun getOwnerType(): Type? {
        return ownerType
    }

    public override fun equals(other: Any?): Boolean {
        return other is ParameterizedType && JsonTypes.equals(this as ParameterizedType, other as ParameterizedType?)
    }

    public override fun hashCode(): Int {
        // Argument, raw and owner hashes are combined with xor, and a null owner counts as 0.
        return (Arrays.hashCode(typeArguments)
                xor rawType.hashCode()
                xor (ownerType?.hashCode() ?: 0))
    }

    public override fun toString(): String {
        // The capacity allows roughly 30 characters for the raw type and for each argument.
        val stringBuilder: StringBuilder = StringBuilder((typeArguments.size + 1) * 30)
        stringBuilder.append(TypeSupport.typeToString(rawType))
        // A type with no arguments is rendered as the raw type alone, without angle brackets.
        if (typeArguments.isEmpty()) {
            return stringBuilder.toString()
        }
        stringBuilder.append("<").append(TypeSupport.typeToString(
            typeArguments[0]
        ))
        for (i in 1..<typeArguments.size) {
            stringBuilder.append(", ").append(
                TypeSupport.typeToString(
                    typeArguments[i]
                )
            )
        }
        return stringBuilder.append(">").toString()
    }
}
