/*
 * Two static string helpers: join puts the separator only between items, and totalLength adds up
 * string lengths and returns 0 for a null list.
 */
package com.solvolia.nudetect;

import java.util.List;

final class StringUtil {
   /**
    * An empty iterable gives an empty string.
    */
   static String join(CharSequence separator, Iterable items) {
      StringBuilder builder = new StringBuilder();
      boolean first = true;

      for(Object item : items) {
         if (!first) {
            builder.append(separator);
         } else {
            first = false;
         }

         builder.append(item);
      }

      return builder.toString();
   }

   static int totalLength(List<String> values) {
      if (values == null) {
         return 0;
      } else {
         int total = 0;

         for(String value : values) {
            total += value.length();
         }

         return total;
      }
   }
}
