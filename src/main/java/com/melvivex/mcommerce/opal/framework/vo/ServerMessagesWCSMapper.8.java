package com.melvivex.mcommerce.opal.framework.vo;

import android.text.TextUtils;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * This outer value object holds Payload, the set of server display strings. It is also reached by
 * class name from setBadgeURLMapNull.
 */
public class ServerMessagesWCSMapper implements IValueObject
{
	// Server-supplied display strings; some getters fall back to local resources or defaults.
	public static class Payload {

		/**
		 * Gson matches annotated fields by the quoted key, so a field can be renamed freely but
		 * the key must stay exact, case included. "WalletNoCouponMessage" and "CALL_TOLL_FREE" are
		 * not camel case. Fields without an annotation, such as areaCodeErrorMessage, the wcsUrl
		 * fields and the bopus fields, are matched by their own name, so renaming one of them
		 * stops it from being filled.
		 */
		@SerializedName("addressNotVerifiedMessageForSavedAddress")
		private String addressNotVerifiedMessageForSavedAddress;
		@SerializedName("addressNotVerifiedMessageForNewAddress")
		private String addressNotVerifiedMessageForNewAddress;  
		@SerializedName("zero_search_recommendation_title")
		private String zeroSearchRecomTitle;
		/**
		 * There is no annotation here, so the server key must be exactly "areaCodeErrorMessage".
		 */
		private String areaCodeErrorMessage;	
		
		@SerializedName("walletGiftCardUseTheWallet")
		private String walletGiftCardUseTheWallet ;
		@SerializedName("walletNoGiftCard")
		private String walletNoGiftCard;
		@SerializedName("walletMelvivexCashUseTheWallet")
		private String walletMelvivexCashUseTheWallet;
		@SerializedName("walletNoMelvivexCash")
		private String walletNoMelvivexCash;
		@SerializedName("walletOffersUseTheWallet")
		private String walletOffersUseTheWallet;
		@SerializedName("walletNoOffers")
		private String walletNoOffers;
		@SerializedName("walletPleaseVisitYourShopping")
		private String walletPleaseVisitYourShopping;
		/**
		 * The capital W is part of this key and of the four keys after it.
		 */
		@SerializedName("WalletNoCouponMessage")
		private String walletNoCouponMessage;
		@SerializedName("WalletNoGiftCardMessage")
		private String walletNoGiftCardMessage;
		@SerializedName("WalletNoMelvivexCashMessage")
		private String walletNoMelvivexMessage;
		@SerializedName("WalletAddMelvivexCashMessage")
		private String walletAddMelvivexCashMessage;
		@SerializedName("WalletAddGiftCardMessage")
		private String walletAddGiftCardMessage;
		@SerializedName("walletViewRecentActivityProgramDetail")
		private String walletViewRecentActivityProgramDetail;
		
		@SerializedName("youCouldEarn")
		private String youCouldEarn;

		
		/**
		 * There is no annotation here either, so the key is the field name. The annotated
		 * callTollFree below takes "CALL_TOLL_FREE" instead.
		 */
		private String callCustomerServiceMessage;
		@SerializedName("CALL_TOLL_FREE")
		private String  callTollFree;
		@SerializedName("cobrandAlertMessageForMyMelvivex")
		private String cobrandAlertMessageForMyMelvivex;
		
		
		@SerializedName("online_ship_text")
		private String onlineShipTxt;
		
		@SerializedName("addToCartFreeShippingMessage")
		private String addToCartFreeShippingMessage;
		/**
		 * Gson fills this object through the no-arg constructor, so this initializer runs first.
		 * The default survives only when the payload leaves the key out. A value from the server,
		 * or from setDonate_points_per_day, replaces it. No fallback is applied if that value is
		 * empty.
		 */
		private String donate_points_per_day = "You can donate up to 500 points per day.";

		/**
		 * These three URL fields are unannotated, so their keys are the field names. Their getters
		 * substitute a fixed image address when a value is empty.
		 */
		private String wcsUrlPromosalesalerts;
		private String wcsUrlPromokcc;
		private String wcsUrlPromotip;
		@SerializedName("breakdownTotalEarningsMsg")
		private String breakdownTotalEarningsMsg;
		@SerializedName("breakdownEarningKccMsg")
		private String breakdownEarningKccMsg;
		@SerializedName("breakdownEarningNonKccMsg")
		private String breakdownEarningNonKccMsg;
		@SerializedName("breakdownNoEarningKccMsg")
		private String breakdownNoEarningKccMsg;
		@SerializedName("breakdownNoEarningNonKccMsg")
		private String breakdownNoEarningNonKccMsg;
		@SerializedName("breakdownBottomMsg")
		private String breakdownBottomMsg;
		@SerializedName("breakdownEarningBalMsg")
		private String breakdownEarningBalMsg;
	    /**
	     * The JSON key "earlyBirdDescription" fills earlyBirdSubtitle, and setEarlyBirdSubtitle
	     * writes to the same field. Either source can therefore overwrite the other, and whichever
	     * runs last wins.
	     */
	    @SerializedName("earlyBirdDescription")
	    private String earlyBirdSubtitle;
		@SerializedName("deliveryPageBannerText")
		private String deliveryPageBannerText;
		@SerializedName("countyRequiredErrorMessage")
		private String countyRequiredErrorMessage;
		@SerializedName("androidInstantKcMsg")
		private String androidInstantKcMsg;
		@SerializedName("cartPickupPerkMsg")
		private String cartPickupPerkMsg;
		@SerializedName("bestSellerBannerString")
		private String bestSellerBannerString;
		/**
		 * Underscored JSON keys such as "chooseStore_Availability" land in camel-case fields here,
		 * so search by key, not field name, when tracing server data.
		 */
		@SerializedName("chooseStore_Availability")
		private String chooseStoreAvailability;
		@SerializedName("chooseStore_Show_Stores")
		private String chooseStoreShowStores;
		/**
		 * The key "details" is generic; renaming the field is fine, but the annotation must keep
		 * this key.
		 */
		@SerializedName("details")
		private String details;
		@SerializedName("badgesInfo")
		private String badgesInfo;
		
		/**
		 * This is filled only under the key "achLookupErrorMsg" or through setAchLookupErrorMsg.
		 */
		private String achLookupErrorMsg;
		
		/**
		 * The bopus fields are all unannotated and keyed by their exact field names. None has a
		 * getter-side fallback shown here, so each stays null until the payload or its setter
		 * fills it.
		 */
		private String bopusHomeSetMyStoreHeader;
		private String bopusHomeSetMyStoreSubHeader;
		private String bopusHomeShopMyStoreHeader;
		private String bopusHomeShopMyStoreSubHeader;
		private String bopusMenuChangeMyStore;
		private String bopusMenuShopMyStore;
		private String bopusPickupMessage;
		private String bopusLocationDisabledMsg;

		private String bopusPMPShopMyStoreTab;
		private String bopusPMPSetMyStoreTab;
		private String bopusPMPOnlineTab;
		private String bopusStoreDetailsSetStoreBtnTxt;
		private String bopusStoreDetailsChangeStoreBtnTxt;
		private String bopusContinueShoppingBtnTxt;
		private String bopusHelpModalMessage;

		private String bopusPMPNoProductFoundHeader;
		private String bopusPMPNoProductFoundSubHeader;
		private String bopusReviewHeaderMessage;

		@SerializedName("cantFindPurchaseAfterDateMsg")
		private String cantFindPurchaseAfterDateMsg;

		/**
		 * TextUtils.isEmpty is true for both null and "", so a missing key and an empty string
		 * both fall back to the bundled resource. Only non-empty server text overrides it. The
		 * lookup goes through MelvivexPhoneApplication.getInstance4(), so it needs that instance to
		 * be live when the getter runs.
		 */
		public String getWalletAddMelvivexCashMessage() {
			if(TextUtils.isEmpty(walletAddMelvivexCashMessage)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.walletAddMelvivexCashMessage);
			}else {
				return walletAddMelvivexCashMessage;
			}

		}
		public String getWalletAddGiftCardMessage() {
			if(TextUtils.isEmpty(walletAddGiftCardMessage)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.walletAddGiftCardMessage);
			}else {
				return walletAddGiftCardMessage;
			}

		}
		/**
		 * The field is walletNoMelvivexMessage, but the JSON key is "WalletNoMelvivexCashMessage" and
		 * the resource is walletNoMelvivexCashMessage. Keep all three names as they are when editing.
		 */
		public String getWalletNoMelvivexMessage() {
			if(TextUtils.isEmpty(walletNoMelvivexMessage)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.walletNoMelvivexCashMessage);
			}else {
				return walletNoMelvivexMessage;
			}

		}
		public String getWalletNoGiftCardMessage() {
			if(TextUtils.isEmpty(walletNoGiftCardMessage)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.walletNoGiftCardMessage);
			}else {
				return walletNoGiftCardMessage;
			}

		}
		public String getWalletNoCouponMessage() {
			if(TextUtils.isEmpty(walletNoCouponMessage)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.walletNoCouponMessage);
			}else {
				return walletNoCouponMessage;
			}

		}
		/**
		 * These getters have no fallback. They return null when the key is missing and "" when the
		 * server sends an empty string, so callers have to handle both cases.
		 */
		public String getWalletPleaseVisitYourShopping() {
			return walletPleaseVisitYourShopping;
		}
		public String getWalletNoOffers() {
			return walletNoOffers;
		}
		public String getWalletOffersUseTheWallet() {
			return walletOffersUseTheWallet;
		}
		public String getWalletNoMelvivexCash() {
			return walletNoMelvivexCash;
		}
		public String getWalletMelvivexCashUseTheWallet() {
			return walletMelvivexCashUseTheWallet;
		}
		public String getWalletNoGiftCard() {
			return walletNoGiftCard;
		}
		public String getWalletGiftCardUseTheWallet() {
			return walletGiftCardUseTheWallet;
		}
		public String getWalletViewRecentActivityProgramDetail() {
			return walletViewRecentActivityProgramDetail;
		}


		/**
		 * Unlike the other fallbacks, this reads through getContext2().getText(...). toString()
		 * then drops any styling spans the resource carries, so only plain text is returned.
		 */
		public String getonlineShipTxt(){
			if(TextUtils.isEmpty(onlineShipTxt)) {
				return MelvivexPhoneApplication.getContext2().getText(R.string.pdp_online_ship_text).toString();
			}else {
				return onlineShipTxt;
			}
		}

		public String getYouCouldEarn() {
			if(TextUtils.isEmpty(youCouldEarn)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.you_could_earn);
			}else {
				return youCouldEarn;
			}
		}


		/**
		 * This may be null when the server omits "zero_search_recommendation_title"; no default is
		 * supplied.
		 */
		public String getZeroSearchRecomTitle() {
			return zeroSearchRecomTitle;
		}

		/**
		 * The check is inverted compared with the getters above: server text wins when it is
		 * non-empty, otherwise a fixed image address is returned. The key is the bare field name
		 * "wcsUrlPromotip".
		 */
		public String getWcsUrlPromotip() {
			if (!TextUtils.isEmpty(wcsUrlPromotip)) {
				return wcsUrlPromotip;
			} else {
				return "https://media.images.example/is/image/store/app-wifi-20181213?scl=1&fmt=png-alpha";
			}
		}

		public String getWcsUrlPromosalesalerts() {
			if (!TextUtils.isEmpty(wcsUrlPromosalesalerts)) {
				return wcsUrlPromosalesalerts;
			} else {
				return "https://media.images.example/is/image/store/app-wifi-20181213?scl=1&fmt=png-alpha";
			}
		}

		public String getWcsUrlPromokcc() {
			if (!TextUtils.isEmpty(wcsUrlPromokcc)) {
				return wcsUrlPromokcc;
			} else {
				return "https://media.images.example/is/image/store/app-kcharge-20181213?scl=1&fmt=png-alpha";
			}
		}

		public void setEarnSummarySpecificKccMsg(String earnSummarySpecificKccMsg) {
			this.earnSummarySpecificKccMsg = earnSummarySpecificKccMsg;
		}

		public void setEarnSummarySpecificNonKccMsg(String earnSummarySpecificNonKccMsg) {
			this.earnSummarySpecificNonKccMsg = earnSummarySpecificNonKccMsg;
		}

		public void setEarnSummaryGenericKccMsg(String earnSummaryGenericKccMsg) {
			this.earnSummaryGenericKccMsg = earnSummaryGenericKccMsg;
		}

		public void setEarnSummaryGenericNonKccMsg(String earnSummaryGenericNonKccMsg) {
			this.earnSummaryGenericNonKccMsg = earnSummaryGenericNonKccMsg;
		}

		/**
		 * This stores the raw JSON text as given into the same field that the "badgesInfo" key
		 * fills. Nothing here parses or checks it.
		 */
		public void setBadgeURL(String jsonString){
			this.badgesInfo = jsonString;
		}

		/**
		 * This goes through the outer class by name, not through this Payload, so the icons map it
		 * clears is not tied to one instance. Clearing it affects every reader of that map, not
		 * only this object's data.
		 */
		public void setBadgeURLMapNull(){
			ServerMessagesWCSMapper.setValueAddedIconsMap(null);
		}

		public void setBreakdownBottomMsg(String breakdownBottomMsg) {
			this.breakdownBottomMsg = breakdownBottomMsg;
		}

		public void setCantFindPurchaseAfterDateMsg(String cantFindPurchaseAfterDateMsg){ this.cantFindPurchaseAfterDateMsg = cantFindPurchaseAfterDateMsg; }

		public void setBreakdownEarningBalMsg(String breakdownEarningBalMsg) {
			this.breakdownEarningBalMsg = breakdownEarningBalMsg;
		}

		public void setBreakdownTotalEarningsMsg(String breakdownTotalEarningsMsg) {
			this.breakdownTotalEarningsMsg = breakdownTotalEarningsMsg;
		}

		public void setBreakdownEarningKccMsg(String breakdownEarningKccMsg) {
			this.breakdownEarningKccMsg = breakdownEarningKccMsg;
		}

		public void setBreakdownEarningNonKccMsg(String breakdownEarningNonKccMsg) {
			this.breakdownEarningNonKccMsg = breakdownEarningNonKccMsg;
		}

		public void setBreakdownNoEarningKccMsg(String breakdownNoEarningKccMsg) {
			this.breakdownNoEarningKccMsg = breakdownNoEarningKccMsg;
		}

		public void setBreakdownNoEarningNonKccMsg(String breakdownNoEarningNonKccMsg) {
			this.breakdownNoEarningNonKccMsg = breakdownNoEarningNonKccMsg;
		}


		public void setEarlyBirdTitle(String earlyBirdTitle) {
			this.earlyBirdTitle = earlyBirdTitle;
		}
		/**
		 * This writes the field that the "earlyBirdDescription" key also fills.
		 */
		public void setEarlyBirdSubtitle(String earlyBirdSubtitle) {
			this.earlyBirdSubtitle = earlyBirdSubtitle;
		}

		/**
		 * The underscore name follows the field, which has no annotation and is matched by Gson
		 * under its own name "donate_points_per_day".
		 */
		public void setDonate_points_per_day(String donate_points_per_day) {
			this.donate_points_per_day = donate_points_per_day;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		public void setAddressNotVerifiedMessageForSavedAddress(String addressNotVerifiedMessageForSavedAddress) {
			this.addressNotVerifiedMessageForSavedAddress = addressNotVerifiedMessageForSavedAddress;
		}

		public void setAddressNotVerifiedMessageForNewAddress(String addressNotVerifiedMessageForNewAddress) {
			this.addressNotVerifiedMessageForNewAddress = addressNotVerifiedMessageForNewAddress;
		}

		public void setAreaCodeErrorMessage(String areaCodeErrorMessage) {
			this.areaCodeErrorMessage = areaCodeErrorMessage;
		}

		public void setFraudOTPActiveDurationMessage(String fraudOTPActiveDurationMessage){
			this.fraudOTPActiveDurationMessage = fraudOTPActiveDurationMessage;
		}

		public void setFraudOTPAdditionalActionNeeded(String fraudOTPAdditionalActionNeeded){
			this.fraudOTPAdditionalActionNeeded = fraudOTPAdditionalActionNeeded;
		}

		public void setFraudOTPCheckMobileNumber(String fraudOTPCheckMobileNumber){
			this.fraudOTPCheckMobileNumber = fraudOTPCheckMobileNumber;
		}

		public void setFraudOTPCheckEmail(String fraudOTPCheckEmail){
			this.fraudOTPCheckEmail = fraudOTPCheckEmail;
		}

		public void setFraudOTPCancelOrderConfirmationMessage(String fraudOTPCancelOrderConfirmationMessage){
			this.fraudOTPCancelOrderConfirmationMessage = fraudOTPCancelOrderConfirmationMessage;
		}

		public void setFraudOTPCheckLinkMEssage(String fraudOTPCheckLinkMEssage){
			this.fraudOTPCheckLinkMEssage = fraudOTPCheckLinkMEssage;
		}

		public void setFraudOTPCanAlsoCallCustomerServiceMessage(String fraudOTPCanAlsoCallCustomerServiceMessage){
			this.fraudOTPCanAlsoCallCustomerServiceMessage = fraudOTPCanAlsoCallCustomerServiceMessage;
		}

		public void setFraudOTPCallCustomerServiceMsg(String fraudOTPCallCustomerServiceMsg){
			this.fraudOTPCallCustomerServiceMsg = fraudOTPCallCustomerServiceMsg;
		}

		public void setFraudOTPCallCustomerServiceAt(String fraudOTPCallCustomerServiceAt){
			this.fraudOTPCallCustomerServiceAt = fraudOTPCallCustomerServiceAt;
		}

		public void setFraudOTPCallCustomerServiceMessage(String fraudOTPCallCustomerServiceMessage){
			this.fraudOTPCallCustomerServiceMessage = fraudOTPCallCustomerServiceMessage;
		}

		public void setFraudOTPCallCustomerService(String fraudOTPCallCustomerService){
			this.fraudOTPCallCustomerService = fraudOTPCallCustomerService;
		}

		/**
		 * The parameter is spelled "Label" but the field is fraudOTPCancelOrderLable. Keep the
		 * field's spelling, since other code reads it under that name.
		 */
		public void setFraudOTPCancelOrderLable(String fraudOTPCancelOrderLabel){
			this.fraudOTPCancelOrderLable = fraudOTPCancelOrderLabel;	
		}

		public void setCallCustomerServiceMessage(String callCustomerServiceMessage) {
			this.callCustomerServiceMessage = callCustomerServiceMessage;
		}

		public void setCallTollFree(String callTollFree) {
			this.callTollFree = callTollFree;
		}

		public void setAddToCartFreeShippingMessage(String addToCartFreeShippingMessage) {
			this.addToCartFreeShippingMessage = addToCartFreeShippingMessage;
		}

	
		public void setEliteSomeThingWentWrong(String eliteSomeThingWentWrong) {
			this.eliteSomeThingWentWrong = eliteSomeThingWentWrong;
		}

		public void setEliteAllSet(String eliteAllSet) {
			this.eliteAllSet = eliteAllSet;
		}

		public void setEliteYouHaveFreeStandardShipping(String eliteYouHaveFreeStandardShipping) {
			this.eliteYouHaveFreeStandardShipping = eliteYouHaveFreeStandardShipping;
		}

		public void setEliteWhenYouUseYourKC(String eliteWhenYouUseYourKC) {
			this.eliteWhenYouUseYourKC = eliteWhenYouUseYourKC;
		}

		public void setEliteKccBannerDontMissOut(String eliteKccBannerDontMissOut) {
			this.eliteKccBannerDontMissOut = eliteKccBannerDontMissOut;
		}

		public void setEliteGetFreeShipping(String eliteGetFreeShipping) {
			this.eliteGetFreeShipping = eliteGetFreeShipping;
		}

		public void setElitePdpWithYourMelvivexCharge(String elitePdpWithYourMelvivexCharge) {
			this.elitePdpWithYourMelvivexCharge = elitePdpWithYourMelvivexCharge;
		}

		public void setElitePdpFreeStandardShipping(String elitePdpFreeStandardShipping) {
			this.elitePdpFreeStandardShipping = elitePdpFreeStandardShipping;
		}

		public void setEliteSpendAwayMessage(String eliteSpendAwayMessage) {
			this.eliteSpendAwayMessage = eliteSpendAwayMessage;
		}

		public void setDeliveryPageBannerText(String deliveryPageBannerText) {
			this.deliveryPageBannerText = deliveryPageBannerText;
		}

		public void setCountyRequiredErrorMessage(String countyRequiredErrorMessage) {
			this.countyRequiredErrorMessage = countyRequiredErrorMessage;
		}
		
		/**
		 * The underscore in this setter's name follows the field name follow_social_channel.
		 */
		public void setFollow_social_channel(String follow_social_channel) {
			this.follow_social_channel = follow_social_channel;
		}

		public void setAndroidInstantKcMsg(String androidInstantKcMsg) {
			this.androidInstantKcMsg = androidInstantKcMsg;
		}

		public void setEverydayKcGenerickccMsg(String everydayKcGenerickccMsg) {
			this.everydayKcGenerickccMsg = everydayKcGenerickccMsg;
		}

		public void setEverydayKcGenericNonKccMsg(String everydayKcGenericNonKccMsg) {
			this.everydayKcGenericNonKccMsg = everydayKcGenericNonKccMsg;
		}

		public void setEverydayKcSpecifickccMsg(String everydayKcSpecifickccMsg) {
			this.everydayKcSpecifickccMsg = everydayKcSpecifickccMsg;
		}

		public void setEverydayKcSpecificNonKccMsg(String everydayKcSpecificNonKccMsg) {
			this.everydayKcSpecificNonKccMsg = everydayKcSpecificNonKccMsg;
		}

		public void setEventKcGenericMsg(String eventKcGenericMsg) {
			this.eventKcGenericMsg = eventKcGenericMsg;
		}

		public void setCartPickupPerkMsg(String cartPickupPerkMsg) {
			this.cartPickupPerkMsg = cartPickupPerkMsg;
		}
		
		public void setCobrandAlertMessageForMyMelvivex(String cobrandAlertMessageForMyMelvivex) {
			this.cobrandAlertMessageForMyMelvivex = cobrandAlertMessageForMyMelvivex;
		}


		public void setChooseStoreAvailability(String chooseStoreAvailability) {
			this.chooseStoreAvailability = chooseStoreAvailability;
		}
		
		public void setChooseStoreShowStores(String chooseStoreShowStores) {
			this.chooseStoreShowStores = chooseStoreShowStores;
		}
		
		public void setDetails(String details) {
			this.details = details;
		}

		public void setAchLookupErrorMsg(String achLookupErrorMsg){
			this.achLookupErrorMsg = achLookupErrorMsg;
		}

		public void setBopusHomeSetMyStoreHeader(String bopusHomeSetMyStoreHeader){
			this.bopusHomeSetMyStoreHeader = bopusHomeSetMyStoreHeader;
		}

		public void setBopusHomeSetMyStoreSubHeader(String bopusHomeSetMyStoreSubHeader){
			this.bopusHomeSetMyStoreSubHeader = bopusHomeSetMyStoreSubHeader;
		}

		public void setBopusHomeShopMyStoreHeader(String bopusHomeShopMyStoreHeader){
			this.bopusHomeShopMyStoreHeader = bopusHomeShopMyStoreHeader;
		}

		public void setBopusHomeShopMyStoreSubHeader(String bopusHomeShopMyStoreSubHeader){
			this.bopusHomeShopMyStoreSubHeader = bopusHomeShopMyStoreSubHeader;
		}

		public void setBopusMenuChangeMyStore(String bopusMenuChangeMyStore){
			this.bopusMenuChangeMyStore = bopusMenuChangeMyStore;
		}

		public void setBopusMenuShopMyStore(String bopusMenuShopMyStore){
			this.bopusMenuShopMyStore = bopusMenuShopMyStore;
		}

		public void setBopusPickupMessage(String bopusPickupMessage){
			this.bopusPickupMessage = bopusPickupMessage;
		}

		public void setBopusLocationDisabledMsg(String bopusLocationDisabledMsg){
			this.bopusLocationDisabledMsg = bopusLocationDisabledMsg;
		}
		
		public void setBopusPMPShopMyStoreTab(String bopusPMPShopMyStoreTab){
			this.bopusPMPShopMyStoreTab = bopusPMPShopMyStoreTab;
		}
		
		public void setBopusPMPSetMyStoreTab(String bopusPMPSetMyStoreTab){
			this.bopusPMPSetMyStoreTab = bopusPMPSetMyStoreTab;
		}
		
		public void setBopusPMPOnlineTab(String bopusPMPOnlineTab){
			this.bopusPMPOnlineTab = bopusPMPOnlineTab;
		}
		
		public void setBopusStoreDetailsSetStoreBtnTxt(String bopusStoreDetailsSetStoreBtnTxt){
			this.bopusStoreDetailsSetStoreBtnTxt = bopusStoreDetailsSetStoreBtnTxt;
		}
		
		public void setBopusStoreDetailsChangeStoreBtnTxt(String bopusStoreDetailsChangeStoreBtnTxt){
			this.bopusStoreDetailsChangeStoreBtnTxt = bopusStoreDetailsChangeStoreBtnTxt;
		}

		public void setBopusContinueShoppingBtnTxt(String bopusContinueShoppingBtnTxt){
			this.bopusContinueShoppingBtnTxt = bopusContinueShoppingBtnTxt;
		}

		public void setBopusHelpModalMessage(String bopusHelpModalMessage){
			this.bopusHelpModalMessage = bopusHelpModalMessage;
		}

		public void setBopusPMPNoProductFoundHeader(String bopusPMPNoProductFoundHeader){
			this.bopusPMPNoProductFoundHeader = bopusPMPNoProductFoundHeader;
		}

		public void setBopusPMPNoProductFoundSubHeader(String bopusPMPNoProductFoundSubHeader){
			this.bopusPMPNoProductFoundSubHeader = bopusPMPNoProductFoundSubHeader;
		}

		public void setBopusReviewHeaderMessage(String bopusReviewHeaderMessage){
			this.bopusReviewHeaderMessage = bopusReviewHeaderMessage;
		}

		public void setBestSellerBannerString(String bestSellerBannerString) {
			this.bestSellerBannerString = bestSellerBannerString;
		}
	}
}
