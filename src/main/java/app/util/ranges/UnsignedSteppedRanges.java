/*
 * Unsigned form of the stepped last-value calculation. Start and end are compared as unsigned int
 * or long bits, while the step keeps its sign to give the direction. A zero step throws, and a
 * start at or past end returns end.
 */
package app.util.ranges;

import kotlin.UInt;
import kotlin.ULong;

public abstract class UnsignedSteppedRanges {
   // (first - second) mod divisor, with all values treated as unsigned
   private static final int unsignedDifferenceMod(int first, int second, int divisor) {
      // Both remainders are below the divisor. When firstRem is smaller, adding the divisor to the
      // negative difference lands in [0, divisor), e.g. 1 - 3 + 5 = 3 for divisor 5.
      int firstRem = Integer.remainderUnsigned(first, divisor);
      int secondRem = Integer.remainderUnsigned(second, divisor);
      int cmp = Integer.compareUnsigned(firstRem, secondRem);
      int difference = (firstRem - secondRem);
      return cmp >= 0 ? difference : (difference + divisor);
   }

   private static final long unsignedDifferenceMod(long first, long second, long divisor) {
      long firstRem = Long.remainderUnsigned(first, divisor);
      long secondRem = Long.remainderUnsigned(second, divisor);
      int cmp = Long.compareUnsigned(firstRem, secondRem);
      long difference = (firstRem - secondRem);
      return cmp >= 0 ? difference : (difference + divisor);
   }

   // Unsigned counterpart: last value reachable from start by whole steps without passing end
   public static final long lastUnsignedSteppedValue(long start, long end, long step) {
      long result;
      if (step > 0L) {
         if (Long.compareUnsigned(start, end) < 0) {
            long difference = unsignedDifferenceMod(end, start, (step));
            result = (end - difference);
         } else {
            result = end;
         }
      } else {
         if (step >= 0L) {
            throw new IllegalArgumentException("Step is zero.");
         }

         if (Long.compareUnsigned(start, end) > 0) {
            // -step gives the positive stride used as the divisor, and the result climbs back from
            // end by that remainder.
            long difference = unsignedDifferenceMod(start, end, (-step));
            result = (end + difference);
         } else {
            result = end;
         }
      }

      return result;
   }

   public static final int lastUnsignedSteppedValue(int start, int end, int step) {
      int result;
      if (step > 0) {
         // The unsigned comparison matters here. For start 1, end 0xFFFFFFFF (-1 signed) and step
         // 2, start counts as below end and both remainders are 1. The result is therefore end,
         // the last odd value.
         if (Integer.compareUnsigned(start, end) < 0) {
            int difference = unsignedDifferenceMod(end, start, (step));
            result = (end - difference);
         } else {
            result = end;
         }
      } else {
         if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }

         if (Integer.compareUnsigned(start, end) > 0) {
            int difference = unsignedDifferenceMod(start, end, (-step));
            result = (end + difference);
         } else {
            result = end;
         }
      }

      return result;
   }
}
