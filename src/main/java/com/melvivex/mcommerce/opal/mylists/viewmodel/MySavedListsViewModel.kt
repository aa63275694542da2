package com.melvivex.mcommerce.opal.mylists.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mylists.model.repository.MySavedListsRepository
import evvenex.CreateFavoritesListRequest
import evvenex.MySavedListsItem
import kotlinx.coroutines.launch

/**
 * ViewModel for MySavedListsPageFragment.
 *
 * Loads the user's saved lists and creates a favorites list when no favoriteId
 * is stored yet.
 */
class MySavedListsViewModel(private val mySavedListsRepository: MySavedListsRepository) : ViewModel() {

    // SnapshotStateList so Compose detects mutations.
    private val savedLists = mutableStateListOf<MySavedListsItem>()

    /**
     * This is the same SnapshotStateList instance, so Compose readers see each add.
     */
    val exposedLists = savedLists

    fun loadMySavedLists() {
        // The fetch runs only while no lists are held, so repeat resumes reuse the lists already
        // loaded. If the response has no lists, this stays empty and every call fetches again.
        if (savedLists.isEmpty()) {
            // load the saved lists and save their ids
            viewModelScope.launch {
                val application = MelvivexPhoneApplication.getInstance()
                val prefHelper = application.preferenceHelper
                mySavedListsRepository.getMySavedLists(
                    onLoading = {},
                    onSuccess = { savedListsResponse ->
                        savedListsResponse?.mySavedLists?.forEach {
                            savedLists.add(it)

                            // save list ids into preference
                            when (it.type) {
                                "REGISTRY" -> prefHelper.setRegistryId(it.id)
                                "FAVORITES" -> prefHelper.setFavoriteId(it.id)
                            }
                        }

                        // it may need an additional API call to create favorites id
                        // if not found
                        val appUtils = application.appUtils
                        if (appUtils?.getConfig()?.featureMyLists == true) {
                            // This runs after every item is processed, so any FAVORITES id from
                            // this response is already stored.
                            if (prefHelper.getFavoriteId().isEmpty()) {
                                createFavoriteId()
                            }
                        }
                    },
                    onError = {
                        prefHelper.setRegistryId("")
                        prefHelper.setFavoriteId("")
                    }
                )
            }
            // Returning here keeps the favorites check below from running before the launched
            // fetch finishes. That check is done inside onSuccess instead, so a FAVORITES list in
            // the response stops a second list being created.
            return
        }
        // Lists are already loaded, but an earlier create may have failed and left the id empty.
        if (MelvivexPhoneApplication.getInstance().appUtils?.getConfig()?.featureMyLists == true &&
            MelvivexPhoneApplication.getInstance().preferenceHelper.getFavoriteId().isEmpty()
        ) {
            createFavoriteId()
        }
    }

    /**
     * Creates a FAVORITES list and stores its id in preferences.
     */
    private fun createFavoriteId() {
        viewModelScope.launch {
            val request = CreateFavoritesListRequest(
                items = emptyList(),
                type = "FAVORITES"
            )
            // Errors and exceptions are ignored, so the id stays empty and the next
            // loadMySavedLists tries again.
            mySavedListsRepository.createFavoritesList(
                onError = {},
                onSuccess = {
                    MelvivexPhoneApplication.getInstance().preferenceHelper.setFavoriteId(it?.favoritesId)
                },
                onLoading = {},
                createFavoritesListRequest = request
            )
        }
    }
}
