/*
 * Turns longs into hex text and strings into Base64 through the Encoder interface and its one
 * implementation, EncoderImpl. The charset for string bytes is fixed once in EncoderImpl's static
 * initializer. That initializer calls init() to set cipherKey first and only then builds the
 * charset name with decodeString; the order matters because decodeString reads cipherKey. Both
 * encode methods also move the shared flow counters.
 */
package com.solvolia.nudetect;

import android.util.Base64;
import android.view.ViewConfiguration;

import com.lorrivel.state.StreamState;

import java.nio.charset.Charset;

final class Encoding {
   static final class EncoderImpl implements Encoding.Encoder {
      // Control-flow counters; they only steer branches and carry no data.
      private static int cipherSeed;
      private static int cipherTick = 1;
      /**
       * Mixed into every character by decodeString; it holds 0 until init() runs.
       */
      private static long cipherKey;
      private static int flowSeed;
      /**
       * Used by encodeString for string bytes; assigned once, in the static initializer, from the
       * decoded name.
       */
      static final Charset charset;
      private static int flowTick = 1;

      @Override
      public final String encodeLong(long value) {
         int counter = flowTick;
         int next = counter + 7;
         int nextTick = next % 128;
         flowSeed = nextTick;
         String sign;
         if (next % 2 != 0 ? value < 0L : value < 0L) {
            counter += 107;
            flowSeed = counter % 128;
            sign = "";
         } else {
            nextTick += 113;
            flowTick = nextTick % 128;
            sign = "";
         }

         // Math.abs drops the sign before Long.toHexString, so -255 and 255 both give ff after the
         // sign string; Long.MIN_VALUE stays negative under Math.abs and prints as
         // 8000000000000000 because toHexString reads it as unsigned.
         return sign + Long.toHexString(Math.abs(value));
      }

      @Override
      public final String encodeString(String value) {
         if (value == null) {
            int counter = flowSeed + 37;
            flowTick = counter % 128;
            if (counter % 2 == 0) {
               throw null;
            }

            return null;
         } else {
            // Flag 2 is Base64.NO_WRAP, so the result is a single line with no trailing newline.
            String encoded = Base64.encodeToString(value.getBytes(charset), 2);
            int counter = flowSeed + 5;
            flowTick = counter % 128;
            if (counter % 2 == 0) {
               throw null;
            }

            return encoded;
         }
      }

      // Reverses a XOR keyed on each character's position.
      private static void decodeString(String source, int key, Object[] out) {
         char[] input;
         if (source != null) {
            input = source.toCharArray();
         } else {
            input = null;
         }

         StreamState state = new StreamState();
         state.key = key;
         int length = input.length;
         long[] values = new long[length];
         state.index = 0;

         while(true) {
            int position = state.index;
            if (position >= input.length) {
               break;
            }

            // Each char is XORed with position times key and with cipherKey mixed with a fixed
            // constant; the long result keeps only its low 16 bits at the char cast below.
            values[position] = input[position] ^ (long)position * state.key ^ (cipherKey ^ 0xf8e5f9ea3ab08047L);
            position++;
            state.index = position;
            cipherSeed = (cipherTick + 11) % 128;
         }

         char[] result = new char[length];
         state.index = 0;

         while(true) {
            int position = state.index;
            if (position >= input.length) {
               break;
            }

            cipherSeed = (cipherTick + 17) % 128;
            result[position] = (char)((int)values[position]);
            position++;
            state.index = position;
         }

         out[0] = new String(result);
      }

      static void init() {
         cipherKey = 1074793011265100570L;
      }

      static {
         init();
         // Shifting right by 16 keeps only bits worth 65536 and up, so any fade duration below
         // 65536 gives key 32783.
         int key = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 32783;
         Object[] name = new Object[1];
         decodeString("", key, name);
         charset = Charset.forName(((String)name[0]).intern());
         int counter = flowSeed + 33;
         flowTick = counter % 128;
         if (counter % 2 == 0) {
            throw null;
         }
      }
   }

   interface Encoder {
      String encodeLong(long value);

      String encodeString(String value);
   }
}
