// Stand-in for the Dynatrace agent's service locator (package locator; not served by any registry here): the metrics settings (none) and the agent's logger.
package locator

import com.dynatrace.agent.metrics.MetricsConfiguration
import logging.AgentLogger

open class SecondGenServiceLocator {
    open fun metricsConfiguration(): MetricsConfiguration = MetricsConfiguration()

    open fun logger(): AgentLogger = AgentLogger
}
