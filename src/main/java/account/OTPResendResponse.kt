package account

/**
 * Body of a successful OTP resend; callers only need to know that the code was sent again.
 */
class OTPResendResponse
