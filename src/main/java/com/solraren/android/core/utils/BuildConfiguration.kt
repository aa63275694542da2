package com.solraren.android.core.utils

/**
 * The SDK's build settings, as the webview tag downloader holds them. No caller in the tree reads
 * one yet, so it declares none.
 */
class BuildConfiguration
