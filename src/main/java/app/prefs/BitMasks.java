package app.prefs;

/**
 * Single-bit and combined bit masks for 64-bit flag words.
 */
final class BitMasks {

    static final long bit33 = 8589934592L;
    static final long bit34 = 17179869184L;
    static final long bit35 = 34359738368L;
    static final long bit36 = 68719476736L;
    static final long bit37 = 137438953472L;
    static final long bit38 = 274877906944L;
    static final long bit39 = 549755813888L;
    static final long bit40 = 1099511627776L;
    static final long bit41 = 2199023255552L;
    static final long bit42 = 4398046511104L;
    static final long bit43 = 8796093022208L;
    static final long bit48 = 281474976710656L;
    static final long bit56 = 72057594037927936L;

    /** Bits 36 to 41 and bit 56 together. */
    static final long topBitMask = 72061923364962304L;

    /** Bits 33, 34 and 35 together. */
    static final long pairMask = 60129542144L;

    private BitMasks() {}
}
