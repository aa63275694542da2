package com.melvivex.mcommerce.opal.framework.vo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Outer type only hosts the Payload shape; the shown code gives it no state of its own.
 */
public class ServerMessagesWCSMapper implements IValueObject {

    // Holds server-supplied display messages; getters fall back to local string resources
    // when a message is missing.
    public static class Payload {

        /**
         * The annotation value is the JSON key that gets read. Renaming the Java field is
         * harmless, but changing the string changes which server key fills it.
         */
        @SerializedName("newBannerString")
        private String newBannerString;

        /**
         * This literal is only a default. Gson builds Payload through its implicit no-arg
         * constructor, so the initializer runs and the text stays unless the JSON has a
         * "pay_with_the_app" key. There is no annotation, so the field name is the key.
         */
        private String pay_with_the_app = "Pay with the App when linked to Kohl's Pay";

        @SerializedName("not_available_at_store")
        private String notAvailableAt;

        @SerializedName("pick_up_not_available_text")
        private String pickUpNotAvailable;

        @SerializedName("not_available_at_text")
        private String notAvailableAtText;

        @SerializedName("not_available_within_50")
        private String notAvailableIn50Miles;

        @SerializedName("not_available_in_stores")
        private String notAvailableInStores;

        @SerializedName("out_of_stock_text")
        private String outOfStockText;

        @SerializedName("not_available_to_ship")
        private String notAvailableToShip;

        @SerializedName("not_available_to_ship_special_item_text")
        private String notAvailableToShipSpecialTxt;

        @SerializedName("out_of_stock")
        private String outOfStock;

        @SerializedName("not_available_with_in_radius")
        private String notAvailableWithInRadius;

        @SerializedName("please_select_a_different_store")
        private String pleaseSelectADifferentStore;

        @SerializedName("pdp_arrives_msg")
        private String pdpArrivesMessage;

        @SerializedName("pdp_share_txt")
        private String pdpShareTxt;

        @SerializedName("pdp_ship_msg")
        private String pdpShipMessage;

        @SerializedName("pdp_bopus_msg")
        private String pdpBopusMessage;

        @SerializedName("pdp_boss_msg")
        private String pdpBossMessage;

        @SerializedName("pdp_quantity")
        private String pdpQuantity;

        @SerializedName("pdp_add_to_bag")
        private String pdpAddToBag;

        @SerializedName("pdp_list_txt")
        private String pdpAddToList;

        @SerializedName("pdp_in_stock_text")
        private String pdpInStockText;

        @SerializedName("pdp_bopus_special_item_msg")
        private String pdpBopusSpecialItemMsg;

        @SerializedName("pdp_check_nearby_store")
        private String pdpCheckNearbyStore;

        @SerializedName("pdp_find_in_store")
        private String pdpFindInStore;

        @SerializedName("pdp_ship_threshold")
        private String pdpShipThreshold;

        @SerializedName("pdp_ship_to_me")
        private String pdpShipToMe;

        @SerializedName("pick_up_in_store")
        private String pickUpInStore;

        @SerializedName("pdp_registry_txt")
        private String pdpAddToRegistry;

        @SerializedName("pdp_size_chart_info_txt")
        private String pdpSizeChartInfoTxt;

        /**
         * The server key is capitalized, and key matching is case-sensitive.
         */
        @SerializedName("PleaseReview")
        private String pleaseReview;

        /**
         * No annotation here or on the two pilot fields below. Under Gson's default naming they
         * are read from keys spelled exactly like the field names.
         */
        private String pdpShippingAndReturnPolicyTxt;

        private String pilotSpendAwayMessage;

        private String pilotMvcSpendAwayMessage;

        @SerializedName("PaymentCutoff")
        private String PaymentCutoff;

        @SerializedName("orderDetailMsg")
        private String orderDetailMsg;

        @SerializedName("orderConfirmSavedAmtMsg")
        private String orderConfirmSavedAmtMsg;

        @SerializedName("orderConfirmEarnedKcMsg")
        private String orderConfirmEarnedKcMsg;

        @SerializedName("orderConfirmEverydayTrackedKcMsg")
        private String orderConfirmEverydayTrackedKcMsg;

        @SerializedName("orderConfirmEarnedKcStaticMsg")
        private String orderConfirmEarnedKcStaticMsg;

        @SerializedName("pdpMelvivexCashPilotStartString")
        private String pdpMelvivexCashPilotStartString;

        @SerializedName("pdpKcOnThisItem")
        private String pdpKcOnThisItem;

        @SerializedName("pdpMelvivexCashBannerString")
        private String pdpMelvivexCashBannerString;

        @SerializedName("pdpPickupPerkMsg")
        private String pdpPickupPerkMsg;

        @SerializedName("pdpTotalKcDesc")
        private String pdpTotalKcDesc;

        @SerializedName("pdpTotalKcEmptyDesc")
        private String pdpTotalKcEmptyDesc;

        @SerializedName("pdpTotalNonKcEmptyDesc")
        private String pdpTotalNonKcEmptyDesc;

        @SerializedName("pdpBreakDownNonTotalKcEmptyDesc")
        private String pdpBreakDownNonTotalKcEmptyDesc;

        @SerializedName("pdpBreakDownTotalKcDesc")
        private String pdpBreakDownTotalKcDesc;

        @SerializedName("pdpBreakDownTotalKcEmptyDesc")
        private String pdpBreakDownTotalKcEmptyDesc;

        @SerializedName("pdpBreakDownNonTotalKcDesc")
        private String pdpBreakDownNonTotalKcDesc;

        @SerializedName("pdpBreakDownEarnTrackerThreshold")
        private String pdpBreakDownEarnTrackerThreshold;

        @SerializedName("pdpBreakDownEarnAmountDesc")
        private String pdpBreakDownEarnAmountDesc;

        @SerializedName("paymentSwitchMessage")
        private String paymentSwitchMessage;


        /**
         * Fallback pattern used throughout: TextUtils.isEmpty treats null and "" alike. So a key
         * sent with an empty value also gets the local resource, while a value of only spaces
         * counts as non-empty and is returned as is.
         */
        public String getRatingReviewVideoPlayErrorMessage()
        {
            if(!TextUtils.isEmpty(ratingReviewVideoPlayErrorMessage))
            {
                return ratingReviewVideoPlayErrorMessage;
            }
            return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.video_play_error);
        }

        public String getPriceDisclaimer() {
            if (TextUtils.isEmpty(PriceDisclaimer)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.price_disclaimer);
            }
            return PriceDisclaimer;
        }

        /**
         * No fallback: yields null when the server sent no such key. The same holds for every
         * plain getter in this class.
         */
        public String getOrderDetailMsg() {
            return orderDetailMsg;
        }

        public String getOrderConfirmSavedAmtMsg() {
            return orderConfirmSavedAmtMsg;
        }

        public String getOrderConfirmEarnedKcMsg() {
            return orderConfirmEarnedKcMsg;
        }

        public String getOrderConfirmEverydayTrackedKcMsg() {
            return orderConfirmEverydayTrackedKcMsg;
        }

        public String getOrderConfirmEarnedKcStaticMsg() {
            return orderConfirmEarnedKcStaticMsg;
        }

        public String getPdpSizeChartInfoTxt() {
            return pdpSizeChartInfoTxt;
        }

        public String getPaymentSwitchMessage() {
            return this.paymentSwitchMessage;
        }

        /**
         * Server text uses "%@" placeholders. These become Java's "%s" so the string can go
         * through String.format, e.g. "Earn %@ today" becomes "Earn %s today". The result is
         * written back to the field. Repeating the replace is harmless because "%s" contains no
         * "%@". Only server text is converted; the resource fallback is returned untouched.
         */
        public String getPdpTotalKcDesc() {
            if (!TextUtils.isEmpty(pdpTotalKcDesc))
            {
                pdpTotalKcDesc = pdpTotalKcDesc.replace("%@","%s");
                return pdpTotalKcDesc;
            }
            return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.kcc_expiry_date_case_2);
        }

        /**
         * Unlike getPdpTotalKcDesc, a server value here is returned without the "%@" conversion.
         */
        public String getPdpTotalKcEmptyDesc() {
            if (TextUtils.isEmpty(pdpTotalKcEmptyDesc)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.kcc_expiry_date_case_1);
            }
            return pdpTotalKcEmptyDesc;
        }

        public String getPdpTotalNonKcEmptyDesc() {
            if (TextUtils.isEmpty(pdpTotalNonKcEmptyDesc)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.kcc_expiry_date_case_3);
            }
            return pdpTotalNonKcEmptyDesc;
        }

        public String getPdpPickupPerkMsg() {
            return pdpPickupPerkMsg;
        }

        public String getPaymentCutoff() {
            if (TextUtils.isEmpty(PaymentCutoff)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.payment_cutoff_time);
            }
            return PaymentCutoff;
        }

        /**
         * Never falls back to a resource. Returns the initializer literal or whatever the JSON
         * assigned.
         */
        public String getPay_with_the_app() {
            return pay_with_the_app;
        }

        @NonNull
        public String getNotAvailableAt() {
            if (TextUtils.isEmpty(notAvailableAt)) {
                return MelvivexPhoneApplication.getAppContext().getText(R.string.not_available_at).toString();
            }
            return notAvailableAt;
        }

        /**
         * Lazy caching: the first call that finds the field empty stores the resource text in it.
         * Later calls return that stored text and ignore their context argument, so text resolved
         * under an earlier configuration stays. Every getter taking a Context below behaves the
         * same way.
         */
        public String getPickUpNotAvailable(Context context) {
            if (TextUtils.isEmpty(pickUpNotAvailable)) {
                pickUpNotAvailable = context.getString(R.string.pickup_not_available);
            }
            return pickUpNotAvailable;
        }

        public String getNotAvailableAtText(Context context) {
            if (TextUtils.isEmpty(notAvailableAtText)) {
                notAvailableAtText = context.getString(R.string.not_available_at_text);
            }
            return notAvailableAtText;
        }

        public String getNotAvailableIn50Miles(Context context) {
            if (TextUtils.isEmpty(notAvailableIn50Miles)) {
                notAvailableIn50Miles = context.getString(R.string.not_available_within_50);
            }
            return notAvailableIn50Miles;
        }

        public String getNotAvailableInStores() {
            return notAvailableInStores;
        }

        public String getOutOfStockText(Context context) {
            if (TextUtils.isEmpty(outOfStockText)) {
                outOfStockText = context.getString(R.string.out_of_stock_radio);
            }
            return outOfStockText;
        }

        public String getNotAvailableToShip(Context context) {
            if (TextUtils.isEmpty(notAvailableToShip)) {
                notAvailableToShip = context.getString(R.string.not_available_to_ship);
            }
            return notAvailableToShip;
        }

        public String getNotAvailableToShipSpecialTxt(
                Context context) {
            if (TextUtils.isEmpty(notAvailableToShipSpecialTxt)) {
                notAvailableToShipSpecialTxt = context.getString(R.string.not_available_to_ship_special_item_text);
            }
            return notAvailableToShipSpecialTxt;
        }

        public String getOutOfStock() {
            return outOfStock;
        }

        /**
         * Same rule as getNotAvailableAt: server text if non-empty, else the resource text with
         * styling dropped.
         */
        @NonNull
        public String getNotAvailableWithInRadiusMessage() {
            if (TextUtils.isEmpty(notAvailableWithInRadius)) {

                return MelvivexPhoneApplication.getAppContext().getText(R.string.not_available_within_radius).toString();

            }
            return notAvailableWithInRadius;
        }

        public String getPdpArrivesMessage(Context context) {
            if (TextUtils.isEmpty(pdpArrivesMessage)) {
                pdpArrivesMessage = context.getString(R.string.pdp_arrives_message);
            }
            return pdpArrivesMessage;
        }

        public String getPdpShipMessage(Context context) {
            if (TextUtils.isEmpty(pdpShipMessage)) {
                pdpShipMessage = context.getString(R.string.pdp_ship_msg);
            }
            return pdpShipMessage;
        }

        /**
         * The resource is returned without being stored. The field stays empty and the lookup
         * repeats on every call.
         */
        public String getPleaseSelectAStore() {

            if (TextUtils.isEmpty(pleaseSelectAStore)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.please_select_a_store);
            }

            return pleaseSelectAStore;
        }

        public String getPleaseSelectADifferentStore() {
            return pleaseSelectADifferentStore;
        }

        public String getPdpBossMessage(Context context) {
            if (TextUtils.isEmpty(pdpBossMessage)) {
                pdpBossMessage = context.getString(R.string.pdp_boss_msg);
            }
            return pdpBossMessage;
        }

        public String getPdpBopusMessage(Context context) {
            if (TextUtils.isEmpty(pdpBopusMessage)) {
                pdpBopusMessage = context.getString(R.string.pdp_bopus_msg);
            }
            return pdpBopusMessage;
        }

        public String getPdpShareTxt() {
            return pdpShareTxt;
        }

        public String getPdpQuantity() {
            return pdpQuantity;
        }

        public String getPdpAddToBag() {
            return pdpAddToBag;
        }

        public String getPdpAddToList() {
            return pdpAddToList;
        }

        public String getPdpInStockText(Context context) {
            if (TextUtils.isEmpty(pdpInStockText)) {
                pdpInStockText = context.getString(R.string.pdp_in_stock_text);
            }
            return pdpInStockText;
        }

        public String getPdpBopusSpecialItemMsg(Context context) {
            if (TextUtils.isEmpty(pdpBopusSpecialItemMsg)) {
                pdpBopusSpecialItemMsg = context.getString(R.string.pdp_bopus_special_item_msg);
            }
            return pdpBopusSpecialItemMsg;
        }

        public String getPdpCheckNearbyStore() {

            if (TextUtils.isEmpty(pdpCheckNearbyStore)) {
                return MelvivexPhoneApplication.getAppContext().getText(R.string.pdp_check_nearby_store).toString();
            }
            return pdpCheckNearbyStore;
        }

        public String getPdpFindInStore() {
            return pdpFindInStore;
        }

        @NonNull
        public String getPdpShipThresholdText() {
            if (TextUtils.isEmpty(pdpShipThreshold)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pdp_ship_threshold);
            }
            return pdpShipThreshold;
        }

        public String getPdpShipToMe() {
            if (TextUtils.isEmpty(pdpShipToMe)) {
                return MelvivexPhoneApplication.getAppContext().getText(R.string.pdp_ship_to_me).toString();
            }
            return pdpShipToMe;
        }

        public String getPickUpInStore() {
            return pickUpInStore;
        }

        public String getPdpAddToRegistry() {
            return pdpAddToRegistry;
        }

        public String getPleaseReview() {
            if (TextUtils.isEmpty(pleaseReview)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.please_review);
            }
            return pleaseReview;
        }

        public String getPreferenceSaleAlerts() {
            return preferenceSaleAlerts;
        }

        /**
         * The "%@" to "%s" conversion runs on each call and is not written back, so the field
         * keeps the raw server text. The resource fallback is not converted.
         */
        public String getPilotSpendAwayMessage() {
            if (TextUtils.isEmpty(pilotSpendAwayMessage)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.pilot_spendaway_message);
            }
            return pilotSpendAwayMessage.replace("%@", "%s");
        }

        /**
         * All pmp drop-down getters share one rule: server text if non-empty, otherwise the
         * resource, which is never stored in the field.
         */
        @NonNull
        public String getPmpDropDownCheckOtherStores() {

            if (TextUtils.isEmpty(pmpDropDownCheckOtherStores)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_CheckOtherStores);
            }
            return pmpDropDownCheckOtherStores;
        }

        @NonNull
        public String getPmpDropDownDeliveryInfoText() {

            if (TextUtils.isEmpty(pmpDropDownDeliveryInfoText)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_DeliveryInfoText);
            }
            return pmpDropDownDeliveryInfoText;
        }

        @NonNull
        public String getPmpDropDownFreeText() {

            if (TextUtils.isEmpty(pmpDropDownFreeText)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_FreeText);
            }

            return pmpDropDownFreeText;
        }

        @NonNull
        public String getPmpDropDownShowAll() {
            if (TextUtils.isEmpty(pmpDropDownShowAll)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_ShowAll);
            }
            return pmpDropDownShowAll;
        }

        @NonNull
        public String getPmpDropDownShipToStore() {
            if (TextUtils.isEmpty(pmpDropDownShipToStore)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_ShipToStore);
            }
            return pmpDropDownShipToStore;
        }

        @NonNull
        public String getPmpDropDownShipToMe() {
            if (TextUtils.isEmpty(pmpDropDownShipToMe)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_ShipToMe);
            }
            return pmpDropDownShipToMe;
        }

        @NonNull
        public String getPmpDropDownPickup() {
            if (TextUtils.isEmpty(pmpDropDownPickup)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_Pickup);
            }
            return pmpDropDownPickup;
        }

        @NonNull
        public String getPmpDropDownPickupNShipping() {
            if (TextUtils.isEmpty(pmpDropDownPickupNShipping)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_PickupNShipping);
            }
            return pmpDropDownPickupNShipping;
        }

        public String getPmpDropdownTitle() {
            if (TextUtils.isEmpty(pmpDropdownTitle)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_dropdown_title);
            }
            return pmpDropdownTitle;
        }

        /**
         * Same as getPilotSpendAwayMessage: converted on each call, not stored, and the resource
         * is returned unconverted.
         */
        public String getPilotMvcSpendAwayMessage() {
            if (TextUtils.isEmpty(pilotMvcSpendAwayMessage)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.pilot_mvc_spendaway_message);
            }
            return pilotMvcSpendAwayMessage.replace("%@", "%s");
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public String getPdpShippingAndReturnPolicyTxt() {
            return this.pdpShippingAndReturnPolicyTxt;
        }

        public String getPleaseSelectAStoreWithinRange() {
            return pleaseSelectAStoreWithinRange;
        }

        public String getRemedyAccountLockedMessage() {
            return remedyAccountLockedMessage;
        }

        public String getPmpPickupIncentiveMsg() {
            return this.pmpPickupIncentiveMsg;
        }

        public String getPmpStoreFiltersChangePickup() {

            if (TextUtils.isEmpty(pmpStoreFiltersChangePickup)) {
                return MelvivexPhoneApplication.getAppContext().getString(R.string.pmp_store_Filters_Change_Pickup);
            }

            return pmpStoreFiltersChangePickup;
        }

        public String getPromoCodeLimit() {
            return promoCodeLimit;
        }

        public String getPleaseSelectDifferentStore() {
            return pleaseSelectDifferentStore;
        }

        public String getPleaseSelectASizeConfig() {
            return pleaseSelectASizeConfig;
        }

        public String getProductOriginalPriceLabel() {
            if (TextUtils.isEmpty(productOriginalPriceLabel)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.label_product_price_original);
            }
            return productOriginalPriceLabel;
        }

        public String getProductRegularPriceLabel() {
            if (TextUtils.isEmpty(productRegularPriceLabel)) {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.label_product_price_regular);
            }
            return productRegularPriceLabel;
        }

        /**
         * The method name differs from its field and key "pdpMelvivexCashBannerString". Conversion
         * and write-back work as in getPdpTotalKcDesc.
         */
        public String getPdpMelvivexCashPersonalisedBanner() {

            if (!TextUtils.isEmpty(pdpMelvivexCashBannerString))
            {
                pdpMelvivexCashBannerString = pdpMelvivexCashBannerString.replace("%@","%s");
                return pdpMelvivexCashBannerString;
            }
            return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.melvivex_cash_customer_pod_banner);
        }

        /**
         * Converted and written back like getPdpTotalKcDesc. Repeat calls return the already
         * converted text.
         */
        public String getPdpMelvivexCashPilotStartString() {
            if (!TextUtils.isEmpty(pdpMelvivexCashPilotStartString))
            {
                pdpMelvivexCashPilotStartString = pdpMelvivexCashPilotStartString.replace("%@","%s");
                return pdpMelvivexCashPilotStartString;
            }
            return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.melvivex_cash_text_pilot_case_1);
        }

        /**
         * Server text is returned without the "%@" conversion its neighbours apply.
         */
        public String getPdpKcOnThisItem() {
            if (TextUtils.isEmpty(pdpKcOnThisItem))
            {
                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.melvivex_cash_text_pilot_other_item);
            }
            return pdpKcOnThisItem;
        }

        /**
         * The fallback is a fixed English literal, not a resource, so it does not follow the
         * device language. It is stored in the field, and later calls return it directly.
         */
        public String getQRBarcodeDefaultMsg() {

            if (TextUtils.isEmpty(qrBarcodeInvalid)) {

                qrBarcodeInvalid = "Can’t Scan? Try to enter the receipt ID instead.";

            }
            return qrBarcodeInvalid;
        }

        /**
         * Same as getQRBarcodeDefaultMsg. The "\n" makes the fallback render on two lines.
         */
        public String getQRScannerErrorMsg() {

            if (TextUtils.isEmpty(qrScannerErrorMsg)) {

                qrScannerErrorMsg = "Sorry, the receipt could not be found. Try again\ncan't Scan? Try to enter the receipt ID instead";

            }
            return qrScannerErrorMsg;
        }

        /**
         * The resource fallback comes from the application context and is stored in the field.
         * Later calls skip the lookup.
         */
        public String getQuickRetunScanTitle() {

            if (TextUtils.isEmpty(quickRetunScanTitle)) {

                quickRetunScanTitle = MelvivexPhoneApplication.getAppContext().getString(R.string.qr_tittle_txt);

            }
            return quickRetunScanTitle;
        }

        public String getQuickRetunScanSubTitle() {

            if (TextUtils.isEmpty(quickRetunScanSubTitle)) {

                quickRetunScanSubTitle = MelvivexPhoneApplication.getAppContext().getString(R.string.qr_top_sub_tittle);

            }
            return quickRetunScanSubTitle;
        }

        /**
         * Converted and written back like getPdpTotalKcDesc. Of the four break-down descriptions,
         * only this one and getPdpBreakDownNonTotalKcDesc convert "%@".
         */
        public String getPdpBreakDownTotalKcEmptyDesc() {

            if (!TextUtils.isEmpty(pdpBreakDownTotalKcEmptyDesc))
            {
                pdpBreakDownTotalKcEmptyDesc = pdpBreakDownTotalKcEmptyDesc.replace("%@","%s");
                return pdpBreakDownTotalKcEmptyDesc;
            }
            return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_1);
        }

        /**
         * Server text is returned as is, with no "%@" conversion and nothing stored.
         */
        public String getPdpBreakDownNonTotalKcEmptyDesc() {

            if (TextUtils.isEmpty(pdpBreakDownNonTotalKcEmptyDesc)) {

                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_3);
            }
            return pdpBreakDownNonTotalKcEmptyDesc;
        }

        public String getPdpBreakDownTotalKcDesc() {

            if (TextUtils.isEmpty(pdpBreakDownTotalKcDesc)) {

                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_2);
            }
            return pdpBreakDownTotalKcDesc;
        }

        /**
         * Converted and written back. The resource fallback is not converted.
         */
        public String getPdpBreakDownNonTotalKcDesc() {

            if (!TextUtils.isEmpty(pdpBreakDownNonTotalKcDesc))
            {
                pdpBreakDownNonTotalKcDesc = pdpBreakDownNonTotalKcDesc.replace("%@","%s");
                return pdpBreakDownNonTotalKcDesc;
            }
            return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_4);
        }

        /**
         * Same conversion and write-back as getPdpTotalKcDesc.
         */
        public String getPdpBreakDownEarnTrackerThreshold() {

            if (!TextUtils.isEmpty(pdpBreakDownEarnTrackerThreshold))
            {
                pdpBreakDownEarnTrackerThreshold = pdpBreakDownEarnTrackerThreshold.replace("%@","%s");
                return pdpBreakDownEarnTrackerThreshold;
            }
            return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.earn_tracker_threshold);
        }

        /**
         * Server text is returned unconverted. The resource is looked up again on every call while
         * the field is empty.
         */
        public String getPdpBreakDownEarnAmountDesc() {

            if (TextUtils.isEmpty(pdpBreakDownEarnAmountDesc)) {

                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.earn_amount_desc);
            }
            return pdpBreakDownEarnAmountDesc;
        }

        public String getNewBannerString() {

            if (TextUtils.isEmpty(newBannerString)) {

                return MelvivexPhoneApplication.getAppInstance().getResources().getString(R.string.new_badge_title);
            }
            return newBannerString;
        }

    }
}
