// Stand-in for the ThreatMetrix SDK's string-hiding helper YBvUkc (not served by any registry here): decodes nothing, returns its input unchanged.
package com.lexisnexisrisk.threatmetrix;

public final class YBvUkc {
    private YBvUkc() {}

    public static String uwTqVV(String value, int key) { return value; }

    public static String xXYjpf(String value, int key) { return value; }

    public static String TRcVXj(String value, int key) { return value; }

    public static String NXZzvb(String value, int key) { return value; }
}
