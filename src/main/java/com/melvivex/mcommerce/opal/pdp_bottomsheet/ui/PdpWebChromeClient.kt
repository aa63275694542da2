/*
 * Plain WebChromeClient with no overrides, so every callback keeps platform defaults.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.webkit.WebChromeClient

class PdpWebChromeClient : WebChromeClient()
