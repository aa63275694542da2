// Stand-in for the reCAPTCHA Enterprise SDK's error type (com.google.android.recaptcha.RecaptchaException; not served by any registry here).
package com.google.android.recaptcha

class RecaptchaException(val errorMessage: String) : Exception(errorMessage)
