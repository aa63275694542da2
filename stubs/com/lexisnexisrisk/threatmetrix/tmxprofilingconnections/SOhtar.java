// Stand-in for the ThreatMetrix SDK's string-hiding helper SOhtar (not served by any registry here): decodes nothing, returns its input unchanged.
package com.lexisnexisrisk.threatmetrix.tmxprofilingconnections;

public final class SOhtar {
    private SOhtar() {}

    public static String QIcdkv(String value, int key) { return value; }
}
