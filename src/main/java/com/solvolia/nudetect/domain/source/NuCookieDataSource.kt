package com.solvolia.nudetect.domain.source

import java.net.HttpCookie
import java.net.URI

/** Cookies the SDK keeps for its own requests: read for a request URI, stored from Set-Cookie headers. */
interface NuCookieDataSource {
    fun getAllCookies(uri: URI): List<HttpCookie>

    fun setCookies(cookies: List<String>, uri: URI?)
}
