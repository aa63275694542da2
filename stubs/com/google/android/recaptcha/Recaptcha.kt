// Stand-in for the reCAPTCHA Enterprise SDK's entry point (com.google.android.recaptcha.Recaptcha; not served by any registry here): makes a local client, contacts no host.
package com.google.android.recaptcha

import android.app.Application
import com.google.android.gms.internal.recaptchabase.zzl

object Recaptcha {
    /** Returns a client that makes its tokens locally; fails only for an empty [siteKey]. */
    @Suppress("RedundantSuspendModifier")
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient {
        if (siteKey.isBlank()) throw RecaptchaException("site key is empty")
        return zzl(application)
    }
}
