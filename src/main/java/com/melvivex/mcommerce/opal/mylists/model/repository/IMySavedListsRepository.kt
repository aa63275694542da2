/*
 * Declares the saved-lists operations as suspend functions that report through callbacks instead
 * of return values. onLoading gets a Boolean flag, onSuccess gets the response body (which the
 * types allow to be null), and onError gets an ErrorEntity. Callers name a list by listId and an
 * item within it by productId plus skuId.
 */
package com.melvivex.mcommerce.opal.mylists.model.repository

import com.melvivex.network.error.ErrorEntity
import evvenex.AddItemToListRequest
import evvenex.AddItemToListResponse
import evvenex.CreateFavoritesListRequest
import evvenex.CreateFavoritesListResponse
import evvenex.GetFavoritesListResponse
import evvenex.GetMySavedListsResponse

interface IMySavedListsRepository {
    suspend fun addItemToList(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AddItemToListResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit,
        listId: String,
        productId: String,
        skuId: String,
        addItemToListRequest: AddItemToListRequest
    )

    suspend fun createFavoritesList(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CreateFavoritesListResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit,
        createFavoritesListRequest: CreateFavoritesListRequest
    )

    /**
     * Success carries no body here, unlike the other operations.
     */
    suspend fun deleteItemFromList(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit,
        listId: String,
        productId: String,
        skuId: String
    )

    /**
     * params is a free string map passed along with listId; its keys are not constrained at this
     * level.
     */
    suspend fun getFavoritesList(
        onLoading: (Boolean) -> Unit,
        onSuccess: (GetFavoritesListResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit,
        listId: String,
        params: Map<String, String>
    )

    /**
     * Takes no identifiers; the implementation builds session headers itself from application
     * state.
     */
    suspend fun getMySavedLists(
        onLoading: (Boolean) -> Unit,
        onSuccess: (GetMySavedListsResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
