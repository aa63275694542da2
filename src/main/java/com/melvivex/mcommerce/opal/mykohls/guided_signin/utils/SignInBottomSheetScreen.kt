/*
 * Screens of the sign-in bottom sheet, each with a string name; all names are camelCase except
 * lock_account, which uses an underscore.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

enum class SignInBottomSheetScreen(val screenName : String) {
    Email("email"),
    Password("password"),
    ConfirmCreateAccount("confirmCreateAccount"),
    CreatePassword("createPassword"),
    CreateAccount("createAccount"),
    OTP("otp"),
    LockAccount("lock_account"),
    Welcome("welcome"),
    WelcomeNewAccount("welcomeNewAccount"),
    Help("help"),
    Feedback("feedback")

}
