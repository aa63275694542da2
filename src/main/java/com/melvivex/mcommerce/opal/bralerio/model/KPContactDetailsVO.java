package com.melvivex.mcommerce.opal.bralerio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The member's phones and e-mails that a one-time code can be sent to before a card is linked
 * for in-store pay, and whether the account is tenured enough to skip the CVV check.
 * contactTenuredStatus is e.g. "CONTACT_NONE" or "CONTACT_NOT_TENURED".
 */
public class KPContactDetailsVO extends KPBaseVO implements Serializable {

    @SerializedName("phones")
    private List<UserPhone> phones;

    @SerializedName("emails")
    private List<UserEmail> emails;

    @SerializedName("contactTenuredStatus")
    private String contactTenuredStatus;

    @SerializedName("accountTenured")
    private boolean accountTenured;

    public List<UserPhone> getPhones() {
        return phones;
    }

    public List<UserEmail> getEmails() {
        return emails;
    }

    public String getContactTenuredStatus() {
        return contactTenuredStatus;
    }

    public boolean isAccountTenured() {
        return accountTenured;
    }

    /** A phone the code can be sent to by SMS. */
    public static class UserPhone implements Serializable {
        @SerializedName("contactId")
        private String contactId;

        @SerializedName("phone")
        private String phone;

        public String getContactId() {
            return contactId;
        }

        public String getPhone() {
            return phone;
        }
    }

    /** An e-mail address the code can be sent to. */
    public static class UserEmail implements Serializable {
        @SerializedName("contactId")
        private String contactId;

        @SerializedName("email")
        private String email;

        public String getContactId() {
            return contactId;
        }

        public String getEmail() {
            return email;
        }
    }
}
