package com.melvivex.network

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Stores the application Context in Utils when the provider starts. Android creates
 * manifest-declared providers before Application.onCreate, so Utils is ready before later startup
 * code runs.
 */
class NetworkProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // ContentProvider.context is nullable; if it is null, Utils stays uninitialised and a
        // later getContext throws.
        context?.let {
            Utils.initializeContext(it)
        }
        return true
    }

    override fun query(
        p0: Uri,
        p1: Array<out String>?,
        p2: String?,
        p3: Array<out String>?,
        p4: String?
    ): Cursor? {
        TODO("not implemented")
    }

    override fun getType(p0: Uri): String? {
        TODO("not implemented")
    }

    override fun insert(p0: Uri, p1: ContentValues?): Uri? {
        TODO("not implemented")
    }

    override fun delete(p0: Uri, p1: String?, p2: Array<out String>?): Int {
        TODO("not implemented")
    }

    override fun update(p0: Uri, p1: ContentValues?, p2: String?, p3: Array<out String>?): Int {
        TODO("not implemented")
    }
}
