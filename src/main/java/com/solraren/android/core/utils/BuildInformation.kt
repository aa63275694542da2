package com.solraren.android.core.utils

/** What the SDK knows of the app it is built into; the masking rules match its package name. */
interface BuildInformation {
    val packageName: String?
}
