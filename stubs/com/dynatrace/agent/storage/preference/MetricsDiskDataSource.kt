// Stand-in for the Dynatrace agent's on-disk metrics store (com.dynatrace.agent.storage.preference; not served by any registry here): stores nothing.
package com.dynatrace.agent.storage.preference

class MetricsDiskDataSource
