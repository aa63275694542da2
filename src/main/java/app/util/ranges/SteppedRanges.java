/*
 * Computes the last value a stepped sequence reaches from start toward end without passing it, for
 * int and long. Only a zero step throws. When start is already at or past end, the result is end
 * itself.
 */
package app.util.ranges;

public abstract class SteppedRanges {
   // (first - second) reduced into [0, divisor)
   private static final int differenceMod(int first, int second, int divisor) {
      // Reducing each operand first keeps the subtraction within (-divisor, divisor), so it cannot
      // overflow the way first - second could.
      int firstMod = positiveMod(first, divisor);
      int secondMod = positiveMod(second, divisor);
      return positiveMod(firstMod - secondMod, divisor);
   }

   private static final long differenceMod(long first, long second, long divisor) {
      long firstMod = positiveMod(first, divisor);
      long secondMod = positiveMod(second, divisor);
      return positiveMod(firstMod - secondMod, divisor);
   }

   // Last value reachable from start by whole steps without passing end
   public static final int lastSteppedValue(int start, int end, int step) {
      int result;
      if (step > 0) {
         // E.g. start 0, end 10, step 3: the difference mod 3 is 1, so the result is 9, the last
         // of 0, 3, 6, 9.
         result = start < end ? end - differenceMod(end, start, step) : end;
      } else {
         if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
         }

         // E.g. start 10, end 0, step -3: the difference mod 3 is 1, giving 1, the last of 10, 7,
         // 4, 1.
         result = start > end ? end + differenceMod(start, end, -step) : end;
      }

      return result;
   }

   public static final long lastSteppedValue(long start, long end, long step) {
      long result;
      if (step > 0L) {
         result = start < end ? end - differenceMod(end, start, step) : end;
      } else {
         if (step >= 0L) {
            throw new IllegalArgumentException("Step is zero.");
         }

         result = start > end ? end + differenceMod(start, end, -step) : end;
      }

      return result;
   }

   private static final int positiveMod(int value, int divisor) {
      int mod = value % divisor;
      // Java's % keeps the dividend's sign, e.g. -7 % 3 is -1, which adding the divisor turns into
      // 2.
      return mod >= 0 ? mod : mod + divisor;
   }

   private static final long positiveMod(long value, long divisor) {
      long mod = value % divisor;
      return mod >= 0L ? mod : mod + divisor;
   }
}
