/*
 * Gson maps this tree for one linked card: Kcc holds the id and an AccountSummary, and the summary
 * splits into AccountInfo (balances, credit, statement and last payment) and Payment (due date and
 * minimum). Every class is Serializable, so a whole Kcc can go through Java serialization only
 * because each nested part implements it too. All numbers use boxed types, which keeps a key that
 * is absent from the JSON distinct from a value of zero.
 */
package com.melvivex.wallet.model.response.kccm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One linked store charge card (KCCM) as the wallet service returns it: its id and the account
 * summary (balances, statement and payment). Amounts are dollars; statement and due dates are epoch seconds,
 * 0 when not yet available; the last payment date is yyyy-MM-dd. Any part may be missing, so callers null-check.
 */
public class Kcc implements Serializable {

    /**
     * The JSON key is spelled "cardID" with a capital ID, and it must match exactly for Gson to
     * fill the field.
     */
    @SerializedName("cardID")
    private String cardID;

    @SerializedName("accountSummary")
    private AccountSummary accountSummary;

    public String getCardID() {
        return cardID;
    }

    public AccountSummary getAccountSummary() {
        return accountSummary;
    }

    /**
     * This class is static, so it can be created without an enclosing Kcc instance.
     */
    public static class AccountSummary implements Serializable {

        @SerializedName("accountInfo")
        private AccountInfo accountInfo;

        @SerializedName("payment")
        private Payment payment;

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        public Payment getPayment() {
            return payment;
        }
    }

    public static class AccountInfo implements Serializable {

        @SerializedName("balance")
        private Double balance;

        @SerializedName("availableCredit")
        private Double availableCredit;

        @SerializedName("creditLimit")
        private Double creditLimit;

        @SerializedName("lastStatementBalance")
        private Double lastStatementBalance;

        @SerializedName("lastStatementDate")
        private Long lastStatementDate;

        /**
         * This is a Float, unlike the Double amounts, so when it is compared with them it is
         * widened to double and keeps float rounding.
         */
        @SerializedName("lastPaymentAmount")
        private Float lastPaymentAmount;

        /** yyyy-MM-dd. */
        @SerializedName("lastPaymentDate")
        private String lastPaymentDate;

        public Double getBalance() {
            return balance;
        }

        public Double getAvailableCredit() {
            return availableCredit;
        }

        public Double getCreditLimit() {
            return creditLimit;
        }

        public Double getLastStatementBalance() {
            return lastStatementBalance;
        }

        public Long getLastStatementDate() {
            return lastStatementDate;
        }

        public Float getLastPaymentAmount() {
            return lastPaymentAmount;
        }

        public String getLastPaymentDate() {
            return lastPaymentDate;
        }
    }

    public static class Payment implements Serializable {

        /**
         * Epoch seconds: multiply by 1000 before passing the value to APIs that take milliseconds.
         */
        @SerializedName("dueDate")
        private Long dueDate;

        @SerializedName("minimumPayment")
        private Double minimumPayment;

        public Long getDueDate() {
            return dueDate;
        }

        public Double getMinimumPayment() {
            return minimumPayment;
        }
    }
}
