/*
 * Holds the sign-in screen's inputs and the progress of each request it tracks (lookup, sign-in,
 * sign-out, forgot password and OTP resend), each with its own Status. It also carries error codes
 * and captcha values. All properties are vals, so a change is made with copy, which yields a new
 * state.
 */
package account

import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ResendOTPError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status

/**
 * The defaults form the starting state: every Status is INITIAL, every error code is NONE, and OTP
 * starts as EMAIL_LOOKUP. Resend errors keep their own code and message, while the other errors
 * share errorMessage.
 */
data class MainSignInUiData(
  val email: String = "",
  val password: String = "",
  val otp: String = "",
  val otpFeature: OTPFeature = OTPFeature.EMAIL_LOOKUP,
  val phoneNumber: String = "",
  val userFirstName: String = "",
  val lookupStatus: Status = Status.INITIAL,
  val signInStatus: Status = Status.INITIAL,
  val signOutStatus: Status = Status.INITIAL,
  val forgotPasswordStatus: Status = Status.INITIAL,
  val forgotPasswordRequireOTP: Boolean = false,
  val resendOTPStatus: Status = Status.INITIAL,
  val resendOTPErrorCode: ResendOTPError = ResendOTPError.NONE,
  val resendOTPErrorMessage: String = "",
  val signInErrorCode: SignInError = SignInError.NONE,
  val lookupErrorCode: LookupError = LookupError.NONE,
  val errorMessage: String = "",
  val isPasswordResetSent: Boolean = false,
  val forgotPasswordSrc: ForgotPasswordSrc = ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD,
  val captchaV3Action: String = "",
  val captchaV3SiteKey: String = "",
  val captchaV3Token: String = ""
)
