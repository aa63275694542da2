// Stand-in for the reCAPTCHA SDK's internal client class zzl (com.google.android.gms.internal.recaptchabase; not served by any registry here) that app/recaptcha/RecaptchaClientFactory names: a local client, contacts no host; each token it makes is reported to the stand-in collector (sdk "recaptcha").
package com.google.android.gms.internal.recaptchabase

import android.content.Context
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException
import java.security.SecureRandom
import java.util.Base64

class zzl(context: Context) : RecaptchaClient {
    override suspend fun execute(action: RecaptchaAction): Result<String> {
        if (action.action.isBlank()) return Result.failure(RecaptchaException("action is empty"))
        val bytes = ByteArray(32).also { random.nextBytes(it) }
        val token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        standin.collector.Collector.send("recaptcha", "execute", org.json.JSONObject().put("action", action.action).put("token", token).toString())
        return Result.success(token)
    }

    private companion object {
        val random = SecureRandom()
    }
}
