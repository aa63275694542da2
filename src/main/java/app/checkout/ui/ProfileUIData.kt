/*
 * Carries profile and loyalty fields, nearly all of them nullable.
 */
package app.checkout.ui

/**
 * doesWantToBeEnrolledInRewards is nullable but defaults to false, while optInIndicator cannot be
 * null.
 */
data class ProfileUIData(
    val profileId: String? = null,
    val firstName:String? =null,
    val lastName:String? =null,
    val loyaltyId:String? =null,
    val emailId:String? =null,
    val loyaltyPointBalance:Float? =null,
    val optInIndicator:Boolean =false,
    val accountStatus:String? =null,
    val storeNum:String? =null,
    val userPhoneNumber:String? = null,
    val doesWantToBeEnrolledInRewards:Boolean? = false
)
