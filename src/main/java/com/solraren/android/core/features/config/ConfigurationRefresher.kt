/*
 * Ties configuration downloads to the app lifecycle: start stores a one-shot callback and
 * registers an observer. Every resume starts a new download, which is handed the same notifier
 * that creation runs. The notifier fires the stored callback only when a downloaded configuration
 * exists.
 */
package com.solraren.android.core.features.config

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solraren.android.core.communication.error.ErrorLogger
import com.solraren.android.core.features.config.network.ConfigurationDownloaderFactory

internal class ConfigurationRefresher(
    private val appLifecycleOwner: LifecycleOwner,
    private val application: Application,
    private val configDownloaderFactory: ConfigurationDownloaderFactory,
    private val appKey: String?,
    private val configuration: Configuration,
    private val logMonitor: ErrorLogger,
) {

    private var retrieverCallback: ConfigRetrieverCallback? = null

    // Notifies the pending callback once a downloaded configuration is available
    private val onFirstDownloadedCallback: () -> Unit = {
        if (configuration.downloadedConfig != null) {
            retrieverCallback?.onConfigRetrieved()
            // Clearing makes the callback fire at most once, however many downloads or resumes
            // follow.
            retrieverCallback = null
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // Covers a configuration that is already downloaded when the observer attaches.
            onFirstDownloadedCallback()
        }

        override fun onResume(owner: LifecycleOwner) {
            downloadConfiguration()
        }
    }

    private fun downloadConfiguration() {
        // Set before the factory builds the downloader from this configuration.
        configuration.logMonitor = logMonitor
        val configDownloader = configDownloaderFactory.create(configuration)
        val packageId = application.packageName

        configDownloader.download(
            appKey,
            packageId,
            onFirstDownloadedCallback
        )
    }

    fun start(configRetrieverCallback: ConfigRetrieverCallback) {
        retrieverCallback = configRetrieverCallback
        // An owner already past CREATED or RESUMED replays onCreate and onResume to the new
        // observer at once.
        appLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }
}
