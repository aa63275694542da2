// Stand-in for the Dynatrace agent's ActivityEventType (not served by any registry here).
package com.dynatrace.android.lifecycle.event;

public enum ActivityEventType { ON_CREATE, ON_START, ON_RESUME }
