/*
 * Holds one credit card account's details as parsed by Gson from JSON keys named in the
 * SerializedName annotations, and lets the object travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in step: writes and reads use the
 * same positional order, and nothing in the parcel names the fields. Amounts and dates are kept as
 * raw strings, so any formatting or arithmetic happens wherever they are read.
 */
package com.melvivex.mcommerce.opal.framework.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so a JSON reply missing a key leaves that field null
 * instead of failing. Data-class equality and hashing include the phone list.
 */
data class KCCMCreditCardAccountDetail constructor(
    var identifier: String? = null,
    @SerializedName("cardNum")
    var cardNum: String ? = null,
    @SerializedName("kccmStatus")
    var kccmStatus : String ? = null,
    @SerializedName("creditLimitAmount")
    var creditLimitAmount : String ? = null,
    @SerializedName("availableBalanceAmount")
    var availableBalanceAmount : String ? = null,
    @SerializedName("lastStatementBalanceAmount")
    var lastStatementBalanceAmount: String ? = null,
    @SerializedName("currentBalanceAmount")
    var currentBalanceAmount: String ? = null,
    @SerializedName("lastPaymentAmount")
    var lastPaymentAmount : String ? = null,
    @SerializedName("lastPaymentDate")
    var lastPaymentDate : String ? = null,
    @SerializedName("lastStatementDate")
    var lastStatementDate:String ? = null,
    @SerializedName("minPaymentDueAmount")
    var minPaymentDueAmount: String ? = null,
    @SerializedName("paymentDueDate")
    var paymentDueDate : String ? = null,
    @SerializedName("externalStatus")
    var externalStatus : String ? = null,
    @SerializedName("achStatus")
    var achStatus: Boolean ? = null,
    @SerializedName("paymentAllowed")
    var paymentAllowed: Boolean ? = null,
    @SerializedName("email")
    var email: String ? = null,
    @SerializedName("bankruptcyStatusCode")
    var bankruptcyStatusCode: String ? = null,
    @SerializedName("firstName")
    var firstName: String ? = null,
    @SerializedName("lastName")
    var lastName:String ? = null,
    @SerializedName("maskEmail")
    var maskEmail:String ? = null,
    @SerializedName("incomeUpdateStatus")
    var incomeUpdateStatus: Boolean ? = null,
    @SerializedName("premierAccountCode")
    var premierAccountCode : String ? = null,
    @SerializedName("cobrandCutOverStatus")
    var cobrandCutOverStatus : String ? = null,
    @SerializedName("phone")
    var phone : ArrayList<KCCMPhone> = arrayListOf()  ): Parcelable {

    // Phone numbers are not parcelled; a restored instance starts with an empty list.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        ArrayList<KCCMPhone>()) {
    }

    // Writes 23 values whose order must match the Parcel constructor's read order exactly. A new
    // field must go at the same position in both, or every later value shifts into the wrong
    // property.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(cardNum)
        parcel.writeString(kccmStatus)
        parcel.writeString(creditLimitAmount)
        parcel.writeString(availableBalanceAmount)
        parcel.writeString(lastStatementBalanceAmount)
        parcel.writeString(currentBalanceAmount)
        parcel.writeString(lastPaymentAmount)
        parcel.writeString(lastPaymentDate)
        parcel.writeString(lastStatementDate)
        parcel.writeString(minPaymentDueAmount)
        parcel.writeString(paymentDueDate)
        parcel.writeString(externalStatus)
        // Nullable Booleans go through writeValue, which records a type marker so null survives.
        // The matching readValue with "as? Boolean" turns it back into null.
        parcel.writeValue(achStatus)
        parcel.writeValue(paymentAllowed)
        parcel.writeString(email)
        parcel.writeString(bankruptcyStatusCode)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(maskEmail)
        parcel.writeValue(incomeUpdateStatus)
        parcel.writeString(premierAccountCode)
        parcel.writeString(cobrandCutOverStatus)
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the creator through a static field named CREATOR, so this companion's name
    // must not change.
    companion object CREATOR : Parcelable.Creator<KCCMCreditCardAccountDetail> {
        override fun createFromParcel(parcel: Parcel): KCCMCreditCardAccountDetail {
            // Delegates to the secondary constructor, which reads the values back in write order.
            return KCCMCreditCardAccountDetail(parcel)
        }

        /**
         * Slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<KCCMCreditCardAccountDetail?> {
            return arrayOfNulls(size)
        }
    }
}
