/*
 * Builds a RecaptchaClient from an Android Context through one factory call.
 */
package app.recaptcha

import android.content.Context
import com.google.android.gms.internal.recaptchabase.zzl
import com.google.android.recaptcha.RecaptchaClient

object RecaptchaClientFactory {
    fun create(context: Context): RecaptchaClient = zzl(context)
}
