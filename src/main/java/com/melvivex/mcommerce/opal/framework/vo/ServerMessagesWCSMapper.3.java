package com.melvivex.mcommerce.opal.framework.vo;

import android.content.Context;
import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import java.util.List;

public class ServerMessagesWCSMapper implements IValueObject {

    // Getters for server-supplied display messages; most fall back to app resource strings when a value is empty.
    public static class Payload {

        /**
         * These two keys start with a capital E, unlike the field names and most other keys.
         */
        @SerializedName("ErrorhandlingMessage")
        private String mErrorhandlingMessage;

        @SerializedName("ErrorhandlingSuggestionMessage")
        private String mErrorhandlingSuggestionMessage;

        @SerializedName("dieNotAvailableToShipMsg")
        private String dieNotAvailableToShipMsg;

        @SerializedName("cantFindPurchaseAfterDateMsg")
        private String cantFindPurchaseAfterDateMsg;

        private String bopusPickupMessage;
        private String bopusLocationDisabledMsg;
        private String bopusPMPNoProductFoundHeader;
        private String bopusPMPNoProductFoundSubHeader;
        private String bopusReviewHeaderMessage;

        private String bopusMenuShopMyStore;
        private String bopusMenuChangeMyStore;
        private String bopusPMPSetMyStoreTab;
        private String bopusPMPShopMyStoreTab;
        private String bopusPMPOnlineTab;
        private String bopusStoreDetailsSetStoreBtnTxt;
        private String bopusStoreDetailsChangeStoreBtnTxt;

        @SerializedName("countyRequiredErrorMessage")
        private String countyRequiredErrorMessage;


        /**
         * Gson reads this field under its own name, and the initializer survives when the response
         * has no such key. The getter adds no empty check, so an empty server value is passed
         * straight to the caller.
         */
        private String donate_points_per_day = "You can donate up to 500 points per day.";

        @SerializedName("eliteSomeThingWentWrong")
        private String eliteSomeThingWentWrong;

        @SerializedName("eliteKccBannerDontMissOut")
        private String eliteKccBannerDontMissOut;
        @SerializedName("eliteGetFreeShipping")
        private String eliteGetFreeShipping;
        @SerializedName("eliteYouHaveFreeStandardShipping")
        private String eliteYouHaveFreeStandardShipping;
        @SerializedName("eliteWhenYouUseYourKC")
        private String eliteWhenYouUseYourKC;
        @SerializedName("eliteSpendAwayMessage")
        private String eliteSpendAwayMessage;
        @SerializedName("eliteAllSet")
        private String eliteAllSet;
        @SerializedName("elitePdpWithYourMelvivexCharge")
        private String elitePdpWithYourMelvivexCharge;
        @SerializedName("elitePdpFreeStandardShipping")
        private String elitePdpFreeStandardShipping;

        @SerializedName("chooseStore_Availability")
        private String chooseStoreAvailability;
        @SerializedName("chooseStore_Show_Stores")
        private String chooseStoreShowStores;

        @SerializedName("breakdownEarningKccMsg")
        private String breakdownEarningKccMsg;
        @SerializedName("breakdownEarningNonKccMsg")
        private String breakdownEarningNonKccMsg;
        @SerializedName("breakdownNoEarningKccMsg")
        private String breakdownNoEarningKccMsg;
        @SerializedName("breakdownNoEarningNonKccMsg")
        private String breakdownNoEarningNonKccMsg;
        @SerializedName("breakdownTotalEarningsMsg")
        private String breakdownTotalEarningsMsg;
        @SerializedName("breakdownBottomMsg")
        private String breakdownBottomMsg;
        @SerializedName("breakdownEarningBalMsg")
        private String breakdownEarningBalMsg;
        @SerializedName("earnSummarySpecificKccMsg")
        private String earnSummarySpecificKccMsg;
        @SerializedName("earnSummaryGenericKccMsg")
        private String earnSummaryGenericKccMsg;
        @SerializedName("earnSummarySpecificNonKccMsg")
        private String earnSummarySpecificNonKccMsg;
        @SerializedName("earnSummaryGenericNonKccMsg")
        private String earnSummaryGenericNonKccMsg;
        @SerializedName("eventKcSpecificMsg")
        private String eventKcSpecificMsg;
        @SerializedName("eventKcGenericMsg")
        private String eventKcGenericMsg;
        @SerializedName("everydayKcGenericNonKccMsg")
        private String everydayKcGenericNonKccMsg;

        @SerializedName("details")
        private String details;

        private String didyouknow;

        @SerializedName("earlyBirdTitle")
        private String earlyBirdTitle;

        /**
         * The JSON key is earlyBirdDescription, while the field and its getter use "subtitle".
         */
        @SerializedName("earlyBirdDescription")
        private String earlyBirdSubtitle;

        @SerializedName("deliveryPageBannerText")
        private String deliveryPageBannerText;

        @SerializedName("cartPickupPerkMsg")
        private String cartPickupPerkMsg;

        private String errorMessage;

        @SerializedName("check_other_store")
        private String checkOtherStore;

        /**
         * The plural key check_other_stores_button_text feeds checkOtherStoreLinkText, and
         * check_other_store_text feeds checkOtherStoreTxt. The names are close, so check both
         * pairs when renaming.
         */
        @SerializedName("check_other_stores_button_text")
        private String checkOtherStoreLinkText;

        @SerializedName("check_other_store_text")
        private String checkOtherStoreTxt;

        @SerializedName("cap1ConnectMessage")
        private String cap1ConnectMessage;

        @SerializedName("cobrandAlertMessageForPayMyBill")
        private String cobrandAlertMessageForPayMyBill;

        @SerializedName("cobrandAlertMessageForMyMelvivex")
        private String cobrandAlertMessageForMyMelvivex;

        private String callCustomerServiceMessage;

        /**
         * The key is upper-case CALL_TOLL_FREE, and its getter has no fallback.
         */
        @SerializedName("CALL_TOLL_FREE")
        private String callTollFree;

        private String fraudOTPActiveDurationMessage;

        public String getFraudOTPActiveDurationMessage() {
            // This is the pattern for every fallback getter. TextUtils.isEmpty treats null and ""
            // the same, so a missing or empty server value gives the bundled resource string. A
            // whitespace-only value counts as present and is returned. Resources are looked up
            // through the application singleton on every call.
            if (TextUtils.isEmpty(fraudOTPActiveDurationMessage))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.active_duration_message);
            else
                return fraudOTPActiveDurationMessage;
        }

        public String getFraudOTPCheckEmail() {
            if (TextUtils.isEmpty(fraudOTPCheckEmail))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.check_email);
            else
                return fraudOTPCheckEmail;
        }

        public String getFraudOTPCheckMobileNumber() {
            if (TextUtils.isEmpty(fraudOTPCheckMobileNumber))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.check_mobile_number);
            else
                return fraudOTPCheckMobileNumber;
        }

        public String getFraudOTPEmailNotReceivedMessage() {
            if (TextUtils.isEmpty(fraudOTPEmailNotReceivedMessage))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.email_not_received_message);
            else
                return fraudOTPEmailNotReceivedMessage;
        }

        public String getFraudOTPDisclaimerMessage() {
            if (TextUtils.isEmpty(fraudOTPDisclaimerMessage))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.fraud_otp_disclaimer_message);
            else
                return fraudOTPDisclaimerMessage;
        }

        /**
         * Unlike getFraudOTPCallCustomerServiceMsg, this getter has no resource fallback and
         * returns the field exactly as held.
         */
        public String getFraudOTPCallCustomerServiceMessage() {
            return fraudOTPCallCustomerServiceMessage;
        }

        public String getFraudOTPCallCustomerService() {
            if (TextUtils.isEmpty(fraudOTPCallCustomerService))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.call_customer_service);
            else
                return fraudOTPCallCustomerService;
        }

        public String getFraudOTPCallCustomerServiceAt() {
            if (TextUtils.isEmpty(fraudOTPCallCustomerServiceAt))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.call_customer_service_at);
            else
                return fraudOTPCallCustomerServiceAt;
        }

        public String getFraudOTPDifferentMobileNumber() {
            if (TextUtils.isEmpty(fraudOTPDifferentMobileNumber))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.different_mobile_number);
            else
                return fraudOTPDifferentMobileNumber;
        }

        public String getFraudOTPCustomerServiceMessage() {
            if (TextUtils.isEmpty(fraudOTPCustomerServiceMessage))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.customer_service_message);
            else
                return fraudOTPCustomerServiceMessage;
        }

        public String getFraudOTPAdditionalActionNeeded() {
            if (TextUtils.isEmpty(fraudOTPAdditionalActionNeeded))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.additional_action_needed);
            else
                return fraudOTPAdditionalActionNeeded;
        }

        public String getFraudOTPCancelOrderConfirmationMessage() {
            return fraudOTPCancelOrderConfirmationMessage;
        }

        public String getFraudOTPConfirmCancelOrderMessage() {
            return fraudOTPConfirmCancelOrderMessage;
        }

        public String getFraudOTPCancelOrderLable() {
            return fraudOTPCancelOrderLable;
        }

        public String getFraudOTPCustomerServiceToResetMessage() {
            return fraudOTPCustomerServiceToResetMessage;
        }

        public String getFraudOTPCheckLinkMEssage() {
            return fraudOTPCheckLinkMEssage;
        }

        public String getFraudOTPCustomerServiceToPlaceOrderMessage() {
            return fraudOTPCustomerServiceToPlaceOrderMessage;
        }

        public String getFraudOTPCallCustomerServiceMsg() {
            if (TextUtils.isEmpty(fraudOTPCallCustomerServiceMsg))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.call_customer_service_msg);
            else
                return fraudOTPCallCustomerServiceMsg;
        }

        public String getFraudOTPContinueShoppingMessage() {
            return fraudOTPContinueShoppingMessage;
        }

        public String getFraudOTPCanAlsoCallCustomerServiceMessage() {
            return fraudOTPCanAlsoCallCustomerServiceMessage;
        }

        public String getDonate_points_per_day() {
            return donate_points_per_day;
        }

        /**
         * The context parameter is not read, and the server value is returned even when it is null
         * or empty.
         */
        public String getCobrandAlertMessageForPayMyBill(Context context) {
            return cobrandAlertMessageForPayMyBill;
        }

        public String getCobrandAlertMessageForMyMelvivex(Context context) {
            return cobrandAlertMessageForMyMelvivex;
        }

        public String getEliteSomeThingWentWrong() {
            if (TextUtils.isEmpty(eliteSomeThingWentWrong))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_error);
            else
                return eliteSomeThingWentWrong;
        }

        public String getFollow_social_channel() {
            return follow_social_channel;
        }

        public String getCap1ConnectMessage() {
            if (TextUtils.isEmpty(cap1ConnectMessage))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.cap1_alert_dialgoe);
            else
                return cap1ConnectMessage;
        }

        public String getCheckOtherStoreLinkText() {
            if (TextUtils.isEmpty(checkOtherStoreLinkText)) {
                // getText returns a CharSequence that may carry styling spans. toString keeps only
                // the characters, so any styling from the resource is lost.
                return MelvivexPhoneApplication.getContext().getText(R.string.check_other_stores_button_text).toString();
            }
            return checkOtherStoreLinkText;
        }

        public String getCheckOtherStoreTxt() {
            if (TextUtils.isEmpty(checkOtherStoreTxt)) {
                return MelvivexPhoneApplication.getContext().getText(R.string.pdp_check_other_store_text).toString();
            }
            return checkOtherStoreTxt;
        }

        public String getCheckOtherStore() {
            return checkOtherStore;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getCartPickupPerkMsg() {
            if (TextUtils.isEmpty(cartPickupPerkMsg))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.cart_pickup_perk_msg);
            else
                return cartPickupPerkMsg;
        }

        public String getDeliveryPageBannerText() {
            if (TextUtils.isEmpty(deliveryPageBannerText)) {
                // Returns "" instead of null, so callers can use the value without a null check.
                // There is no resource fallback for this banner.
                return "";
            } else {
                return deliveryPageBannerText;
            }
        }

        public String getEarlyBirdSubtitle() {
            if (TextUtils.isEmpty(earlyBirdSubtitle))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.early_banner_sub_title);
            else
                return earlyBirdSubtitle;
        }

        public String getEarlyBirdTitle() {
            if (TextUtils.isEmpty(earlyBirdTitle))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.early_banner_title);
            else
                return earlyBirdTitle;
        }

        /**
         * The raw didyouknow string is parsed again on every call, and the result is not stored on
         * this object.
         */
        public List<String> getDidYouKnow() {
            return UtilityMethods.parseList(didyouknow);
        }

        public String getDetails() {
            if (TextUtils.isEmpty(details))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.details_lowercase);
            else
                return details;
        }

        public String getEverydayKcSpecifickccMsg() {
            return everydayKcSpecifickccMsg;
        }

        public String getEverydayKcSpecificNonKccMsg() {
            return everydayKcSpecificNonKccMsg;
        }

        public String getEventKCSpecificMsg() {
            // Never returns null; it gives "" when the server sent nothing. The generic event
            // message below behaves the same way.
            if (!TextUtils.isEmpty(eventKcSpecificMsg)) {
                return eventKcSpecificMsg;
            }
            return "";
        }

        public String getEventKCGenericMsg() {
            if (!TextUtils.isEmpty(eventKcGenericMsg)) {
                return eventKcGenericMsg;
            }
            return "";
        }

        public String getEverydayKcGenericNonKccMsg() {
            return everydayKcGenericNonKccMsg;
        }

        public String getEverydayKcGenerickccMsg() {
            return everydayKcGenerickccMsg;
        }

        /**
         * The earn-summary and breakdown getters have no fallback. They return null when the
         * response lacks the key, so callers must handle a missing value.
         */
        public String getEarnSummarySpecificNonKccMsg() {
            return earnSummarySpecificNonKccMsg;
        }

        public String getEarnSummaryGenericNonKccMsg() {
            return earnSummaryGenericNonKccMsg;
        }

        public String getEarnSummarySpecificKccMsg() {
            return earnSummarySpecificKccMsg;
        }

        public String getEarnSummaryGenericKccMsg() {
            return earnSummaryGenericKccMsg;
        }

        public String getBreakdownBottomMsg() {
            return breakdownBottomMsg;
        }

        public String getBreakdownEarningBalMsg() {
            return breakdownEarningBalMsg;
        }

        public String getBreakdownEarningKccMsg() {
            return breakdownEarningKccMsg;
        }

        public String getBreakdownEarningNonKccMsg() {
            return breakdownEarningNonKccMsg;
        }

        public String getBreakdownNoEarningKccMsg() {
            return breakdownNoEarningKccMsg;
        }

        public String getBreakdownNoEarningNonKccMsg() {
            return breakdownNoEarningNonKccMsg;
        }

        public String getBreakdownTotalEarningsMsg() {
            return breakdownTotalEarningsMsg;
        }

        public String getChooseStoreShowStores() {
            if (TextUtils.isEmpty(chooseStoreShowStores)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.chooseStore_Show_Stores);
            }
            return chooseStoreShowStores;
        }

        public String getChooseStoreAvailability() {
            if (TextUtils.isEmpty(chooseStoreAvailability)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.chooseStore_Availability);
            }
            return chooseStoreAvailability;
        }

        public String getElitePdpWithYourMelvivexCharge() {
            if (TextUtils.isEmpty(elitePdpWithYourMelvivexCharge))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.with_kc_subtittle);
            else
                return elitePdpWithYourMelvivexCharge;
        }

        public String getElitePdpFreeStandardShipping() {
            if (TextUtils.isEmpty(elitePdpFreeStandardShipping))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.free_shipping);
            else
                return elitePdpFreeStandardShipping;
        }

        public String getEliteAllSet() {
            if (TextUtils.isEmpty(eliteAllSet))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_select);
            else
                return eliteAllSet;

        }

        public String getEliteSpendAwayMessage() {
            if (!TextUtils.isEmpty(eliteSpendAwayMessage)) {
                // Turns the "%@" placeholder into Java's "%s" so the text can be passed to
                // String.format. The converted text is written back to the field, so later calls
                // find nothing left to replace. The resource fallback is returned unchanged.
                eliteSpendAwayMessage = eliteSpendAwayMessage.replace("%@", "%s");
                return eliteSpendAwayMessage;
            } else {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_spendaway_message);
            }

        }

        public String getEliteWhenYouUseYourKC() {
            if (TextUtils.isEmpty(eliteWhenYouUseYourKC))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_text);
            else
                return eliteWhenYouUseYourKC;
        }

        public String getEliteYouHaveFreeStandardShipping() {
            if (TextUtils.isEmpty(eliteYouHaveFreeStandardShipping)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.banner_free_shipping_text);
            }
            return eliteYouHaveFreeStandardShipping;
        }

        public String getEliteKccBannerDontMissOut() {
            if (TextUtils.isEmpty(eliteKccBannerDontMissOut))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_head_text);
            else
                return eliteKccBannerDontMissOut;
        }

        public String getEliteGetFreeShipping() {
            if (!TextUtils.isEmpty(eliteGetFreeShipping)) {
                // Same "%@" to "%s" conversion and write-back as the spend-away message. Only the
                // server text is converted, never the resource fallback.
                eliteGetFreeShipping = eliteGetFreeShipping.replace("%@", "%s");
                return eliteGetFreeShipping;
            } else {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_kk_rewards);
            }
        }

        /**
         * No fallback, unlike the other bopus header getters that follow. A null comes straight
         * through when the key is absent.
         */
        public String getBopusReviewHeaderMessage() {
            return bopusReviewHeaderMessage;
        }

        public String getBopusPMPNoProductFoundHeader() {
            if (TextUtils.isEmpty(bopusPMPNoProductFoundHeader))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pmp_no_products_message);
            else
                return bopusPMPNoProductFoundHeader;
        }

        public String getBopusPMPNoProductFoundSubHeader() {
            if (TextUtils.isEmpty(bopusPMPNoProductFoundSubHeader))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pmp_no_products_message_detail);
            else
                return bopusPMPNoProductFoundSubHeader;
        }

        // Splits the message at "Store" and the last literal "\n" into bold heading, text and pickup line as HTML.
        public String getBopusLocationDisabledMsg() {

            // A null or empty value falls back to the resource string, which is returned as is,
            // without the HTML formatting below.
            if (TextUtils.isEmpty(bopusLocationDisabledMsg))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.no_store_set_txt);
            else {
                // This is the two-character sequence backslash plus n as it arrives in the server
                // text, not an actual newline character.
                if (this.bopusLocationDisabledMsg.contains("\\n")) {
                    // Takes the text before the last literal backslash-n marker and also drops the
                    // two characters just before it, so a doubled "\n\n" separator is removed
                    // whole. For example, "Set Store to shop\n\nFree pickup" has its last marker
                    // at 19, so store is the substring from 0 to 17: "Set Store to shop".
                    String store = bopusLocationDisabledMsg.substring(0, bopusLocationDisabledMsg.lastIndexOf("\\n") - 2);
                    // Formatting goes ahead only if "Store" occurs (case-sensitive, first
                    // occurrence only) and at least one character follows it. Otherwise the raw
                    // message is returned with its literal markers still in it.
                    if (!TextUtils.isEmpty(store) && store.contains("Store") && ((store.indexOf("Store") + 5) < store.length())) {

                        // The bold heading runs through the end of the first "Store". In the
                        // example, 4 + 5 = 9 splits the text into "Set Store" and " to shop".
                        String defaultTxt = store.substring(0, (store.indexOf("Store") + 5));
                        String setYourStoreTxt = store.substring((store.indexOf("Store") + 5));
                        // There must be text after the last marker. A message that ends with the
                        // marker falls through to the raw value. In the example, 19 + 2 = 21 is
                        // less than the length of 32, so pickupTxt is "Free pickup".
                        if ((bopusLocationDisabledMsg.lastIndexOf("\\n") + 2) < bopusLocationDisabledMsg.length()) {
                            String pickupTxt = bopusLocationDisabledMsg.substring((bopusLocationDisabledMsg.lastIndexOf("\\n") + 2));

                            // The example gives "<b>Set Store</b>  to shop<br/><br/>Free pickup",
                            // keeping the leading space of setYourStoreTxt. The caller has to
                            // render this as HTML for the tags to take effect.
                            return "<b>" + defaultTxt + "</b> " + setYourStoreTxt + "<br/><br/>" + pickupTxt;
                        }
                    }
                }
                return this.bopusLocationDisabledMsg;
            }
        }


        /**
         * Returns null when the response has no bopusPickupMessage key.
         */
        public String getBopusPickupMessage() {
            return bopusPickupMessage;
        }

        public String getDieNotAvailableToShipMsg() {
            return dieNotAvailableToShipMsg;
        }

        /**
         * Falls back to a default message if none is fetched.
         */
        public String getCantFindPurchaseAfterDateMsg() {

            // A null or empty value returns the bundled purchase-history message.
            if (TextUtils.isEmpty(cantFindPurchaseAfterDateMsg))

                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.omni_order_my_purchases_history_app_message);

            else

                return cantFindPurchaseAfterDateMsg;
        }

        public String getCountyRequiredErrorMessage() {

            // An empty server value falls back to the bundled county prompt, so the error shown is
            // never blank.
            if (TextUtils.isEmpty(countyRequiredErrorMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.please_select_county);
            } else {
                return countyRequiredErrorMessage;
            }
        }

        public String getCallCustomerServiceMessage() {
            return callCustomerServiceMessage;
        }

        public String getCallTollFree() {
            return callTollFree;
        }

        /**
         * The menu, tab and button labels from here on each fall back to a bundled resource
         * string. A label only changes when the server sends non-empty text.
         */
        public String getBopusMenuShopMyStore() {
            if (TextUtils.isEmpty(bopusMenuShopMyStore))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bopus_set_my_store_txt);
            else
                return bopusMenuShopMyStore;
        }

        public String getBopusMenuChangeMyStore() {
            if (TextUtils.isEmpty(bopusMenuChangeMyStore))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bopus_change_my_store_txt);
            else
                return bopusMenuChangeMyStore;
        }

        public String getBopusPMPSetMyStoreTab() {
            if (TextUtils.isEmpty(bopusPMPSetMyStoreTab))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bopus_set_my_store_label);
            else
                return bopusPMPSetMyStoreTab;
        }

        public String getBopusPMPShopMyStoreTab() {
            if (TextUtils.isEmpty(bopusPMPShopMyStoreTab))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bopus_shop_my_store_label);
            else
                return bopusPMPShopMyStoreTab;
        }

        public String getBopusPMPOnlineTab() {
            if (TextUtils.isEmpty(bopusPMPOnlineTab))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bopus_melvivex_com_label);
            else
                return bopusPMPOnlineTab;
        }

        public String getBopusStoreDetailsSetStoreBtnTxt() {
            if (TextUtils.isEmpty(bopusStoreDetailsSetStoreBtnTxt))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.SET_AS_MY_STORE);
            else
                return bopusStoreDetailsSetStoreBtnTxt;
        }

        public String getBopusStoreDetailsChangeStoreBtnTxt() {
            if (TextUtils.isEmpty(bopusStoreDetailsChangeStoreBtnTxt))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.CHANGE_MY_STORE);
            else
                return bopusStoreDetailsChangeStoreBtnTxt;
        }

        public String getErrorhandlingMessage() {
            // The field is read under the capitalised key ErrorhandlingMessage. When it is empty,
            // the bundled message is shown instead.
            if (TextUtils.isEmpty(mErrorhandlingMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.error_handling_message);
            } else {
                return mErrorhandlingMessage;
            }
        }

        public String getErrorhandlingSuggestionMessage() {
            if (TextUtils.isEmpty(mErrorhandlingSuggestionMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.error_handling_message_desc);
            } else {
                return mErrorhandlingSuggestionMessage;
            }
        }
    }
}
