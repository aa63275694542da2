// Stand-in for the ThreatMetrix SDK's TMXProfilingConnections (not served by any registry here): holds the pinned host name, none by default.
package com.lexisnexisrisk.threatmetrix.tmxprofilingconnections;

public class TMXProfilingConnections {
    /** Host the profiling connections are pinned to; empty means no host restriction. */
    public static String JauJTj = "";
}
