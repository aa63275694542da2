/*
 * Holds the user's profile and checkout flags. profile starts as a fresh ProfileUIData, not null.
 */
package app.checkout.ui

data class UserUIData(
    var profile: ProfileUIData? = ProfileUIData(),
    var incompleteInformationForCheckout: Boolean = false,
    var isLinkedToLinkn: Boolean = false
) {

    /**
     * isLinkedToLinkn is not printed.
     */
    override fun toString(): String {
        return "UserUIData(profile=${profile}, incompleteInformationForCheckout=$incompleteInformationForCheckout)"
    }
}
