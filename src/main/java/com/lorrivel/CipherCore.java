/*
 * Runs one block through a two-word table cipher. Each round XORs a key word into wordA, mixes its
 * four bytes through four lookup tables into wordB, and swaps the halves. The last two key words
 * are then XORed in, and the halves are written out swapped.
 */
package com.lorrivel;

public abstract class CipherCore {

  private static void reverseWords(int[] ws) {
    for (int i = 0; i < ws.length / 2; i++) {
      int t = ws[i];
      ws[i] = ws[ws.length - i - 1];
      ws[ws.length - i - 1] = t;
    }
  }

  public static void processBlock(
      int wordA, int wordB, boolean forward,
      int rounds, int[] keys, int[][] tables, int[] output) {
    // the key words are used back to front when not going forward
    if (!forward) reverseWords(keys);
    for (int r = 0; r < rounds; r++) {
      int k = keys[r];
      int a = wordA ^ k;
      int mixed =
          (tables[2][(a >>>  8) & 0xFF] ^
          (tables[0][a >>> 24] +
           tables[1][(a >>> 16) & 0xFF])) +
          tables[3][a & 0xFF];
      wordA = wordB ^ mixed;
      wordB = a;
    }
    int rawE = wordA ^ keys[keys.length - 2];
    int rawO = wordB ^ keys[keys.length - 1];
    // Reverses keys back, leaving the caller's array in its original order.
    if (!forward) reverseWords(keys);
    output[0] = rawO;
    output[1] = rawE;
  }
}
