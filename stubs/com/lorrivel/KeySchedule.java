// Stand-in for the obfuscator runtime's block-cipher key schedule (com.lorrivel; not served by any registry here): it expands no key; its round keys and tables stay zero, so nothing is decoded with them.
package com.lorrivel;

public class KeySchedule {
    /** The schedule the table lookups read when no stream made its own. */
    public static final KeySchedule shared = new KeySchedule(new int[0], 16, true, false);

    /** One round key a round and two more. */
    public final int[] keys;
    /** Four tables of 256 words. */
    public final int[][] tables = new int[4][256];

    public KeySchedule(int[] key, int rounds, boolean forDecryption, boolean useInverse) {
        keys = new int[rounds + 2];
    }
}
