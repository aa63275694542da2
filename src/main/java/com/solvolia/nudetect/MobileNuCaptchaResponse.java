/*
 * Collects a captcha answer (type, token, index and answer text) through setters and renders it as
 * a JSON string in buildJson. The fields start with a video type and index -1, so buildJson has
 * values even before any setter runs. buildJson creates both JSON keys at call time with
 * decodeString, whose lengths and offsets come from ViewConfiguration and TypedValue values. The
 * setters and buildJson all advance static counters, so every instance shares that state.
 */
package com.solvolia.nudetect;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.lorrivel.Record;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileNuCaptchaResponse {
   private static char[] cipherTable = {};
   // Control-flow counters; they only steer branches and carry no data.
   private static int cipherSeed;
   private static int cipherTick = 1;
   private static int flowSeed;
   private static int flowTick = 1;
   /**
    * Combined with a constant in decodeString to give the grid width.
    */
   private static char cipherKey = '\u9986';
   private MobileNuCaptchaType type = MobileNuCaptchaType.CaptchaTypeVideo;
   private String token = "";
   private Integer index = -1;
   private String answer = "";

   final String buildJson() throws JSONException {
      JSONObject json = new JSONObject();
      // The shift by 8 drops any size under 256, so a typical scrollbar size gives key length 5;
      // the offset below likewise stays 109 for any double-tap timeout under 65536.
      int tokenKeyLength = (ViewConfiguration.getScrollBarSize() >> 8) + 5;
      byte tokenKeyOffset = (byte)((ViewConfiguration.getDoubleTapTimeout() >> 16) + 109);
      Object[] tokenKey = new Object[1];
      decodeString("", tokenKeyLength, tokenKeyOffset, tokenKey);
      // The first key maps to token, index and type joined into one string, so a null token
      // appears as the text null.
      json.put(((String)tokenKey[0]).intern(), this.token + "" + this.index.toString() + "" + this.type.toString());
      float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
      // complexToFraction with zero bases returns 0.0, which maps to 0 here, so the answer key has
      // length 6.
      int answerKeyLength = 6 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
      byte answerKeyOffset = (byte)(119 - (ViewConfiguration.getTapTimeout() >> 16));
      Object[] answerKey = new Object[1];
      decodeString("", answerKeyLength, answerKeyOffset, answerKey);
      json.put(((String)answerKey[0]).intern(), this.answer);
      String result = json.toString();
      flowTick = (flowSeed + 75) % 128;
      return result;
   }

   public final void setToken(String token) {
      int counter = flowTick = (flowSeed + 87) % 128;
      this.token = token;
      flowSeed = (counter + 31) % 128;
   }

   public final void setType(MobileNuCaptchaType type) {
      int counter = flowSeed + 125;
      flowTick = counter % 128;
      if (counter % 2 != 0) {
         this.type = type;
      } else {
         this.type = type;
         throw null;
      }
   }

   public final void setIndex(int index) {
      flowTick = (flowSeed + 15) % 128;
      this.index = index;
      int counter = flowTick + 101;
      flowSeed = counter % 128;
      if (counter % 2 != 0) {
         int unused = 93 / 0;
      }

   }

   public final void setAnswer(String answer) {
      int counter = flowSeed = (flowTick + 55) % 128;
      this.answer = answer;
      int next = counter + 113;
      flowTick = next % 128;
      if (next % 2 == 0) {
         int unused = 61 / 0;
      }

   }

   // Decodes an obfuscated string with a digraph substitution over the character table.
   private static void decodeString(String source, int length, byte offset, Object[] out) {
      char[] input;
      if (source != null) {
         input = source.toCharArray();
      } else {
         input = null;
      }

      Record state = new Record();
      // Works on a decoded copy, so the static table keeps its stored form across calls.
      char[] table = cipherTable;
      if (table != null) {
         int counter = cipherSeed + 21;
         cipherTick = counter % 128;
         int tableLength = table.length;
         char[] decodedTable = new char[tableLength];

         for(int i = 0; i < tableLength; ++i) {
            cipherTick = (cipherSeed + 121) % 128;
            // Each entry is XORed with the constant and keeps only its low 16 bits.
            decodedTable[i] = (char)((int)(table[i] ^ 0xc96777365cf79985L));
         }

         table = decodedTable;
      }

      // key is the grid width: a char c sits at row c / key and column c % key, and table[row *
      // key + column] reads that cell.
      char key = (char)((int)(0xc96777365cf79985L ^ cipherKey));
      char[] result = new char[length];
      int pairedLength;
      // For an odd length the last char is left unpaired and only has offset subtracted; with
      // length 5, pairs start at 0 and 2 and char 4 is handled here.
      if (length % 2 != 0) {
         pairedLength = length - 1;
         result[pairedLength] = (char)(input[pairedLength] - offset);
      } else {
         pairedLength = length;
      }

      if (pairedLength > 1) {
         cipherTick = (cipherSeed + 69) % 128;
         state.index = 0;

         while(true) {
            int position = state.index;
            if (position >= pairedLength) {
               break;
            }

            int counter = cipherSeed + 15;
            cipherTick = counter % 128;
            boolean samePair;
            if (counter % 2 == 0) {
               samePair = (state.first = input[position]) == (state.second = input[position >>> 1]);
            } else {
               samePair = (state.first = input[position]) == (state.second = input[position + 1]);
            }

            // Two equal chars are not looked up in the grid; each just has offset subtracted.
            if (samePair) {
               result[position] = (char)(state.first - offset);
               result[position + 1] = (char)(state.second - offset);
            } else {
               char first = state.first;
               int firstRow = first / key;
               state.firstRow = firstRow;
               int firstColumn = first % key;
               state.firstColumn = firstColumn;
               char second = state.second;
               int secondRow = second / key;
               state.secondRow = secondRow;
               int secondColumn = second % key;
               state.secondColumn = secondColumn;
               if (firstColumn == secondColumn) {
                  cipherTick = (cipherSeed + 83) % 128;
                  // Same column: both rows move up one and wrap, since adding key - 1 before the
                  // modulo turns row 0 into row key - 1.
                  int shiftedFirstRow = state.firstRow = (firstRow + key - 1) % key;
                  int shiftedSecondRow = state.secondRow = (secondRow + key - 1) % key;
                  result[position] = table[shiftedFirstRow * key + firstColumn];
                  result[position + 1] = table[shiftedSecondRow * key + secondColumn];
               } else if (firstRow == secondRow) {
                  // Same row: both columns move left one, with the same wrap.
                  int shiftedFirstColumn = state.firstColumn = (firstColumn + key - 1) % key;
                  int shiftedSecondColumn = state.secondColumn = (secondColumn + key - 1) % key;
                  result[position] = table[firstRow * key + shiftedFirstColumn];
                  result[position + 1] = table[secondRow * key + shiftedSecondColumn];
               } else {
                  // Otherwise the chars swap columns and keep their rows, taking the opposite
                  // corners of their rectangle.
                  result[position] = table[firstRow * key + secondColumn];
                  result[position + 1] = table[secondRow * key + firstColumn];
               }
            }

            position += 2;
            state.index = position;
         }
      }

      for(int i = 0; i < length; ++i) {
         // Every output char, the unpaired one included, is XORed with 0x359a as the final step.
         result[i] ^= 0x359a;
      }

      out[0] = new String(result);
   }
}
