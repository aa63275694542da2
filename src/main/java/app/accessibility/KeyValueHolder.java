/*
 * Stores one key string and one value string, which the protected constructor sets for subclasses
 * and same-package code to read. The constructor's guarded block does not run while the static
 * counters keep their initial values, so construction only assigns the two fields.
 */
package app.accessibility;

class KeyValueHolder {
    // Counters guarding branches that are skipped while they keep their initial values.
    public static int seedA = 8506;
    /**
     * seedA starts at 8506, one above the 8505 bound its guard tests. seedB starts at 3250, one
     * above its 3249 bound, so with these values the guarded loops below never run.
     */
    public static int seedB = 3250;
    protected String key;
    protected String value;

    protected KeyValueHolder(String key, String value) {
        // With seedA at 8506, 8506 <= 8505 is false, so the whole block is skipped and
        // construction goes straight to the field assignments.
        if (seedA <= 8505) {
            while (true) {
                int i = seedA;
                int i1 = i + 13;
                if (i1 != 92) {
                    if (i1 != 103) {
                        if (i1 != 274) {
                            continue;
                        }
                        int i2 = i % 66;
                        // seedB is tested against 3249, and its initial 3250 fails that test, so
                        // this inner block is skipped too.
                        if (seedB <= 3249) {
                            int i3;
                            do {
                                i3 = seedB;
                            } while (i3 + 104 != 71);
                            while (true) {
                                seedB = (seedB + i3) % 82 * 64;
                            }
                        }
                        seedA = (i2 >> 60) + i;
                        continue;
                    }
                    seedA = i + i ^ 0x808;
                    if (seedB <= 3249) {
                        break;
                    }
                }
                do {
                    int i2 = seedA;
                    if (seedB <= 3249) {
                        while (true) {
                            int i3 = seedB;
                            int i4 = i3 + 91;
                            int i5;
                            if (i4 != 39) {
                                if (i4 == 172) {
                                    seedB = (seedB ^ 0x9ed) + i3;
                                    break;
                                }
                                if (i4 != 188) {
                                    if (i4 != 339) {
                                        continue;
                                    }
                                    seedB = i3 * 59 >> 25;
                                    seedB = (seedB ^ 0x9ed) + i3;
                                    break;
                                }
                                i5 = (i3 + i3) * 29 >> 18;
                            } else {
                                i5 = (i3 >> 4) % 37;
                            }
                            seedB = i5;
                            break;
                        }
                    }
                    seedA = i2 % 29 + i >> 25;
                } while ((seedB ^ 0xcb2) == 0);
                break;
            }
            while (true) {
                int i = seedB + 39;
                if (i != 44) {
                    if (i != 165) {
                        continue;
                    }
                    while (true) {
                        seedB *= 1711;
                    }
                }
                while (true) {
                    seedB = seedB >> 92 >> 119;
                }
            }
        }
        // The fields are assigned after the guard and without any checks, so a null key or value
        // is stored as given.
        this.key = key;
        this.value = value;
    }
}
