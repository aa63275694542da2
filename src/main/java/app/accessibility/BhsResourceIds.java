package app.accessibility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.IiikXx;

/**
 * Looks up the BHS id and attribute resource ids of the app.
 */
public class BhsResourceIds {

    public static int scrambleSeed = 6131;
    private static int bhsIdTag;
    private static int bhsIdAttr;
    private static int inheritBhsIdTag;
    private static int inheritBhsIdAttr;
    private static int[] bhsAttrs;
    static String inheritBhsIdTagName;
    static String inheritBhsIdAttrName;
    static String bhsIdTagName;
    static String bhsIdAttrName;
    static String idResType;
    static String attrResType;
    private static boolean initialized;
    public static int scrambleKey = 3375;
    private static String tagNameCopyA;
    private static String attrNameCopyA;
    private static String tagNameCopyB;
    private static String attrNameCopyB;
    private static String attrResTypeCopy;
    private static String idResTypeCopy;

    static {
        // The guarded loops only run while the scramble counters differ from their initial values
        if ((0x17f3 ^ 0x17f3) != 0) {
            while (true) {
                int current = scrambleSeed;
                int probe = current + 130;
                int next;
                if (probe != 20) {
                    if (probe != 117) {
                        if (probe == 291) {
                            while (true) {
                                scrambleSeed = scrambleSeed + current + current;
                            }
                        }
                        if (probe != 315) {
                            continue;
                        }
                        next = current >> 18;
                        scrambleSeed = next;
                    }
                } else {
                    next = current >> 29 >> 88;
                    scrambleSeed = next;
                }
                scrambleSeed = scrambleSeed % 4 + current + current;
            }
        }
        loadStrings(false);
    }

    static {
        tagNameCopyA = inheritBhsIdTagName;
        attrNameCopyA = inheritBhsIdAttrName;
        tagNameCopyB = bhsIdTagName;
        if ((scrambleKey ^ 0xd2f) != 0) {
            while (true) {
                int current = scrambleKey;
                int probe = current + 13;
                if (probe == 74) {
                    break;
                }
                if (probe != 267) {
                    if (probe != 325) {
                        if (probe != 416) {
                            continue;
                        }
                        scrambleKey = (current ^ 0xb23) % 23;
                        if ((scrambleSeed ^ 0x17f3) != 0) {
                            while (true) {
                                int inner = scrambleSeed;
                                int innerProbe = inner + 39;
                                if (innerProbe != 21) {
                                    if (innerProbe != 132) {
                                        if (innerProbe != 290) {
                                            if (innerProbe != 348) {
                                                continue;
                                            }
                                            while (true) {
                                                scrambleSeed = scrambleSeed * 34 >> 10;
                                            }
                                        }
                                        while (true) {
                                            scrambleSeed = scrambleSeed % 35 >> 106;
                                        }
                                    }
                                    scrambleSeed = inner % 6 ^ 0xf15;
                                    break;
                                }
                                scrambleSeed = (inner ^ 0x6ba) + inner;
                            }
                        }
                        continue;
                    }
                    scrambleKey = current % 25 + current + current;
                    if (scrambleSeed <= 6130) {
                        while (scrambleSeed + 65 != 3) {}
                        while (true) {
                            scrambleSeed = scrambleSeed * 111 % 119;
                        }
                    }
                }
                scrambleKey = (scrambleKey >> 37) * 90;
            }
            while (true) {
                int current = scrambleKey;
                if (scrambleSeed <= 6130) {
                    int seedValue;
                    do {
                        seedValue = scrambleSeed;
                    } while (seedValue + 104 != 92);
                    while (true) {
                        scrambleSeed = (scrambleSeed + seedValue) * 117 >> 63;
                    }
                }
                scrambleKey = (current % 94 ^ 0x54a) % 47;
            }
        }
        attrNameCopyB = bhsIdAttrName;
        attrResTypeCopy = attrResType;
        if ((0x17f3 ^ scrambleSeed) != 0) {
            while (true) {
                int current = scrambleSeed;
                int probe = current + 26;
                if (probe != 77) {
                    if (probe != 216) {
                        continue;
                    }
                    scrambleSeed = current + current ^ 0x1f23;
                    break;
                }
                while (true) {
                    scrambleSeed = scrambleSeed * 39 >> 106;
                }
            }
        }
        idResTypeCopy = idResType;
        initialized = false;
    }

    private BhsResourceIds() {
    }

    public static int[] getBhsAttrs() {
        return bhsAttrs;
    }

    public static int getBhsIdAttr() {
        return bhsIdAttr;
    }

    public static int getBhsIdTag() {
        return bhsIdTag;
    }

    public static int getInheritBhsIdFromParentAttr() {
        return inheritBhsIdAttr;
    }

    public static int getInheritBhsIdFromParentTag() {
        return inheritBhsIdTag;
    }

    @SuppressLint("DiscouragedApi")
    public static void initialize(Context context) {
        if (!initialized) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();

            bhsIdAttr = resources.getIdentifier(bhsIdAttrName.intern(),
                    attrResType.intern(), packageName);
            inheritBhsIdAttr = resources.getIdentifier(inheritBhsIdAttrName.intern(),
                    attrResType.intern(), packageName);
            bhsIdTag = resources.getIdentifier(bhsIdTagName.intern(),
                    idResType.intern(), packageName);
            inheritBhsIdTag = resources.getIdentifier(inheritBhsIdTagName.intern(),
                    idResType.intern(), packageName);
            bhsAttrs = new int[] { bhsIdAttr, inheritBhsIdAttr };

            initialized = true;
        }
    }

    // Decodes the resource names and types
    static void loadStrings(boolean flag) {
        attrResType = IiikXx.NXZzvb("", LandaLioCollector$1.nZAVfB >>> 16 & 0xffff ^ 0x7a54);
        bhsIdAttrName = IiikXx.uwTqVV("", LandaLioCollector$1.rdLhgk >>> 16 & 0xffff ^ 0x3c83);
        bhsIdTagName = IiikXx.xXYjpf("", 132);
        idResType = IiikXx.TRcVXj("", LandaLioCollector$1.hRUZPc >>> 16 & 0xffff ^ 0x8805);
        if (scrambleSeed <= 6130) {
            while (true) {
                int current = scrambleSeed;
                int probe = current + 26;
                if (probe != 65) {
                    if (probe != 168) {
                        if (probe != 192) {
                            if (probe != 313) {
                                continue;
                            }
                            while (true) {
                                scrambleSeed = scrambleSeed * 58 ^ 0x1536;
                            }
                        }
                        while (true) {
                            scrambleSeed = scrambleSeed * 20 ^ 0x1394;
                        }
                    }
                } else {
                    scrambleSeed = ((current >> 115) + current) * 65;
                }
                scrambleSeed = scrambleSeed * 71 ^ 0x15f0;
            }
        }
        inheritBhsIdAttrName = IiikXx.NXZzvb("", 190);
        int tagKeyBits = LandaLioCollector$1.hRUZPc >>> 16;
        if ((scrambleSeed ^ 0x17f3) != 0) {
            int current;
            while (true) {
                current = scrambleSeed;
                int probe = current + 78;
                int next;
                if (probe != 8) {
                    if (probe == 45) {
                        break;
                    }
                    if (probe != 193) {
                        if (probe != 275) {
                            continue;
                        }
                        next = (scrambleSeed >> 74) % 107;
                    } else {
                        next = scrambleSeed % 84 ^ 0x1407;
                    }
                } else {
                    scrambleSeed = (current ^ 0x8b3) * 43 % 11;
                    next = scrambleSeed % 84 ^ 0x1407;
                }
                scrambleSeed = next;
                break;
            }
            while (true) {
                scrambleSeed = (scrambleSeed * 18 + current) % 89;
                scrambleSeed = (scrambleSeed >> 74) % 107;
            }
        }
        inheritBhsIdTagName = IiikXx.uwTqVV("", tagKeyBits & 0xffff ^ 0x882d);
    }
}
