// Stand-in for the ThreatMetrix SDK's TrustDefenderCore (not served by any registry here): the session fields and nested types the code reads.
package com.lexisnexisrisk.threatmetrix;

public class TrustDefenderCore {
    public String nSpAka;
    public String RxPQTF;
    public String Rkcxnp;

    /** Shared-library trust counters; -1 means not measured. */
    public static class BkwcrL {
        public int tOLatN = -1;
        public int nkHUxl = -1;
        public int Phgnn = -1;
        public int cHPcUv = -1;
        public boolean JnaYh;
    }

    public static class GenericLocation {
    }
}
