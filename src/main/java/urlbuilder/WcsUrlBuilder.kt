package urlbuilder

import app.msp.MspUrls

/**
 * Builds full addresses of the web content pages (privacy policy and the like) from their
 * site-relative paths, e.g. "/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp"
 * becomes the configured base URL followed by that path.
 */
object WcsUrlBuilder {

    @JvmStatic
    fun buildWcsUrlFor(path: String): String = (MspUrls.getBaseUrl() ?: "") + path
}
