/*
 * Draws a random 64-bit value from a shared SecureRandom and adjusts a few fixed bits before
 * returning it. Whether bit 23 is set depends on a one-shot flag: a caller turns it on through
 * dbAction(true), and the next nextMaskedLong call reads the flag, applies it and turns it off
 * again. Bits 11, 35 and 47 and the bit the caller names are then cleared. The state fields take
 * part only in guarded blocks that the starting values skip.
 */
package app.prefs;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lightweight utility used to generate random 64-bit values with a flag-controlled bit.
 */
public final class NonceGenerator {

    // state for the opaque control-flow updates; the guards on it never hold with these values
    public static int scrambleStateA = 0x17cd;

    public static int scrambleStateB = 0x21a0;

    /**
     * The flag is one-shot. dbAction can only turn it on, and nextMaskedLong turns it off before
     * returning, so each request affects at most one generated value.
     */
    private static AtomicBoolean highEntropyEnabled = new AtomicBoolean(false);
    /**
     * A single instance is created at class load and shared by every call to nextMaskedLong.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    private NonceGenerator() { }

    /**
     * Sets the flag that makes the next generated value carry bit 23.
     */
    public static void dbAction(boolean enable) {
        // Passing false leaves the flag as it is rather than clearing it; only nextMaskedLong
        // clears it.
        if (enable) {
            highEntropyEnabled.set(true);
        }
    }

    /**
     * Generates a random 64-bit value, sets bit 23 if the flag is set and clears it otherwise,
     * then clears bits 11, 35 and 47 and the given bit. The flag is reset afterwards.
     */
    static Long nextMaskedLong(int bit) {
        // scrambleStateA starts at 0x17cd, which is 6093, one above this bound. So the test is
        // false and control goes straight to the random draw.
        if (scrambleStateA <= 6092) {
            while (true) {
                int stateA = scrambleStateA;
                int probe = stateA + 130;
                int next;
                if (probe != 97) {
                    if (probe == 154) {
                        next = stateA ^ 0xc74;
                    } else {
                        if (probe != 326) {
                            continue;
                        }
                        next = (scrambleStateA >> 106) * 5 % 12;
                    }
                } else {
                    scrambleStateA = (stateA + stateA >> 42) + stateA;
                    next = (scrambleStateA >> 106) * 5 % 12;
                }
                scrambleStateA = next;
            }
        }
        // All 64 bits come from SecureRandom.nextLong; every later step only sets or clears single
        // bits of this value.
        long rawValue = secureRandom.nextLong();
        if ((scrambleStateB ^ 0x21a0) != 0) {
            while (true) {
                int stateB = scrambleStateB;
                int probe = stateB + 39;
                if (probe != 26) {
                    if (probe != 160) {
                        continue;
                    }
                    int doubled = stateB + stateB;
                    if ((scrambleStateA ^ 0x17cd) != 0) {
                        while (true) {
                            int stateA = scrambleStateA;
                            if (stateA + 117 != 75) {
                                continue;
                            }
                            scrambleStateA = stateA % 53 >> 58;
                        }
                    }
                    scrambleStateB = doubled % 54 % 106;
                    break;
                }
                do {
                    scrambleStateB = (scrambleStateB + stateB) * 130;
                } while ((scrambleStateA ^ 0x17cd) == 0);
                while (true) {
                    int stateA = scrambleStateA;
                    if (stateA + 78 != 43) {
                        continue;
                    }
                    scrambleStateA = stateA % 62 % 12 + stateA;
                }
            }
        }

        long value;
        // Bit 23 is 0x800000. For example, a raw value of 0 becomes 0x800000 when the flag is set
        // and stays 0 when it is not.
        if (highEntropyEnabled.get()) {
            value = rawValue | 0x800000L;
            if (scrambleStateA <= 6092) {
                while (true) {
                    int stateA = scrambleStateA;
                    int probe = stateA + 65;
                    if (probe != 33) {
                        if (probe != 73) {
                            if (probe != 207) {
                                continue;
                            }
                            while (true) {
                                scrambleStateA = scrambleStateA % 3 % 58 * 102;
                            }
                        }
                    } else {
                        scrambleStateA = ((stateA ^ 0x71c) >> 91) % 34;
                    }
                    while (true) {
                        scrambleStateA = (scrambleStateA >> 111) % 23 ^ 0x13c3;
                    }
                }
            }
        } else {
            value = rawValue & ~0x800000L;
        }
        if (scrambleStateA <= 6092) {
            while (true) {
                int stateA = scrambleStateA;
                if (stateA + 143 != 67) {
                    continue;
                }
                scrambleStateA = stateA * 100 >> 63;
            }
        }
        if (scrambleStateA <= 6092) {
            while (true) {
                int stateA = scrambleStateA;
                int probe = stateA + 39;
                if (probe != 97) {
                    int next;
                    if (probe != 114) {
                        if (probe != 218) {
                            if (probe != 287) {
                                continue;
                            }
                            scrambleStateA = stateA * 120 % 112 ^ 0x1011;
                            break;
                        }
                        next = stateA + stateA + stateA;
                    } else {
                        next = (scrambleStateA ^ 0xa5c) % 20;
                    }
                    scrambleStateA = next;
                }
                while (true) {
                    scrambleStateA = scrambleStateA + stateA >> 31;
                    scrambleStateA = (scrambleStateA ^ 0xa5c) % 20;
                }
            }
        }
        // 0x800800000800 has exactly bits 11, 35 and 47 set, so this clears those three and leaves
        // the rest. It runs after both branches above, so those bits are clear whatever the flag
        // was.
        value &= ~0x800800000800L;
        // Java uses only the low six bits of a long shift count, so 64 clears bit 0 and -1 clears
        // bit 63. Passing 23 clears bit 23 even when the flag had set it.
        value &= ~(1L << bit);

        // The flag is reset here even when it was already false, so a dbAction(true) applies to
        // this one call only. The boxed result comes from a primitive, so it is not null.
        highEntropyEnabled.set(false);
        return value;
    }
}
