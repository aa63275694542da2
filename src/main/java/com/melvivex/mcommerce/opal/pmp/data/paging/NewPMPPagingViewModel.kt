package com.melvivex.mcommerce.opal.pmp.data.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * ViewModel for PMP paging operations.
 * Exposes PagingData flow and handles state management.
 */
class NewPMPPagingViewModel(
    private val pagerFactory: NewPMPPagerFactory
) : ViewModel() {

    /**
     * Starts with a default request, so the first collection of pagingData loads a catalog page at
     * once.
     */
    private val _request = MutableStateFlow(NewCatalogRequest())
    @Suppress("unused")
            // Exposed as StateFlow for UI components to observe current request state
    val request = _request.asStateFlow()

    private val _results = MutableStateFlow<List<Any>>(emptyList())
    @Suppress("unused")
            // Exposed as StateFlow for UI components to observe current results
    val results = _results.asStateFlow()

    private val _items = MutableStateFlow<List<Any>>(emptyList())
    @Suppress("unused")
    // Exposed as StateFlow for UI components to observe current items
    val items = _items.asStateFlow()

    private val _error = MutableStateFlow<Throwable?>(null)
    @Suppress("unused")
    // Exposed as StateFlow for UI components to observe current error state
    val error = _error.asStateFlow()

    private val _page = MutableStateFlow(0)
    @Suppress("unused")
    // Exposed as StateFlow for UI components to observe current page
    val page = _page.asStateFlow()

    private val _selected = MutableStateFlow<Any?>(null)
    @Suppress("unused")
    // Exposed as StateFlow for UI components to observe selected item
    val selected = _selected.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped.
     */
    private val _events = MutableSharedFlow<PagingDefaults?>()
    @Suppress("unused")
    // Exposed as SharedFlow for UI components to observe paging events
    val events = _events.asSharedFlow()

    /**
     * flatMapLatest cancels the previous Pager when a new request arrives. Because StateFlow skips
     * values equal to the current one, re-setting an equal request does not reload. The outer
     * cachedIn lets new collectors, such as after a configuration change, reuse loaded pages.
     */
    val pagingData: Flow<PagingData<Any>> = _request
        .flatMapLatest { request ->
            pagerFactory.pagingData(request, viewModelScope)
        }
        .cachedIn(viewModelScope)
    
    @Suppress("unused")
    private fun emitEvent(event: PagingDefaults?) {
        // emit is a suspend call, so it runs in viewModelScope and is cancelled when the ViewModel
        // is cleared.
        viewModelScope.launch {
            _events.emit(event)
        }
    }
}
