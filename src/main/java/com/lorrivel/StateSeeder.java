/*
 * Static helpers over a four-slot long state: seedState expands two ints into four words, and
 * mixState rewrites slot (i + 3) % 4 and its carry.
 */
package com.lorrivel;

public abstract class StateSeeder {
    static void mixState(long[] state, long[] carries, int i) {
        long mul = state[i % 4] * 2147483085L;
        long ac  = carries[(i + 2) % 4];
        long an  = (mul + ac) % 2147483647L;
        int in = (i + 3) % 4;
        carries[in] = (state[in] * 2147483085L + ac) / 2147483647L;
        state[in]   = an;
    }

    static long[] seedState(int hi, int lo) {
        long[] s = new long[4];
        // Masking both ints keeps a negative lo from filling hi's bits with ones.
        s[0] = ((long) hi & 0xFFFFFFFFL) << 32 | ((long) lo & 0xFFFFFFFFL);
        for (int i = 1; i < 4; i++) {
            long px = s[i - 1];
            s[i] = (px ^ (px >> 30)) * 1812433253L + i;
        }
        return s;
    }
}
