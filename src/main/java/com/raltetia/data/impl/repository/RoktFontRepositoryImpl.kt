/*
 * Fetches font files and icon data over the network, giving font downloads up to two attempts. For
 * icons, the server's ETag is compared with the cached one, and the body is downloaded only when
 * they differ; it is then returned with the new tag.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.IconItemModel
import com.raltetia.core.model.init.UpdateStatusModel
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.retrying
import okhttp3.ResponseBody

class RoktFontRepositoryImpl(
    private val datasource: RoktNetworkDataSource,
) : RoktFontRepository {
    override suspend fun getCustomFont(customFontUrl: String): ResponseBody {
        return retrying(maxAttempts = 2) {
            datasource.getCustomFont(customFontUrl)
        }
    }

    override suspend fun getRoktIcons(iconUrl: String, cachedETag: String): IconItemModel {
        val response = datasource.getRoktIcons(iconUrl)
        // Throws when the etag header is missing; stripping quotes lets "abc" equal a cached abc.
        val serverETag = requireNotNull(response.headers()["etag"]).removeSurrounding("\"")
        // Skip the download when the server copy matches the cached one
        if (serverETag == cachedETag) {
            return IconItemModel(UpdateStatusModel.NotUpdated)
        }
        // The body comes from a second request through the font call, which is not retried here.
        return datasource.getCustomFont(iconUrl).let {
            IconItemModel(
                UpdateStatusModel.Updated,
                it.byteStream(),
                serverETag,
            )
        }
    }
}
