/*
 * Builds the session replay recording upload URL by taking a base URL, either a developer override
 * from preferences or the project configuration's endpoint, and appending a fixed path.
 */
package data.stamp

import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.preferences.PreferencesStore

internal class NorlaVoEndpoint(
    preferencesStore: PreferencesStore,
    configuration: Configuration,
) {
    /**
     * Computed once at construction, so later preference or configuration changes do not alter it.
     */
    val url: String =
        StringBuilder()
            .then {
                val overrideUrl =
                    preferencesStore.getString(
                        PreferencesKey.DEVELOPER_SESSION_REPLAY_URL,
                        "from_configuration",
                    )
                // A stored value equal to the default sentinel means no override was set. A
                // missing configuration or endpoint leaves only the path.
                val urlFromConfiguration = overrideUrl == "from_configuration"
                val baseUrl = if (urlFromConfiguration) {
                    configuration.getProjectConfiguration()?.norlaVo?.endpoint ?: ""
                } else {
                    overrideUrl ?: ""
                }
                append(baseUrl)
            }.then { append("/v2/recording-mobile") }
            .toString()

    private inline fun StringBuilder.then(lambda: StringBuilder.() -> Unit): StringBuilder = this.apply { lambda() }
}
