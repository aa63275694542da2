// Stand-in for the Dynatrace agent's metrics settings (com.dynatrace.agent.metrics; not served by any registry here): no server sends any, so there are none.
package com.dynatrace.agent.metrics

class MetricsConfiguration
