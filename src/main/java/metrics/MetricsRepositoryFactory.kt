package metrics

import android.content.Context
import com.dynatrace.agent.common.connectivity.NetworkConnectivityCheckerImpl
import com.dynatrace.agent.metrics.MetricsRepository
import com.dynatrace.agent.metrics.c_2
import com.dynatrace.agent.storage.preference.MetricsDiskDataSource
import kotlinx.coroutines.CoroutineScope
import locator.SecondGenServiceLocator

/**
 * Factory class for creating a MetricsRepository instance.
 *
 * This factory encapsulates the creation of the MetricsRepository and its
 * dependencies.
 */
class MetricsRepositoryFactory(
    private val context: Context,
    private val serviceLocator: SecondGenServiceLocator,
    private val metricsDataSource: MetricsDiskDataSource,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Each call builds a new connectivity checker, cache and repository, so two calls give
     * repositories with separate caches. The configuration and logger are read from the service
     * locator on every call. The checker and the repository share the factory's coroutine scope.
     */
    fun createRepository(): MetricsRepository {
        val connectivityChecker =
            NetworkConnectivityCheckerImpl(
                context = context,
                coroutineScope = coroutineScope,
            )
        // The connectivity checker reaches the repository only through this cache.
        val metricsCache =
            c_2(
                connectivityChecker,
                context,
            )

        // Create and return MetricsRepository bound to the given coroutine scope
        return MetricsRepository(
            metricsDataSource = metricsDataSource,
            metricsConfiguration = serviceLocator.metricsConfiguration(),
            metricsCache = metricsCache,
            logger = serviceLocator.logger(),
            coroutineScope = coroutineScope,
        )
    }
}
