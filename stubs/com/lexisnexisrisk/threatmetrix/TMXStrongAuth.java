// Stand-in for the ThreatMetrix SDK's TMXStrongAuth (not served by any registry here): only the nested types the code names; it authenticates nothing.
package com.lexisnexisrisk.threatmetrix;

public class TMXStrongAuth {
    public enum AuthMethod { }

    public interface StrongAuthCallback { }

    public static class AuthParamResult { }
}
