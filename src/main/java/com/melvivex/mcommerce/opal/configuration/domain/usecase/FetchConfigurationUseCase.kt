/*
 * Offers the repository's configuration fetch in two forms. One passes the caller's callbacks
 * straight through. The other turns those callbacks into a cold Flow that emits at most one
 * FetchState each time it is collected.
 */
package com.melvivex.mcommerce.opal.configuration.domain.usecase

import com.melvivex.mcommerce.opal.configuration.domain.repository.IConfigurationRepository
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FetchConfigurationUseCase(
    private val configurationRepository: IConfigurationRepository
) {

    suspend operator fun invoke(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ConfigurationVO) -> Unit,
        onError: (ErrorEntity) -> Unit
    ) {
        configurationRepository.fetchConfiguration(onLoading, onSuccess, onError)
    }

    // Emits the outcome of one fetch; nothing is emitted if neither callback fired
    operator fun invoke(): Flow<FetchState> {
        return flow {
            var fetchState: FetchState? = null

            // The repository call suspends until its callbacks are done, so fetchState is read
            // only after the fetch ends. If the callbacks fire several times, the last one wins,
            // and loading updates are dropped.
            configurationRepository.fetchConfiguration(
                onLoading = { },
                onSuccess = { vo -> fetchState = FetchState.Success(vo) },
                onError = { error -> fetchState = FetchState.Error(error) }
            )

            fetchState?.let {
                emit(it)
            }
        }
    }

    sealed class FetchState {
        data class Success(val configuration: ConfigurationVO?) : FetchState()
        data class Error(val errorEntity: ErrorEntity) : FetchState()
    }
}
