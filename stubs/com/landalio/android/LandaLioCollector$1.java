// Stand-in for the LandaLio behaviour-collector SDK's key constants (com.landalio.android; not served by any registry here; the name is the one the app imports): the obfuscator's seeds, all zero here, so nothing they key decodes.
package com.landalio.android;

public final class LandaLioCollector$1 {
    private LandaLioCollector$1() {}

    public static int IbcNP;
    public static int MUPKpU;
    public static int RisLqw;
    public static int SSPjZf;
    public static int WCwKVw;
    public static int WhQbjV;
    public static int attachKeySeed;
    public static int beforeChangeKeySeed;
    public static int callbackFormatSeed;
    public static int callbackTagSeed;
    public static int capacitySeed;
    public static int constructKeySeed;
    public static int decoderKey;
    public static int decoderMask;
    public static int delegateFocusKeySeed;
    public static int detachKeySeed;
    public static int hBAwwY;
    public static int hRUZPc;
    public static int keySeed;
    public static int logTagKeySeed;
    public static int nYparl;
    public static int nZAVfB;
    public static int noListenerKeySeed;
    public static int pEzAPf;
    public static int pVqvjR;
    public static int packedStringKey;
    public static int qqNqJN;
    public static int rdLhgk;
    public static int recordKeySeed;
    public static int restoreKeySeed;
    public static int rvzArc;
    public static int scriptFormatSeed;
    public static int seedAlpha;
    public static int seedBeta;
    public static int seedDelta;
    public static int seedEpsilon;
    public static int seedEta;
    public static int seedGamma;
    public static int seedIota;
    public static int seedKappa;
    public static int seedLambda;
    public static int seedMu;
    public static int seedNu;
    public static int seedOmicron;
    public static int seedPi;
    public static int seedRho;
    public static int seedTheta;
    public static int seedXi;
    public static int seedZeta;
    public static int stringKeySeed;
    public static int tagSeed;
    public static int textChangedKeySeed;
    public static int toStringKeySeed;
    public static int typeLabelKeySeed;
    public static int vOIbwF;
    public static int windowLimitSeed;
}
