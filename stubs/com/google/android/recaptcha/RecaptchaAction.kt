// Stand-in for the reCAPTCHA Enterprise SDK's action type (com.google.android.recaptcha.RecaptchaAction; not served by any registry here).
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {
    companion object {
        /** An action named by the app, e.g. "CHECKOUT". */
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }

    override fun toString(): String = action
}
