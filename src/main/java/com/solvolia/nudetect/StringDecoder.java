/*
 * Decodes text with static routines that share one set of static fields. decode appends a prefix
 * from decodeBytes, then shifts printable ASCII by position and may XOR it with xorMask. rot13
 * rotates letters by 13. decodeBytes reads its input back to front and maps each unit through a
 * decoded copy of table. The static initializer runs init() first, which sets table, tableKey and
 * the mode flags that decodeBytes needs, and only then assigns xorMask.
 */
package com.solvolia.nudetect;

import android.graphics.PointF;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.lorrivel.Range;

final class StringDecoder {
   // Control-flow counters; they only steer branches and carry no data.
   private static int cipherSeed;
   private static int cipherTick = 1;
   /**
    * decodeBytes reads its byte source when bytesMode is set, otherwise its char source when
    * charsMode is set, otherwise the int codes.
    */
   private static boolean charsMode;
   /**
    * XORed with a long constant in decodeBytes; the low 32 bits give the amount subtracted from
    * each table entry.
    */
   private static int tableKey;
   private static int flowSeed;
   private static boolean bytesMode;
   private static char[] table;
   private static final int[] xorMask;
   private static int flowTick = 1;

   static {
      init();
      KeyEvent.keyCodeFromString("");
      xorMask = new int[]{};
      flowTick = (flowSeed + 33) % 128;
   }

   // Shifts printable ASCII characters, masking some of them with xorMask.
   @NonNull
   static String decode(String source) {
      float distance = PointF.length(0.0F, 0.0F);
      // PointF.length(0, 0) is 0.0, which maps to 0, so shift is 127.
      int shift = 127 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1);
      Object[] prefix = new Object[1];
      decodeBytes(null, "", null, shift, prefix);
      String prefixText = ((String)prefix[0]).intern();
      StringBuilder builder = new StringBuilder(prefixText);
      if (source == null) {
         return builder.toString();
      } else {
         int maskIndex = 0;

         for(int i = 0; i < source.length(); ++i) {
            flowTick = (flowSeed + 11) % 128;
            // Chars 32 to 125 give code 0 to 93 and are rewritten; any other char gets 32 added
            // back below and is appended unchanged.
            int code = source.charAt(i) - 32;
            if (code >= 0) {
               int counter = (flowSeed + 69) % 128;
               flowTick = counter;
               if (code < 94) {
                  int branch = counter + 89;
                  flowSeed = branch % 128;
                  masked: {
                     if (branch % 2 != 0) {
                        code = ((code >> 127 / (maskIndex << 107)) - 202) * 47;
                        if (code >= 118) {
                           break masked;
                        }
                     } else {
                        // Moves the code forward by maskIndex * 31 + 47 within 0..93. For example,
                        // '1' at maskIndex 0 has code 17, and (17 + 47) % 94 is 64. That is not
                        // below 64, so no XOR is applied, and the output is 64 + 32, a backtick.
                        code = ((code + (maskIndex * 31 + 47)) % 94 + 94) % 94;
                        if (code >= 64) {
                           break masked;
                        }
                     }

                     code ^= xorMask[maskIndex % xorMask.length];
                     counter += 105;
                     flowSeed = counter % 128;
                  }

                  // Counts only rewritten chars, so chars outside the range do not advance the
                  // offset or the mask slot.
                  ++maskIndex;
               }
            }

            code += 32;
            builder.append((char)code);
         }

         return builder.toString();
      }
   }

   // Maps each input unit, read back to front, through the decoded character table.
   private static void decodeBytes(int[] codes, String byteSource, String charSource, int shift, Object[] out) {
      try {
         char[] chars = null;
         if (charSource != null) {
            cipherTick = (cipherSeed + 81) % 128;
            chars = charSource.toCharArray();
         }

         // ISO-8859-1 gives one byte for each char 0 to 255, but Java bytes are signed: char 0xC8
         // reads as -56 and, with shift 127, picks table index 71.
         byte[] bytes = byteSource != null ? byteSource.getBytes("ISO-8859-1") : null;
         Range range = new Range();
         char[] table = StringDecoder.table;
         if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];

            for(int i = 0; i < tableLength; ++i) {
               decodedTable[i] = (char)((int)(table[i] ^ 0x41788db7948ae79bL));
            }

            table = decodedTable;
         }

         int key = (int)(0x41788db7948ae79bL ^ tableKey);
         if (bytesMode) {
            char[] result = new char[range.high = bytes.length];
            range.low = 0;
            cipherTick = (cipherSeed + 45) % 128;

            while(true) {
               int low = range.low;
               int high = range.high;
               if (low >= high) {
                  break;
               }

               // high is a local copy, so range.high stays at the length and high - low walks
               // backwards: with 3 bytes, results 0, 1 and 2 come from bytes 2, 1 and 0.
               high--;
               result[low] = (char)(table[bytes[high - low] + shift] - key);
               low++;
               range.low = low;
            }

            out[0] = new String(result);
            return;
         }

         if (charsMode) {
            char[] result = new char[range.high = chars.length];

            while(true) {
               range.low = 0;

               while(true) {
                  int low = range.low;
                  int high = range.high;
                  if (low < high) {
                     int counter = cipherSeed + 63;
                     cipherTick = counter % 128;
                     if (counter % 2 == 0) {
                        result[low] = (char)(table[chars[high << low] << shift] >> key);
                        break;
                     }

                     high--;
                     result[low] = (char)(table[chars[high - low] - shift] - key);
                     low++;
                     range.low = low;
                     continue;
                  }

                  String decoded = new String(result);
                  int counter = cipherSeed + 31;
                  cipherTick = counter % 128;
                  if (counter % 2 == 0) {
                     throw null;
                  }

                  out[0] = decoded;
                  return;
               }
            }
         }

         char[] result = new char[range.high = codes.length];
         range.low = 0;

         while(true) {
            int low = range.low;
            int high = range.high;
            if (low >= high) {
               break;
            }

            high--;
            // Same back-to-front mapping as the byte path, but shift is subtracted instead of
            // added.
            result[low] = (char)(table[codes[high - low] - shift] - key);
            low++;
            range.low = low;
         }

         out[0] = new String(result);
      } catch (Throwable thrown) {
         // A checked exception, such as one for an unsupported encoding, leaves through rethrow
         // unchanged, so the method need not declare it.
         throw rethrow(thrown);
      }
   }

   @NonNull
   static String rot13(String source) {
      StringBuilder builder = new StringBuilder();
      if (source == null) {
         int counter = flowSeed + 61;
         flowTick = counter % 128;
         if (counter % 2 == 0) {
            throw null;
         }

         return builder.toString();
      } else {
         for(int i = 0; i < source.length(); ++i) {
            int code = source.charAt(i);
            rotated: {
               if (code >= 97) {
                  int counter = flowTick + 77;
                  flowSeed = counter % 128;
                  if (counter % 2 != 0 ? code <= 32 : code <= 109) {
                     // Only a to m (97 to 109) reach here; 'c' (99) becomes 'p' (112).
                     code += 13;
                     code = (char)code;
                     break rotated;
                  }
               }

               if (code < 65 || code > 77) {
                  if (code >= 110 && code <= 122) {
                     int counter = flowTick + 83;
                     flowSeed = counter % 128;
                     if (counter % 2 != 0) {
                        code -= 53;
                     } else {
                        // n to z move down 13: 'z' (122) becomes 'm' (109).
                        code -= 13;
                     }

                     code = (char)code;
                  } else if (code >= 78) {
                     int counter = flowSeed + 69;
                     flowTick = counter % 128;
                     if (counter % 2 == 0 ? code <= 91 : code <= 90) {
                        // N to Z move down 13: 'N' (78) becomes 'A' (65).
                        code -= 13;
                        code = (char)code;
                     }
                  }
               } else {
                  // A to M move up 13: 'A' (65) becomes 'N' (78).
                  code += 13;
                  code = (char)code;
               }
            }

            builder.append((char)code);
         }

         return builder.toString();
      }
   }

   /**
    * Runs first in the static initializer because decodeBytes reads every value set here.
    */
   static void init() {
      table = new char[]{};
      tableKey = -1802836099;
      charsMode = true;
      bytesMode = true;
   }

   // Throws any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred at the call site and the cast is unchecked, so even a checked throwable
      // passes through unchanged; callers write throw rethrow(...) so the compiler sees the path
      // end.
      throw (T)thrown;
   }
}
