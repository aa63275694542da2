package com.solraren.android.core.features.config.network

import com.solraren.android.core.features.config.Configuration

/**
 * Makes the downloader that fetches the project configuration into [Configuration].
 */
internal interface ConfigurationDownloaderFactory {
    fun create(configuration: Configuration): ConfigurationDownloader
}
