package com.raltetia.core.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Base of the SDK's view models: events come in through [setEvent] and are handled one at a time
 * in [handleEvents], the screen reads [viewState] and receives one-off effects through [effect].
 */
abstract class BaseViewModel<Event, UiState, Effect> : ViewModel() {

    private val _viewState = MutableStateFlow<BaseViewState<UiState>>(BaseViewState.Empty)
    val viewState: StateFlow<BaseViewState<UiState>> = _viewState.asStateFlow()

    private val _event = Channel<Event>(Channel.UNLIMITED)

    private val _effect = Channel<Effect>(Channel.UNLIMITED)
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    init {
        // Events are handled in the order they were set.
        viewModelScope.launch {
            for (event in _event) {
                handleEvents(event)
            }
        }
    }

    abstract suspend fun handleEvents(event: Event)

    fun setEvent(event: Event) {
        _event.trySend(event)
    }

    fun setEffect(builder: () -> Effect) {
        _effect.trySend(builder())
    }

    fun setSuccessState(state: UiState) {
        _viewState.value = BaseViewState.Success(state)
    }

    protected fun setErrorState(throwable: Throwable) {
        _viewState.value = BaseViewState.Error(throwable)
    }

    /**
     * Applies the reducer to the shown model; while nothing is shown there is nothing to change.
     */
    protected fun setState(reducer: (UiState) -> UiState) {
        val current = _viewState.value
        if (current is BaseViewState.Success) {
            _viewState.value = BaseViewState.Success(reducer(current.model))
        }
    }

    /**
     * Launches in the view model's scope; a failure puts the view state in error.
     */
    fun safeLaunch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> setErrorState(throwable) }) {
            block()
        }

    /**
     * Launches in the view model's scope for work whose failure must not change the view state.
     */
    fun safeLaunchWithCatch(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch {
            try {
                block()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // Ignored: side work (signals, timings, diagnostics) is best effort.
            }
        }
}
