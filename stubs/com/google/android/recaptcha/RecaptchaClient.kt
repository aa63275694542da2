// Stand-in for the reCAPTCHA Enterprise SDK's client (com.google.android.recaptcha.RecaptchaClient; not served by any registry here): tokens are made locally, nothing is reported anywhere.
package com.google.android.recaptcha

interface RecaptchaClient {
    /** Returns an opaque token for [action], or a failure. */
    suspend fun execute(action: RecaptchaAction): Result<String>
}
