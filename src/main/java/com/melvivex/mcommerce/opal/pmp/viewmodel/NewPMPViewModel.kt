/*
 * Drives a product listing screen. Each public action launches a coroutine in viewModelScope,
 * calls one use case and acts on the returned Result. On success, applyResult publishes the
 * products as a UI state, and on failure handleError turns the error into an Error state. Screen
 * state goes out through a StateFlow, and one-time events go through a buffered Channel that is
 * read as a flow. loadMore works differently: it keeps the current Success state and marks it as
 * loading, and if the page fails it sends a ShowError event instead of replacing the list.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.domain.ApplyFilterUseCase
import com.melvivex.mcommerce.opal.pmp.domain.ApplySortUseCase
import com.melvivex.mcommerce.opal.pmp.domain.ClearFiltersUseCase
import com.melvivex.mcommerce.opal.pmp.domain.GetProductsUseCase
import com.melvivex.mcommerce.opal.pmp.domain.LoadMoreProductsUseCase
import com.melvivex.mcommerce.opal.pmp.domain.PMPResult
import com.melvivex.mcommerce.opal.pmp.domain.RefreshProductsUseCase
import com.melvivex.mcommerce.opal.pmp.model.repository.NewCatalogException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class NewPMPViewModel(
    private val getProductsUseCase: GetProductsUseCase,
    private val loadMoreProductsUseCase: LoadMoreProductsUseCase,
    private val applyFilterUseCase: ApplyFilterUseCase,
    private val applySortUseCase: ApplySortUseCase,
    private val clearFiltersUseCase: ClearFiltersUseCase,
    private val refreshProductsUseCase: RefreshProductsUseCase
) : ViewModel() {
    
    // UI State
    private val _uiState = MutableStateFlow<NewPMPUiState>(NewPMPUiState.Initial)
    /**
     * This is the read-only view of _uiState. Because it is a StateFlow, collectors get only the
     * latest value, so a state replaced quickly, such as Loading, may never be seen.
     */
    val uiState: StateFlow<NewPMPUiState> = _uiState.asStateFlow()

    // Event Channel for one-time events
    private val _events = Channel<ViewEvent>(Channel.BUFFERED)
    /**
     * Through receiveAsFlow, each event goes to only one collector. Events sent while nobody
     * collects wait in the buffer instead of being dropped.
     */
    val events: Flow<ViewEvent> = _events.receiveAsFlow()

    // Current request context
    private var currentRequest: NewCatalogRequest? = null
    private var currentResult: PMPResult? = null
    /**
     * Passed into every Success state built here, so the chosen layout carries over each reload.
     */
    private var currentDisplayMode: DisplayMode = DisplayMode.GRID
    
    companion object
    
    
    // Error handling
    private fun handleError(error: Throwable) {
        // The error is logged before it is mapped, so the log keeps the original exception even
        // when the user sees only a generic message.
        AppLogger.logThrowable("NewPMPViewModel", "Error: ${error.message}", error)

        // Maps the error to a user message and an ErrorType; for example, an HttpError with code
        // 503 gives "Server error (503). Please try again." with SERVER. EmptyResponse lands in
        // the Error state, not in the Empty state that applyResult uses for an empty product list.
        val (message, type) = when (error) {
            is NewCatalogException.NetworkError ->
                "Network error. Please check your connection." to ErrorType.NETWORK

            is NewCatalogException.HttpError ->
                "Server error (${error.code}). Please try again." to ErrorType.SERVER

            is NewCatalogException.EmptyResponse ->
                "No results found." to ErrorType.EMPTY_RESPONSE

            is NewCatalogException.ApiError ->
                error.message to ErrorType.SERVER

            else ->
                "Something went wrong. Please try again." to ErrorType.UNKNOWN
        }

        // Replaces the whole screen state, including any list shown before.
        _uiState.value = NewPMPUiState.Error(message, type)
    }

    /**
     * Gives the shorter messages used only by loadMore's ShowError event. HttpError messages carry
     * no code here, and ApiError and EmptyResponse fall through to the generic text.
     */
    private fun toMessage(error: Throwable): String =
        when (error) {
            is NewCatalogException.NetworkError ->
                "Network error. Please check your connection."

            is NewCatalogException.HttpError ->
                "Server error. Please try again."

            else -> "Something went wrong."
        }

    private fun applyResult(result: PMPResult) {
        currentResult = result

        // With no products the state becomes Empty and the method returns early, so no
        // ProductsLoaded event is sent; currentResult is still updated.
        if (result.products.isEmpty()) {
            _uiState.value = NewPMPUiState.Empty
            return
        }

        _uiState.value = NewPMPUiState.Success.from(
            result = result,
            displayMode = currentDisplayMode
        )

        // This event carries the full product list of the result, unlike loadMore, which sends
        // only the new page.
        emitEvent(ViewEvent.ProductsLoaded(result.products))
    }

    private fun emitEvent(event: ViewEvent) {
        // Each event is sent from its own coroutine, so callers never suspend; the job ends when
        // the ViewModel's scope is cancelled.
        viewModelScope.launch {
            _events.send(event)
        }
    }

    fun applyFilter(
        request: NewCatalogRequest,
        filterId: String,
        selected: Boolean
    ) {
        viewModelScope.launch {
            _uiState.value = NewPMPUiState.Loading
            AppLogger.logDebug("NewPMPViewModel", "Applying filter: $filterId, selected: $selected")

            // The use case gets the request as passed in; the filtered request stored afterwards
            // is built only once the call succeeds.
            applyFilterUseCase(request, filterId, selected)
                .onSuccess { result ->
                    // The filtered request restarts at the first page
                    currentRequest = if (selected) {
                        // Resets to offset 0 so that paging restarts from the first page of the
                        // filtered list.
                        request.addFilter(filterId).copy(offset = 0)
                    } else {
                        request.removeFilter(filterId).copy(offset = 0)
                    }
                    applyResult(result)
                    // Refreshed follows the ProductsLoaded event that applyResult sends when the
                    // list is not empty.
                    emitEvent(ViewEvent.Refreshed)
                }
                .onFailure(::handleError)
        }
    }

    fun applySort(
        request: NewCatalogRequest,
        sortId: String
    ) {
        viewModelScope.launch {
            _uiState.value = NewPMPUiState.Loading
            AppLogger.logDebug("NewPMPViewModel", "Applying sort: $sortId")

            applySortUseCase(request, sortId)
                .onSuccess { result ->
                    currentRequest = request.withSortId(sortId).copy(offset = 0)
                    applyResult(result)
                    emitEvent(ViewEvent.Refreshed)
                }
                .onFailure(::handleError)
        }
    }

    fun clearFilters(request: NewCatalogRequest) {
        viewModelScope.launch {
            _uiState.value = NewPMPUiState.Loading
            AppLogger.logDebug("NewPMPViewModel", "Clearing all filters")

            clearFiltersUseCase(request)
                .onSuccess { result ->
                    currentRequest = request.copy(dimensions = emptyList(), offset = 0)
                    applyResult(result)
                    emitEvent(ViewEvent.Refreshed)
                }
                .onFailure(::handleError)
        }
    }

    fun loadCategory(
        categoryId: String,
        dimensions: List<String>,
        request: NewCatalogRequest
    ) {
        viewModelScope.launch {
            _uiState.value = NewPMPUiState.Loading
            AppLogger.logDebug("NewPMPViewModel", "Loading category: $categoryId with dimensions: $dimensions")

            // This path does not touch currentRequest and sends no Refreshed event.
            getProductsUseCase(request)
                .onSuccess { result ->
                    applyResult(result)
                }
                .onFailure(::handleError)
        }
    }

    fun loadMore(
        currentState: NewPMPUiState.Success,
        request: NewCatalogRequest,
        result: PMPResult
    ) {
        viewModelScope.launch {
            // Keeps the current list on screen with a loading flag, instead of switching to
            // Loading.
            _uiState.value = currentState.copy(isLoadingMore = true)
            AppLogger.logDebug("NewPMPViewModel", "Loading more products...")

            loadMoreProductsUseCase(request, result)
                .onSuccess { newResult ->
                    currentResult = newResult
                    // currentRequest moves to the next page only on success; after a failure it
                    // stays as it was.
                    currentRequest = request.nextPage()
                    // Unlike applyResult, this path never switches to Empty, even if the new
                    // result has no products.
                    _uiState.value = NewPMPUiState.Success.from(
                        result = newResult,
                        displayMode = currentDisplayMode
                    )
                    // Only the products after the earlier result are emitted, at most request.limit.
                    // For example, with a limit of 24, 36 earlier products and 60 in newResult,
                    // products 37 to 60 are sent.
                    emitEvent(ViewEvent.ProductsLoaded(newResult.products.drop(result.products.size).take(request.limit)))
                }
                .onFailure { error ->
                    _uiState.value = currentState.copy(isLoadingMore = false)
                    // On failure the list stays visible with the flag cleared, and the error goes
                    // out as a one-time message instead of an Error state.
                    emitEvent(ViewEvent.ShowError(toMessage(error)))
                }
        }
    }

    fun refresh(
        request: NewCatalogRequest
    ) {
        viewModelScope.launch {
            _uiState.value = NewPMPUiState.Loading
            AppLogger.logDebug("NewPMPViewModel", "Refreshing products...")

            refreshProductsUseCase(request)
                .onSuccess { result ->
                    applyResult(result)
                    // Refreshed is emitted after applyResult, so the list state is already set
                    // when it arrives.
                    emitEvent(ViewEvent.Refreshed)
                }
                .onFailure(::handleError)
        }
    }

    fun search(
        keyword: String,
        request: NewCatalogRequest
    ) {
        viewModelScope.launch {
            _uiState.value = NewPMPUiState.Loading
            AppLogger.logDebug("NewPMPViewModel", "Searching for: $keyword")

            // Runs the same fetch as loadCategory with the given request. currentRequest is left
            // unchanged, and no Refreshed event is sent.
            getProductsUseCase(request)
                .onSuccess { result ->
                    applyResult(result)
                }
                .onFailure(::handleError)
        }
    }
}
