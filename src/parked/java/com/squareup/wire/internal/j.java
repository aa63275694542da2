/*
 * Static facade in which every method passes its arguments straight to one helper: five go to
 * Internal__InternalKt, and one goes to k.
 */
package com.squareup.wire.internal;

import com.squareup.wire.v_2;

import java.util.List;
import java.util.Map;

public abstract class j {
   public static final String a(String s) {
      return Internal__InternalKt.a(s);
   }

   /**
    * Returns whatever k.a yields for the given Class, with no checks or caching here.
    */
   public static final v_2 b(Class type) {
      return k.a(type);
   }

   public static final List c(String s, List list) {
      return Internal__InternalKt.b(s, list);
   }

   public static final Map d(String s, Map map) {
      return Internal__InternalKt.c(s, map);
   }

   public static final String e(String s) {
      return Internal__InternalKt.d(s);
   }

   public static final String f(List list) {
      return Internal__InternalKt.e(list);
   }
}
