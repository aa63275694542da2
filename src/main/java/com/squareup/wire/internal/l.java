/*
 * Declares a contract for a message type, exposing its field map, Kotlin class, Syntax and type
 * URL, plus short-named operations on values, tags and FieldEncoding, one returning an okio
 * ByteString.
 */
package com.squareup.wire.internal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;

import java.util.Map;

import kotlin.reflect.KClass;

import okio.ByteString;

public interface l {
   Object a();

   Object b(Object value);

   void c(Object target, int tag, FieldEncoding encoding, Object value);

   int d(Object value);

   ByteString e(Object value);

   void f(Object target, int tag);

   Map getFields();

   KClass getMessageType();

   Syntax getSyntax();

   String getTypeUrl();
}
