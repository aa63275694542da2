package com.melvivex.mcommerce.opal.mylists.model.webservices

import evvenex.AddItemToListRequest
import evvenex.AddItemToListResponse
import evvenex.CreateFavoritesListRequest
import evvenex.CreateFavoritesListResponse
import evvenex.GetFavoritesListResponse
import evvenex.GetMySavedListsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit service interface for Favorite/MySavedLists operations.
 */
interface MySavedListsService {

    // ── GET (my lists) ───────────────────────────────────────────────────────

    @GET("listapi/v1/lists")
    suspend fun getMySavedLists(
        @HeaderMap headerMap: Map<String, String>
    ): Response<GetMySavedListsResponse>

    // ── CREATE list ──────────────────────────────────────────────────────────

    @POST("listapi/v1/lists")
    suspend fun createFavoritesList(
        @Body createFavoritesListRequest: CreateFavoritesListRequest
    ): Response<CreateFavoritesListResponse>

    // ── GET (favorites items) ────────────────────────────────────────────────

    @GET("listapi/v1/lists/{listId}/skus")
    suspend fun getFavoritesList(
        @Path("listId") listId: String,
        @QueryMap params: Map<String, String>,
    ): Response<GetFavoritesListResponse>

    // ── ADD item ─────────────────────────────────────────────────────────────

    @POST("listapi/v1/lists/{listId}/products/{productId}/skus/{sku}")
    suspend fun addItemToList(
        @Path("listId") listId: String,
        @Path("productId") productId: String,
        @Path("sku") skuId: String,
        @Body addItemToListRequest: AddItemToListRequest
    ): Response<AddItemToListResponse>

    // ── DELETE item ──────────────────────────────────────────────────────────

    @DELETE("listapi/v1/lists/{listId}/products/{productId}/skus/{sku}")
    suspend fun deleteItemFromList(
        @Path("listId") listId: String,
        @Path("productId") productId: String,
        @Path("sku") skuId: String
    ): Response<Unit>
}
