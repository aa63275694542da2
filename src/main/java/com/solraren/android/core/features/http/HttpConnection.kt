package com.solraren.android.core.features.http

/**
 * The SDK's HTTP client, as the webview tag downloader holds it. Its requests are not written yet:
 * no caller in the tree makes one.
 */
class HttpConnection
