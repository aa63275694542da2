package com.melvivex.mcommerce.opal.framework.vo;

import android.content.Context;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

public class ServerMessagesWCSMapper implements IValueObject {

    /*
     * Server-provided message strings. Most getters fall back to a bundled resource string
     * when the server value is missing or empty.
     */
    public static class Payload {

        /**
         * Keys must match the server JSON exactly. The Java field name may differ from its key, as
         * with MyMelvivexShortCutMessage and mvcFreeShippingMsg below, so renaming such a field is
         * harmless but changing the key is not.
         */
        @SerializedName("MyMelvivexRewardsTitle")
        private String MyMelvivexRewardsTitle;
        @SerializedName("MyMelvivexRewardsIssued")
        private String MyMelvivexRewardsIssued;
        @SerializedName("MyMelvivexSephoraTitle")
        private String MyMelvivexSephoraTitle;
        @SerializedName("MyMelvivexSephoraJoinOrFindAccount")
        private String MyMelvivexSephoraJoinOrFindAccount;
        @SerializedName("homePageMyMelvivexShortcut")
        private String MyMelvivexShortCutMessage;
        @SerializedName("MyMelvivexWalletKPMessage")
        private String MyMelvivexWalletKPMessage;
        @SerializedName("MyMelvivexWalletKPButtonTitle")
        private String MyMelvivexWalletKPButtonTitle;
        @SerializedName("MyMelvivexWalletKPShoppingText")
        private String MyMelvivexWalletKPShoppingText;
        @SerializedName("MVCFreeShippingMsg")
        private String mvcFreeShippingMsg;
        private String kccDefaultBannerMessage;
        private String kccShippingAndRewardMessage;
        private String kccShippingMessage;
        private String kccRewardMessage;
        @SerializedName("kccAlertMessageHeader")
        private String kccAlertMessageHeader;
        @SerializedName("kccAlertMessageForPayMyBill")
        private String kccAlertMessageForPayMyBill;
        @SerializedName("kccAlertMessageForMyMelvivex")
        private String kccAlertMessageForMyMelvivex;
        private String KPRewardsID;
        private String KPTodaysPurchase;
        private String KPYouSaved;
        @SerializedName("KcUpsellMessage")
        private String KcUpsellMessage;
        private String KPTransactionHistory;
        private String KPUpdatedBalance;
        @SerializedName("kccmLastPaymentDetail")
        private String kccmLastPaymentDetail;
        private String kccCvvRequiredValidationMessage;
        private String kccmPaymentReviewLegalText;
        private String kccmUnlinkCardAlertMessage;
        private String kccmPaymentCompleteLegalText;
        private String kccmPaymentReviewInfoText;
        private String kccmSchedulePaymentLegalText;
        private String kpInvalidCVVMessage;
        private String kpCVVFlowLockedMessage;
        private String kpCVVFlowLockedTitle;
        private String listBackgroundImage;
        private String KPScanQRCodeMsg;
        private String KPRefreshAndGet;
        private String KPSelectedGiftCardAmount;
        private String KPPurchaseAppliedTo;
        private String KPSelectKCNofferToApplyStorePurchase;
        private String KPReadyToCheckout;
        private String KPSelectAll;
        private String KPWillBeApplied;
        private String kpFraudCheckHighRiskDetailDesc;
        private String kpFraudCheckHighRiskMessage;

        @SerializedName("learnMore")
        private String learnMore;

        @SerializedName("myStoreMapLoadingError")
        private String myStoreMapLoadingError;

        /**
         * The key spelling must stay exactly as the server sends it. A different spelling would
         * leave the field null, and the getter would always use the resource fallback.
         */
        @SerializedName("myStoreMapUnkonwnStoreTitle")
        private String myStoreMapUnkonwnStoreTitle;

        @SerializedName("myStoreMapUnkonwnStoreMessage")
        private String myStoreMapUnkonwnStoreMessage;

        @SerializedName("loginerror")
        private String loginerror;

        @SerializedName("MarketPlaceDisclaimer")
        private String marketplaceDisclaimer;

        @SerializedName("marketPlaceBannerString")
        private String marketPlaceBannerString;

        @SerializedName("limitedEditionBannerString")
        private String limitedEditioBannerString;

        @SerializedName("melvivex_rewards_menu_name")
        private String melvivexRewardsMenuName;

        @SerializedName("bralerioUpdateTitle")
        private String bralerioUpdateTitle;

        @SerializedName("bralerioUpdateDescription")
        private String bralerioUpdateDescription;

        @SerializedName("listDiscontinueMsg")
        private String listDiscontinueMsg;

        @SerializedName("listDiscontinueOptionMsg")
        private String listDiscontinueOptionMsg;

        @SerializedName("MyMelvivexEveryPurchase")
        private String MyMelvivexEveryPurchase;

        @SerializedName("MyMelvivexKCIssuedNextMonth")
        private String MyMelvivexKCIssuedNextMonth;

        @SerializedName("MyMelvivexKCIssuedValid")
        private String MyMelvivexKCIssuedValid;

        @SerializedName("MyMelvivexEarnMoreKC")
        private String MyMelvivexEarnMoreKC;

        @SerializedName("MyMelvivexRewardsBalance")
        private String MyMelvivexRewardsBalance;

        @SerializedName("LegalConsentPayment")
        private String legalconsentpayment;

        @SerializedName("MyMelvivexRewardsErrorMessage")
        private String MyMelvivexRewardsErrorMessage;

        @SerializedName("MyMelvivexSephoraErrorMessage")
        private String MyMelvivexSephoraErrorMessage;

        public String getListBackgroundImage() {
            if (!TextUtils.isEmpty(listBackgroundImage)) {
                return listBackgroundImage;
            } else {
                // The fallback is a fixed URL rather than a resource, so it does not vary with
                // locale or resource configuration.
                return "https://media.shop.example/is/image/app-bts-20181213?scl=1&amp;fmt=jpeg&amp;qlt=80,1"
              ;
            }
        }

        public String getKPTodaysPurchase() {
            // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value both
            // take the resource fallback. Whitespace-only text counts as present and is returned
            // as is. The same rule applies to every fallback getter in this class.
            if (TextUtils.isEmpty(KPTodaysPurchase)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_on_purchase_lbl);
            }
            return KPTodaysPurchase;
        }

        public String getKPYouSaved() {
            if (TextUtils.isEmpty(KPYouSaved)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_you_saved_lbl);
            }
            return KPYouSaved;
        }

        public String getKPTransactionHistory() {
            if (TextUtils.isEmpty(KPTransactionHistory)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_transaction_history_text);
            }
            return KPTransactionHistory;
        }

        public String getKPUpdatedBalance() {
            if (TextUtils.isEmpty(KPUpdatedBalance)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_updated_balance_text);
            }
            return KPUpdatedBalance;
        }

        public String getKPRewardsID() {
            if (TextUtils.isEmpty(KPRewardsID)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_rewards_id);
            }
            return KPRewardsID;
        }

        /**
         * No fallback. Returns null when the key is absent and "" when the server sends it empty.
         */
        public String getKcUpsellMessage() {
            return KcUpsellMessage;
        }

        public String getMelvivexRewardsName() {
            if (TextUtils.isEmpty(melvivexRewardsMenuName)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.melvivex_rewards_menu_name);
            }
            return melvivexRewardsMenuName;
        }

        public String getBralerioUpdateTitle() {
            if (TextUtils.isEmpty(bralerioUpdateTitle)) {
                return MelvivexPhoneApplication.getContext2().getString(R.string.bralerio_update_title);
            }
            return bralerioUpdateTitle;
        }

        public String getBralerioUpdateDescription() {
            if (TextUtils.isEmpty(bralerioUpdateDescription)) {
                return MelvivexPhoneApplication.getContext2().getString(R.string.bralerio_update_description);
            }
            return bralerioUpdateDescription;
        }

        /**
         * Rewrites the field itself, so the %@ conversion happens once and later calls return the
         * already converted text. The resource fallback is returned without conversion, and an
         * empty field is left untouched.
         */
        public String getMyMelvivexRewardsIssued() {
            if (!TextUtils.isEmpty(MyMelvivexRewardsIssued)) {
                // iOS-style "%@" placeholders become Java format specifiers
                MyMelvivexRewardsIssued =  MyMelvivexRewardsIssued.replace("%@","%s");
                return  MyMelvivexRewardsIssued;
            }
            return  MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_rewards_cashincrements);
        }

        public String getMyMelvivexRewardsTitle() {
            if (TextUtils.isEmpty(MyMelvivexRewardsTitle)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_rewards_kohlsrewards);
            }
            return MyMelvivexRewardsTitle;
        }

        public String getMyMelvivexSephoraJoinOrFindAccount() {
            if (TextUtils.isEmpty(MyMelvivexSephoraJoinOrFindAccount)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.MyMelvivexSephoraJoinOrFindAccount);
            }
            return MyMelvivexSephoraJoinOrFindAccount;
        }

        public String getMyMelvivexRewardsErrorMessage() {
            if (TextUtils.isEmpty(MyMelvivexRewardsErrorMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.MyMelvivexRewardsErrorMessage);
            }
            return MyMelvivexRewardsErrorMessage;
        }

        public String getMyMelvivexSephoraErrorMessage() {
            if (TextUtils.isEmpty(MyMelvivexSephoraErrorMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.MyMelvivexSephoraErrorMessage);
            }
            return MyMelvivexSephoraErrorMessage;
        }


        public String getMyMelvivexSephoraTitle() {
            if (TextUtils.isEmpty(MyMelvivexSephoraTitle)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_rewards_sephorabeautyinsider);
            }
            return MyMelvivexSephoraTitle;
        }

        public String getMyMelvivexShortCutMessage() {
            if (TextUtils.isEmpty(MyMelvivexShortCutMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_shortcut_msg);
            }
            return MyMelvivexShortCutMessage;
        }

        public String getMyMelvivexWalletKPMessage() {
            if (TextUtils.isEmpty(MyMelvivexWalletKPMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.apply_melvivex_pay);
            }
            return MyMelvivexWalletKPMessage;
        }

        public String getMyMelvivexWalletKPButtonTitle() {
            if (TextUtils.isEmpty(MyMelvivexWalletKPButtonTitle)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.use_melvivex_pay);
            }
            return MyMelvivexWalletKPButtonTitle;
        }

        public String getMyMelvivexWalletKPShoppingText() {
            if (TextUtils.isEmpty(MyMelvivexWalletKPShoppingText)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.melvivex_pay_in_store);
            }
            return MyMelvivexWalletKPShoppingText;
        }



        public String getMyMelvivexKCIssuedValid() {
            if (TextUtils.isEmpty(MyMelvivexKCIssuedValid)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_rewards_validitynotice);
            }
            return MyMelvivexKCIssuedValid;
        }

        public String getMyMelvivexKCIssuedNextMonth() {
            if (TextUtils.isEmpty(MyMelvivexKCIssuedNextMonth)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_rewards_cashnextmonth);
            }
            return MyMelvivexKCIssuedNextMonth;
        }

        public String getMyMelvivexRewardsBalance() {
            if (TextUtils.isEmpty(MyMelvivexRewardsBalance)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_rewards_balance);
            }
            return MyMelvivexRewardsBalance;
        }

        public String getMyMelvivexEarnMoreKC() {
            if (TextUtils.isEmpty(MyMelvivexEarnMoreKC)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.MyMelvivexEarnMoreKC);
            }
            return MyMelvivexEarnMoreKC;
        }

        public String getMyMelvivexEveryPurchase() {
            if (TextUtils.isEmpty(MyMelvivexEveryPurchase)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.MyMelvivexEveryPurchase);
            }
            return MyMelvivexEveryPurchase;
        }

        public String getLearnMore() {
            if (TextUtils.isEmpty(learnMore)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.learn_more);
            }
            return learnMore;
        }

        public String getListDiscontinueMsg() {
            if (TextUtils.isEmpty(listDiscontinueMsg)) {
                // getText returns styled text, and toString() drops any spans. Callers therefore
                // always get plain text, the same as from the server branch.
                return MelvivexPhoneApplication.getContext2().getText(R.string.my_lists_discontinue_msg).toString();
            }
            return listDiscontinueMsg;
        }

        public String getListDiscontinueOptionMsg() {
            if (TextUtils.isEmpty(listDiscontinueOptionMsg)) {
                // Same plain-text conversion as getListDiscontinueMsg.
                return MelvivexPhoneApplication.getContext2().getText(R.string.my_lists_discontinue_option_msg).toString();
            }
            return listDiscontinueOptionMsg;
        }

        public String getMarketPlaceBannerString() {
            if (TextUtils.isEmpty(marketPlaceBannerString)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.marketplace_badge_title);
            }
            return marketPlaceBannerString;
        }

        public String getLimitedEditioBannerString() {
            if (TextUtils.isEmpty(limitedEditioBannerString)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.limited_edition_badge_title);
            }
            return limitedEditioBannerString;
        }

        public String getMarketplaceDisclaimer() {
            if (TextUtils.isEmpty(marketplaceDisclaimer)) {
                return MelvivexPhoneApplication.getContext2().getString(R.string.bottom_sheet_marketplace_disclaimer);
            }
            return marketplaceDisclaimer;
        }

        public String getLegalConsentPayment() {
            if (TextUtils.isEmpty(legalconsentpayment)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.legal_consent_payment);
            }
            return legalconsentpayment;

        }

        public String getMVCFreeShippingMsg() {
            if (TextUtils.isEmpty(mvcFreeShippingMsg)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bottom_sheet_mvc_free_shipping);
            }
            return mvcFreeShippingMsg;
        }


        public String getKccDefaultBannerMessage() {
            if (TextUtils.isEmpty(kccDefaultBannerMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_banner_msg_default);
            }
            return kccDefaultBannerMessage;
        }

        public String getKccRewardMessage() {
            if (TextUtils.isEmpty(kccRewardMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_banner_msg_rew);
            }
            // Converts on every call without storing the result, unlike getMyMelvivexRewardsIssued.
            // Only server text is converted; the resource fallback above is returned as stored.
            return kccRewardMessage.replace("%@", "%s");
        }

        public String getKccShippingAndRewardMessage() {
            if (TextUtils.isEmpty(kccShippingAndRewardMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_banner_msg_fss_rew);
            }
            // Same conversion as getKccRewardMessage: applied per call to server text only.
            return kccShippingAndRewardMessage.replace("%@", "%s");
        }

        public String getKccShippingMessage() {
            if (TextUtils.isEmpty(kccShippingMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_banner_msg_fss);
            }
            // No %@ conversion here, unlike the two neighbouring banner getters.
            return kccShippingMessage;
        }

        /**
         * No fallback. Returns null when the server omits the key; the other two kccAlert getters
         * behave the same way.
         */
        public String getKccAlertMessageHeader(Context context) {
            return kccAlertMessageHeader;
        }

        public String getKccAlertMessageForPayMyBill(Context context) {
            return kccAlertMessageForPayMyBill;
        }


        public String getKccAlertMessageForMyMelvivex(Context context) {
            return kccAlertMessageForMyMelvivex;
        }

        public String getKccmLastPaymentDetail() {
            if (TextUtils.isEmpty(kccmLastPaymentDetail)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.last_payment_msg);
            }
            return kccmLastPaymentDetail;
        }

        /**
         * This getter and the five kccm getters after it have no fallback and may return null or
         * "".
         */
        public String getKccCvvRequiredValidationMessage() {
            return kccCvvRequiredValidationMessage;
        }

        public String getKccmPaymentReviewLegalText() {
            return kccmPaymentReviewLegalText;

        }

        public String getKccmUnlinkCardAlertMessage() {
            return kccmUnlinkCardAlertMessage;

        }

        public String getKccmPaymentCompleteLegalText() {
            return kccmPaymentCompleteLegalText;

        }

        public String getKccmPaymentReviewInfoText() {
            return kccmPaymentReviewInfoText;

        }

        public String getKccmSchedulePaymentLegalText() {
            return kccmSchedulePaymentLegalText;
        }

        public String getKpInvalidCVVMessage() {
            if (TextUtils.isEmpty(kpInvalidCVVMessage) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.incorrect_cvv);
            }
            return kpInvalidCVVMessage;
        }

        public String getKPScanQRCodeMsg() {
            if (TextUtils.isEmpty(KPScanQRCodeMsg) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.scan_qr_code);
            }
            return KPScanQRCodeMsg;
        }
        public String getKPRefreshAndGet() {
            if (TextUtils.isEmpty(KPRefreshAndGet) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_refresh_and_get);
            }
            return KPRefreshAndGet;
        }
        public String getKPSelectedGiftCardAmount() {
            if (TextUtils.isEmpty(KPSelectedGiftCardAmount) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.selected_gift_card);
            }
            return KPSelectedGiftCardAmount;
        }
        public String getKPPurchaseAppliedTo() {
            if (TextUtils.isEmpty(KPPurchaseAppliedTo) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.purchase_applied_to);
            }
            return KPPurchaseAppliedTo;
        }
        public String getKPSelectKCNofferToApplyStorePurchase() {
            if (TextUtils.isEmpty(KPSelectKCNofferToApplyStorePurchase) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.select_kc_and_offers);
            }
            return KPSelectKCNofferToApplyStorePurchase;
        }
        public String getKPReadyToCheckout() {
            if (TextUtils.isEmpty(KPReadyToCheckout) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.ready_to_checkout);
            }
            return KPReadyToCheckout;
        }
        public String getKPSelectAll() {
            if (TextUtils.isEmpty(KPSelectAll) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_select_all);
            }
            return KPSelectAll;
        }
        public String getKPWillBeApplied() {
            if (TextUtils.isEmpty(KPWillBeApplied) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.will_be_applied);
            }
            return KPWillBeApplied;
        }

        public String getKpCVVFlowLockedMessage() {
            if (TextUtils.isEmpty(kpCVVFlowLockedMessage) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_max_otp_attampts_msg);
            }
            return kpCVVFlowLockedMessage;
        }

        public String getKpCVVFlowLockedTitle() {
            if (TextUtils.isEmpty(kpCVVFlowLockedTitle) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_max_otp_error_title);
            }
            return kpCVVFlowLockedTitle;
        }

        /**
         * Never returns null: missing or empty text becomes "". There is no resource fallback
         * here, unlike getKpFraudCheckHighRiskMessage.
         */
        public String getKpFraudCheckHighRiskDetailDesc() {
            if (TextUtils.isEmpty(kpFraudCheckHighRiskDetailDesc)) {
                return "";
            } else {
                return kpFraudCheckHighRiskDetailDesc;
            }
        }

        // Turns the last literal "\n" sequence sent by the server into a real line break.
        public String getKpFraudCheckHighRiskMessage() {
            // Starts empty and is overwritten on every path. It stays empty only when the server
            // text is exactly the two-character sequence backslash-n.
            String message = "";
            if(TextUtils.isEmpty(kpFraudCheckHighRiskMessage))
                message = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.high_risk_message);
            else {
                // Matches a literal backslash followed by 'n' (two characters), not a newline
                // character. Only the last occurrence is converted; any earlier ones stay in the
                // text as literal backslash-n.
                if(kpFraudCheckHighRiskMessage.contains("\\n")) {
                    // Keeps everything before the last backslash-n. Example: "Call us\\nToday" is
                    // 14 characters with the backslash at index 7, so this gives "Call us".
                    message = kpFraudCheckHighRiskMessage.substring(0,kpFraudCheckHighRiskMessage.lastIndexOf("\\n"));
                    // The +2 skips both characters of the sequence. When the sequence ends the
                    // string, as in "Call us\\n" (length 9, index 7), no line break is added and
                    // the sequence is simply dropped. Otherwise the rest follows a real newline,
                    // so the example becomes "Call us", newline, "Today".
                    if(kpFraudCheckHighRiskMessage.length() > kpFraudCheckHighRiskMessage.lastIndexOf("\\n")+2)
                        message += "\n"+kpFraudCheckHighRiskMessage.substring(kpFraudCheckHighRiskMessage.lastIndexOf("\\n")+2);
                } else {
                    message = kpFraudCheckHighRiskMessage;
                }
            }
            return message;
        }

        public String getLoginError(Context context) {
            if (TextUtils.isEmpty(loginerror)) {
                // The resource string is written into the field, so later calls return it without
                // reading context. Context must be non-null only while the field is still empty.
                loginerror = context.getString(R.string.login_error);
            }
            return loginerror;
        }

        public String getMyStoreMapLoadingError(){
            if (TextUtils.isEmpty(myStoreMapLoadingError)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.myStoreMapLoadingError);
            }
            return myStoreMapLoadingError;
        }

        public String getMyStoreMapUnkonwnStoreTitle(){
            if (TextUtils.isEmpty(myStoreMapUnkonwnStoreTitle)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.myStoreMapUnkonwnStoreTitle);
            }
            return myStoreMapUnkonwnStoreTitle;
        }

        public String getMyStoreMapUnkonwnStoreMessage(){
            if (TextUtils.isEmpty(myStoreMapUnkonwnStoreMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.myStoreMapUnkonwnStoreMessage);
            }
            return myStoreMapUnkonwnStoreMessage;
        }

        /**
         * The Lookbook texts below are fixed literals with no backing field. Server data never
         * changes them, and they are not taken from resources.
         */
        public String getLookbookNoItemsIdentifiedErrorTitle() {
            return "Sorry, Snap & Shop doesn\u2019t recognize this item.";
        }

        public String getLookbookNoItemsIdentifiedErrorMessage() {
            return "Try searching for it on Shop.example and check back again later - we are always adding more products to Snap & Shop!";
        }

        public String getLookbookImageUploadErrorMessage() {
            return "Sorry, Something went wrong. Please try again later!";
        }

        public String getLookbookCarrySimilarItemsMessage() {
            return "Here are similar items you may like.";
        }

        public String getLookbookNoItemsIdentifiedForFilterErrorTitle() {
            return "I'm sorry, we don't currently have any items available for the selected filter.";
        }

        public String getLookbookNoItemsIdentifiedForFilterErrorMessage() {
            return "Try removing the filter or choosing a different one.";
        }
	}

}
