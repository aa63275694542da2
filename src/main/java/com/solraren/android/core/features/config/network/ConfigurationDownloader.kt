package com.solraren.android.core.features.config.network

/**
 * Downloads the configuration of the project [appKey] for the app [packageId] and calls
 * [onDownloaded] once it is stored.
 */
internal interface ConfigurationDownloader {
    fun download(appKey: String?, packageId: String, onDownloaded: () -> Unit)
}
