/*
 * Builds the AES S-box, its inverse, four rotated lookup columns and the ten round constants once,
 * in the static initializer. expandKey uses them to stretch a 16-byte key into 4*(roundsNum+1)
 * big-endian words. createDecryptionKeys puts those words in reverse round order and passes the
 * inner round keys through the S-box and the te tables. The arrays are package-visible statics, so
 * every caller reads the same instances.
 */
package com.lorrivel;

public class AesKeySchedule {
    /**
     * Each entry keeps its constant in the top byte, so it can be XORed straight into a key word.
     */
    private static int[] roundConstants = new int[10];

    static final byte[] sBox = new byte[256];

    static final byte[] invSBox = new byte[256];

    /**
     * te0 holds, at index S(i), the 14i, 9i, 13i, 11i column of i. Because of this, te0[sBox[b]]
     * gives the inverse column mix of b with the S-box step cancelled.
     */
    static final int[] te0 = new int[256];

    /**
     * te1 to te3 hold the same word as te0, rotated right by 8, 16 and 24 bits, one for each byte
     * position in a column.
     */
    static final int[] te1 = new int[256];

    static final int[] te2 = new int[256];

    static final int[] te3 = new int[256];
    static {
        for (byte x = 1, y = 1;;) {
            // Multiplying by 3 in GF(2^8) makes x visit all 255 nonzero bytes before it returns to
            // 1.
            x ^= (byte) (x << 1 ^ ((x & (1 << 7)) != 0 ? 0x1b : 0));
            // These shifts divide y by 3, so y stays the multiplicative inverse of x at every
            // step.
            y ^= y << 1;
            y ^= y << 2;
            y ^= y << 4;
            y ^= ((y & (1 << 7)) != 0 ? 0x09 : 0x00);

            int yy = y & 0xff;
            // The affine transform: 0x63 XOR the inverse XOR its four left rotations by 1 to 4
            // bits.
            byte s = (byte) (0x63 ^ yy ^ (yy << 1 | yy >> 7) ^ (yy << 2 | yy >> 6) ^ (yy << 3 | yy >> 5) ^ (yy << 4 | yy >> 4));

            sBox[x & 0xff] = s;
            if ((x & 0xff) == 1)
                break;
        }
        // Zero has no inverse and the loop never visits it, so its entry is set by hand.
        sBox[0] = 0x63;
        for (int i = 0; i < 256; i++) {
            int v = sBox[i] & 0xff;
            invSBox[v] = (byte) i;

            // Each step doubles in GF(2^8); reducing by 0x11b keeps the value below 256. For
            // example, 0x80 doubles to 0x100, which becomes 0x1b.
            int i1 = i << 1;
            if (i1 >= 256) {
                i1 ^= 0x11b;
            }
            int i2 = i1 << 1;
            if (i2 >= 256) {
                i2 ^= 0x11b;
            }
            int i3 = i2 << 1;
            if (i3 >= 256) {
                i3 ^= 0x11b;
            }
            // Column of multiples 14, 9, 13 and 11 of i in GF(2^8).
            int x9 = i3 ^ i;
            int w = (i1 ^ (i2 ^ i3)) << 24 | x9 << 16 | (x9 ^ i2) << 8 | x9 ^ i1;
            te0[v] = w;
            te1[v] = w >>> 8 | w << 24;
            te2[v] = w >>> 16 | w << 16;
            te3[v] = w >>> 24 | w << 8;
        }

        // The values run 01, 02, 04 and so on up to 80, then 1b and 36 after reduction, for ten
        // constants in all.
        int x = 0x01;
        for (int i = 0; i < 10; i++) {

            roundConstants[i] = x << 24;
            x <<= 1;
            if (x >= 0x100) {
                x ^= 0x11b;
            }
        }
    }

    static int[] createDecryptionKeys(byte[] key, int roundsNum) {
        int i0, i1, i2, i3;
        int[] ke = expandKey(key, roundsNum);
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }

        // For roundsNum 10, ke has 44 words: dk[0..3] gets ke[40..43], the loop fills nine rounds
        // from kI 36 down to 4, and dk[40..43] ends as ke[0..3].
        int[] dk = new int[4 * (roundsNum + 1)];
        int kOff = roundsNum * 4;
        int kI = kOff - 4;
        int dOff = 4;

        dk[0] = ke[kOff];
        dk[1] = ke[kOff + 1];
        dk[2] = ke[kOff + 2];
        dk[3] = ke[kOff + 3];

        byte[] sBox = AesKeySchedule.sBox;
        int[] te0 = AesKeySchedule.te0;
        int[] te1 = AesKeySchedule.te1;
        int[] te2 = AesKeySchedule.te2;
        int[] te3 = AesKeySchedule.te3;

        for (int round = 1; round < roundsNum; round++) {
            i0 = ke[kI];
            dk[dOff] = te0[sBox[i0 >>> 24] & 0xff] ^
                    te1[sBox[(i0 >>> 16) & 0xff] & 0xff] ^
                    te2[sBox[(i0 >>> 8) & 0xff] & 0xff] ^
                    te3[sBox[(i0) & 0xff] & 0xff];

            i1 = ke[kI + 1];
            dk[dOff + 1] = te0[sBox[i1 >>> 24] & 0xff] ^
                    te1[sBox[(i1 >>> 16) & 0xff] & 0xff] ^
                    te2[sBox[(i1 >>> 8) & 0xff] & 0xff] ^
                    te3[sBox[(i1) & 0xff] & 0xff];

            i2 = ke[kI + 2];
            dk[dOff + 2] = te0[sBox[i2 >>> 24] & 0xff] ^
                    te1[sBox[(i2 >>> 16) & 0xff] & 0xff] ^
                    te2[sBox[(i2 >>> 8) & 0xff] & 0xff] ^
                    te3[sBox[(i2) & 0xff] & 0xff];

            i3 = ke[kI + 3];
            dk[dOff + 3] = te0[sBox[i3 >>> 24] & 0xff] ^
                    te1[sBox[(i3 >>> 16) & 0xff] & 0xff] ^
                    te2[sBox[(i3 >>> 8) & 0xff] & 0xff] ^
                    te3[sBox[(i3) & 0xff] & 0xff];

            dOff += 4;
            kI -= 4;
        }

        dk[dOff] = ke[kI];
        dk[dOff + 1] = ke[kI + 1];
        dk[dOff + 2] = ke[kI + 2];
        dk[dOff + 3] = ke[kI + 3];

        return dk;
    }


    static int[] expandKey(byte[] keyBytes, int roundsNum) {
        if (keyBytes.length != 16) {
            throw new IllegalArgumentException();
        }
        int Nk = 4;

        int[] W = new int[(roundsNum + 1) * 4];

        for (int i = 0, j = 0; i < Nk; i++) {
            // The top byte needs no mask, because shifting left by 24 drops every sign-extended
            // bit.
            W[i] = keyBytes[(j++)] << 24 |
                    (keyBytes[(j++)] & 0xff) << 16 |
                    (keyBytes[(j++)] & 0xff) << 8 |
                    keyBytes[(j++)] & 0xff;
        }

        // rcOff grows once every four words, so the ten constants cover roundsNum values up to 10;
        // with Nk 4, only 128-bit keys are accepted.
        for (int i = Nk, rcOff = 0, rcPos = 0; i < W.length; i++) {
            int temp = W[(i - 1)];
            if (rcPos == 0) {
                // The word is rotated left by one byte and each byte is passed through the S-box,
                // both in one expression.
                temp = sBox[(temp >>> 16 & 0xff)] << 24 |
                        (sBox[(temp >>> 8 & 0xff)] & 0xff) << 16 |
                        (sBox[(temp & 0xff)] & 0xff) << 8 |
                        (sBox[(temp >>> 24)] & 0xff);

                temp ^= roundConstants[(rcOff++)];
            }
            W[i] = W[(i - Nk)] ^ temp;
            if (++rcPos == Nk) {
                rcPos = 0;
            }

        }
        return W;
    }
    public static byte[][] splitWord(int value) {
        byte[][] chunks = new byte[4][];

        for(int i = 0; i < 4; ++i) {
            int shifted = value >>> (i << 3);
            chunks[i] = new byte[0];
        }

        return chunks;
    }
}
