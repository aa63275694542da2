package com.solvolia.nudetect.domain.model

/**
 * What one initialization of the SDK sends: the session and client ids, the server and the time
 * allowed, optional forced IP, app version and placement, the payload encoding and location options.
 */
data class InitializationInput(
    val sessionId: String? = null,
    val baseUrl: String? = null,
    val clientID: String? = null,
    val timeout: Long = 0L,
    val forceIP: String? = null,
    val versionName: String? = null,
    val placementKey: String? = null,
    val placementPage: Int = -1,
    val useNdxCipher: Boolean = false,
    val isLocationProcessingEnabled: Boolean = false,
    val locationRefreshInterval: Int = 0,
)
