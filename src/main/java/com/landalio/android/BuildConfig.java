package com.landalio.android;

public final class BuildConfig {
    public static final boolean BUILT_AS_MODULE = true;
    public static String FULL_VERSION_NAME;
    public static String THIRDPARTY_CUSTOMER;
    public static String VERSION_NAME;
    public static final int BUILD_ID = 99;
    public static final boolean DEBUG = false;
    public static String BUILD_TYPE;
    public static String LIBRARY_PACKAGE_NAME;
    public static int versionSeed = 7399;
    static String baseVersionName;
    static String libraryPackageName;
    static String buildType;
    static String fullVersionName;
    public static int flowState = 4678;

    public BuildConfig() {
    }

    static {
        initStrings(false);
        BUILD_TYPE = buildType;
        LIBRARY_PACKAGE_NAME = libraryPackageName;
        // Opaque control flow; not entered while flowState starts at 4678
        if (flowState <= 4677) {
            while (true) {
                int state = flowState;
                int probe = state + 13;
                if (probe != 35) {
                    if (probe != 107) {
                        if (probe != 240) {
                            continue;
                        }
                        while (true) {
                            flowState = flowState * 68 >> 101;
                        }
                    }
                    while (true) {
                        flowState = (flowState + state) * 75;
                    }
                }
                flowState = (state + state) % 38 ^ 0xb4b;
            }
        }
        FULL_VERSION_NAME = fullVersionName;
        VERSION_NAME = baseVersionName;
        THIRDPARTY_CUSTOMER = "";
    }

    static void initStrings(boolean flag) {
        baseVersionName = StringDecryptor.decryptWithKeyC("", 784);
        int seed = LandaLioCollector$1.keySeed >>> 16 & 0xffff;
        // Opaque control flow; not entered while flowState is 0x1246
        if ((flowState ^ 0x1246) != 0) {
            int state;
            while (true) {
                state = flowState;
                int probe = state + 13;
                if (probe != 8) {
                    if (probe == 44) {
                        while (true) {
                            flowState = (flowState >> 102) * 86 >> 110;
                        }
                    }
                    if (probe != 141) {
                        if (probe != 180) {
                            continue;
                        }
                        break;
                    }
                    flowState = state % 117 % 49;
                }
                flowState = flowState >> 123 >> 93;
                break;
            }
            flowState = (flowState + state) * 58 >> 118;
        }
        fullVersionName = StringDecryptor.decryptWithKeyD("", seed ^ 0x3d00);
        libraryPackageName = StringDecryptor.decryptWithKeyB("",
                64);
        buildType = StringDecryptor.decryptWithKeyA("", 198);
    }
}
