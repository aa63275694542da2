// Stand-in for the Dynatrace agent's legacy ServerConfiguration (not served by any registry here): an opaque value passed to listeners.
package com.dynatrace.android.agent.conf;

public class ServerConfiguration {
}
