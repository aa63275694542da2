/*
 * Declares downloads of a custom font as a raw response body and of icons, each at a full URL
 * passed per call through Retrofit's Url annotation.
 */
package com.raltetia.data.api

import com.raltetia.core.model.init.IconItemModel
import okhttp3.ResponseBody
import retrofit2.http.Url as y_2

public interface RoktFontRepository {
    public suspend fun getCustomFont(@y_2 customFontUrl: String): ResponseBody
    /**
     * Also takes the ETag of the cached icons.
     */
    public suspend fun getRoktIcons(@y_2 iconUrl: String, cachedETag: String): IconItemModel
}
