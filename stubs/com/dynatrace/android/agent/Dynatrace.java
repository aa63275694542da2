// Stand-in for the Dynatrace agent's Dynatrace facade (not served by any registry here): actions are DTXActions, sent to the stand-in collector when left.
package com.dynatrace.android.agent;

public final class Dynatrace {
    private Dynatrace() {}

    public static DTXAction enterAction(String name) { return new DTXAction(name); }
}
