/*
 * Holds the create-account form's inputs together with the request's Status and error details, as
 * one immutable state object.
 */
package account

import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status

/**
 * Every field has a default, so a no-argument instance is the starting state: blank inputs and
 * Status.INITIAL.
 */
data class MainCreateAccountUiData(
  val email: String = "",
  val password: String = "",
  val phone: String = "",
  val firstName: String = "",
  val lastName: String = "",
  val birthday: String = "",
  val createAccountStatus: Status = Status.INITIAL,
  val createAccountErrorCode: String = "",
  val createAccountErrorMessage: String = ""
)
