// Stand-in for the ThreatMetrix SDK's string-hiding helper UpabuO (not served by any registry here): decodes nothing, returns its input unchanged.
package com.lexisnexisrisk.threatmetrix;

public final class UpabuO {
    private UpabuO() {}

    public static String TGERnz(String value, int key) { return value; }
}
