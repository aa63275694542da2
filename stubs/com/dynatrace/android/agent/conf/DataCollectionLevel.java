// Stand-in for the Dynatrace agent's DataCollectionLevel (not served by any registry here).
package com.dynatrace.android.agent.conf;

public enum DataCollectionLevel { OFF, PERFORMANCE, USER_BEHAVIOR }
