/*
 * Public int fields plus static helpers: lookupWord mixes a word through KeySchedule.shared's four
 * byte-indexed tables, feistel delegates to it, and rotateKeys reverses an array in place.
 */
package com.lorrivel;

public class KeyTables {
  public int offsetA;
  public int offsetB;
  public int offsetC;
  public int low, high, left, right, massage, position;

  public static int lookupWord(int word) {
    int[][] d = KeySchedule.shared.tables;
    // Here + binds tighter than ^, giving ((t0 + t1) ^ t2) + t3, the same mixing CipherCore uses.
    return (d[0][(word >>> 24) & 0xFF] + d[1][(word >>> 16) & 0xFF]
        ^ d[2][(word >>> 8) & 0xFF]) + d[3][word & 0xFF];
  }

  public static int feistel(int word) {
    return lookupWord(word);
  }

  public static void rotateKeys(int[] words) {
    reverseWords(words);
  }

  public static void reverseWords(int[] words) {
    for (int i = 0; i < words.length / 2; i++) {
      int t = words[i];
      words[i] = words[words.length - i - 1];
      words[words.length - i - 1] = t;
    }
  }
}
