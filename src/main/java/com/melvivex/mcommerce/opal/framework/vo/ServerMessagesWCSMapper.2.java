package com.melvivex.mcommerce.opal.framework.vo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

import java.util.HashMap;

/**
 * Holder for display texts that come from the server; the strings themselves live in the nested
 * Payload.
 */
public class ServerMessagesWCSMapper implements IValueObject {

	public static class Payload {
		
		@SerializedName("available_today_at")
		private String availableAt;

		@SerializedName("available_to_ship")
		private String availableToShip;

		@SerializedName("add_to_cart_button_text")
		private String  mAddToCartButtonText;
		/* Store pick-up only  */
		@SerializedName("store_pick_up_only")
		private String  storePickUpOnly;

		private String share_points_per_day = "You can share up to 500 points per day.";
		private String donate_points_per_day = "You can donate up to 500 points per day.";
		private String special_offer_in_year = "Your Northwind Card entitles you to at least 12 special offers every year.";
		private String save_on_next_order = "PLUS\n\nGet another 15% off on your next shopping trip when your card arrives in the mail.";
		private String pay_with_the_app = "Pay with the App when linked to Northwind Pay";
		private String share_friend_reward = "Each friend will receive an email invitation to join Yes2You Rewards. Once a friend enrolls and makes a purchase, 100 points will be awarded to you. Your friend will receive 100 points after creating an account and making a purchase.";
		private String follow_social_channel = "Click below and then follow us on your favorite social channels: You'll get 10 points for each.";
		private String signup_email_message_1 = "Exclusive offers, big sales, new products: Sign up for Email Sale Alerts and be the first to know. Plus, get 15% off your next purchase.";        
		private String signup_email_message_2 = "Yes, sign me up to receive Northwind e-mail offers, updates on sales and events and more! US Residents Only. Get 15% off your next purchase. Terms apply; see";
		/**
		 * Holds one %s placeholder for the amount, to be filled with String.format; the dollar
		 * sign is literal text. For example, formatting with "10" gives "You could get a $10
		 * reward for every friend who joins!".
		 */
		private String reward_friend_join = "You could get a $%s reward for every friend who joins!";
		/**
		 * The escaped backslash leaves the two characters backslash and n in the text as they are;
		 * they are not a line break, unlike the real "\n" in save_on_next_order.
		 */
		private String theknot = "What is TheKnot.com? \\nIf you choose, your friends and family will be able to locate your Northwind registry on TheKnot.com and partner sites. TheKnot is the leading online wedding registry resource, featuring free wedding planning tools and content for engaged couples. If you have questions please contact our Customer Service Dept at 1-800-555-0100.";
		
		@SerializedName("today")
		private String todayText;
		
		@NonNull
		public String getAvailableAt() {
			if(TextUtils.isEmpty(availableAt)){
				// Falls back to the bundled resource whenever the server value is null or empty.
				// getText returns a CharSequence that may carry styling, and toString keeps only
				// the plain characters. This fallback is looked up on every call and never stored,
				// so availableAt itself stays empty.
				return MelvivexPhoneApplication.getContext2().getText(R.string.available_today_at).toString();
			}
			return availableAt;
		}

		/**
		 * No fallback here: returns null when the server omits the key.
		 */
		public String getAvailableToShip() {
			return availableToShip;
		}

		public String getAddToCartButtonText(final Context pContext) {
			// The fallback is written back into the field, so after the first call with an empty
			// server value the resource text sticks and later calls ignore pContext. pContext is
			// dereferenced only in that case, so it must be non-null whenever no server text
			// arrived.
			if(TextUtils.isEmpty(mAddToCartButtonText)){	 
				mAddToCartButtonText = pContext.getString(R.string.add_to_cart);		    		 
			}
		  return mAddToCartButtonText;
		}

		private String shipOnly;
		@SerializedName("ship")
		private String ship;

		@SerializedName("availability_out_of_stock")
		private String availabilityOutOfStock;
		
		@SerializedName("availability_in_stock")
		private String availabilityInStock;
		
		@SerializedName("SupressedPriceInstoreMessage")
		private String supressedPriceIntoreMessage;
		@SerializedName("SupressedPriceOnlineMessage")
		private String supressedPriceOnlineMessage;
		
		@SerializedName("addressNotVerifiedMessageForNewAddress")
		private String addressNotVerifiedMessageForNewAddress;
		@SerializedName("addressNotVerifiedMessageForSavedAddress")
		private String addressNotVerifiedMessageForSavedAddress;
		
		public String getAvailabilityOutOfStock() {
			
			if(TextUtils.isEmpty(availabilityOutOfStock)){
			   	// The first call replaces an empty value with the resource string from the
			   	// application context, and every later call returns that stored string.
			   	availabilityOutOfStock = MelvivexPhoneApplication.getContext2().getString(R.string.out_of_stock);
			}
			return availabilityOutOfStock;
		}
		
		public String getAvailabilityInStock() {
			
			if(TextUtils.isEmpty(availabilityInStock)){
			   	// Stored back into the field in the same way as the out-of-stock text.
			   	availabilityInStock = MelvivexPhoneApplication.getContext2().getString(R.string.in_stock);
			}
			return availabilityInStock;
		}

		public String getAddressNotVerifiedMessageForNewAddress() {
			if(!TextUtils.isEmpty(addressNotVerifiedMessageForNewAddress)){
			   	return addressNotVerifiedMessageForNewAddress;
			}
			// Unlike the stock texts, this fallback is not stored; the resource is resolved again
			// on each call for as long as the server value stays empty.
			return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.address_NotVerifiedMessage_ForNewAddress);
		}
		
		public String getAddressNotVerifiedMessageForSavedAddress() {
			if(!TextUtils.isEmpty(addressNotVerifiedMessageForSavedAddress)){
			   	return addressNotVerifiedMessageForSavedAddress;
			}
			return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.address_NotVerifiedMessage_ForSavedAddress);
		}
						
		/**
		 * No fallback: returns null unless the field has been filled.
		 */
		public String getAchLookupErrorMsg() {
			return achLookupErrorMsg;
		}
	    /*Zero Search recommended title*/
		@SerializedName("zero_search_recommendation_title")
		private String zeroSearchRecomTitle;
		
		@SerializedName("signInUserPersonalisedSearchHint")
		private String signInUserPersonalisedSearchHint;
		
		private String areaCodeErrorMessage;
		@SerializedName("please_select_different_store")
		private String pleaseSelectDifferentStore;
		@SerializedName("select_a_store")
		private String selectAStore;
		
		@SerializedName("toUse")
		private String toUse;
		
		@SerializedName("SALES_ALERT_DETAILS")
		private String salesAlertDetails;		
		private String saleAlerts;
		private String preferenceSaleAlerts;
		private String shippingMessage;
		
		/**
		 * termsAndConditions
		 */
		@SerializedName("terms_and_conditions")
		private String termsAndConditions;
		
		/**
		 * privacyPolicy
		 */
		@SerializedName("PRIVACY_POLICY")
		private String privacyPolicy;

		/**
		 * promoCodeLimit
		 */
		private String promoCodeLimit;
		
		/**
		 * qrBarcodeInvalid
		 */
		private String qrBarcodeInvalid;
		
		/**
		 * qrScannerErrorMsg
		 */
		private String qrScannerErrorMsg;
		
		private String quickRetunScanTitle;
		private String quickRetunScanSubTitle;
		
		/**
		 * ratingReviewVideoPlayErrorMessage
		 */
		private String ratingReviewVideoPlayErrorMessage;
		
		
		/**
		 * selfCheckoutNotificationMsg
		 */
		@SerializedName("selfCheckoutNotificationMsg")
		private String selfCheckoutNotificationMsg;
		
		/**
		 * spotlightURL
		 */		 
		private String spotlightURL;
		
		private String wcsUrlPromotip;
		private String wcsUrlPromokcc;
		private String wcsUrlPromorewards;
		private String wcsUrlPromosalesalerts;
		private String wcsUrlPromoenroll;
		
		/**
		 * textNotificationMessage
		 */
		private String textNotificationMessage;

	    @SerializedName("QR_DEFAULT_DESCRIPTION_FOR_A_PRODUCT")
	    private String qrDefaultDescriptionForProduct;
		
		@SerializedName("QR_INVALID_RECEIPT_ID_ERROR")
		private String qrInvalidReceiptIdError;
		
		@SerializedName("QR_INVALID_RECEIPT_DATE_ERROR")
		private String receiptDateError;
		
		@SerializedName("QR_SCAN_GIFT_RECEIPT_ERROR")
		private String qrScanGiftReceiptError;
		
		@SerializedName("QR_RETURN_POLICY_SCREEN_NAME")
		private String qrReturnPolicyScreenName;
		
		@SerializedName("QR_REFUND_ESTIMATE_ARRIVAL_MESSAGE")
		private String qrRefundEstimateArrivalMessage;
		
		@SerializedName("QR_RETURN_PASS_NOTE")
		private String qrReturnPassNote;
		
		@SerializedName("QR_MELVIVEX_CASH_ACTIVATION_PHASE_MESSAGE")
		private String qrMelvivexCashActivationPhaseMessage;
		
		@SerializedName("QR_MELVIVEX_CASH_NON_ACTIVATION_PHASE_MESSAGE")
		private String qrMelvivexCashNonActivationPhaseMessage;
		
		@SerializedName("QR_MELVIVEX_CASH_SCREEN_NAME")
		private String qrMelvivexCashScreenName;
		
		@SerializedName("QR_REFUND_STATUS_MESSAGE")
		private String qrRefundStatusMessage;
		
		@SerializedName("QR_MELVIVEX_CASH_EXPIRY_MESSAGE")
		private String qrMelvivexCashExpiryMessage;
		
		@SerializedName("QR_ESTIMATE_REFUND_MESSAGE")
		private String qrEstimateRefundMessage;
		
		@SerializedName("PREQUAL_APPROVED_TEXT")
		private String prequalApprovedTxt;
		
		@SerializedName("PREQUAL_FORCED_POPUP_TEXT")
		private String prequalForcedPopupTxt;
		
		@SerializedName("PREQUAL_WARN_POPUP_TEXT")
		private String prequalWarnPopupTxt;
		
		@SerializedName("PREQUAL_SUCCESS_ADDITIONAL_TEXT")
		private String prequalSuccessAdditionalTxt;
		
		@SerializedName("PREQUAL_SUCCESS_FOOTER_TEXT")
		private String prequalSuccesFooterTxt;
		
		@SerializedName("PREQUAL_FORM_FOOTER_TEXT")
		private String prequalFormFooterTxt;
		
		@SerializedName("SHIPPING_TAX_DETAILS")
		private String shippingTaxDetails; 
		
		@SerializedName("Shipping_tax_disclaimer")
		private String shippingTaxDisclaimer;
		
		private String bopusHelpModalMessage;
		
		@SerializedName("StoreDetailViewStoreHoursBtnTitle")
		private String viewStoreHoursBtnTitle;
		
		private String bopusContinueShoppingBtnTxt;
		
		private String rewardInviteFriendWhenYouInviteAFriend;
		
		@SerializedName("rewardInviteFriendGet")	  
	    private String rewardInviteFriendGet;	  
		  
		@SerializedName("rewardInviteMelvivexCash")
		private String rewardInviteMelvivexCash;
		
		@SerializedName("rewardInviteYouWillGet")
		private String rewardInviteYouWillGet;
		
		@SerializedName("rewardInviteEachFriendReceive")
		private String rewardInviteEachFriendReceive;
		
		@SerializedName("rewardInviteGetMelvivexCash")
		private String rewardInviteGetMelvivexCash;
		
		@SerializedName("rewardInviteGreatYourFriendWill")
		private String rewardInviteGreatYourFriendWill;
		
		@SerializedName("rewardInviteEnterFriendsEmail")
		private String rewardInviteEnterFriendsEmail;
		
		@SerializedName("rewardsBySigningUpForMelvivex")
		private String rewardsBySigningUpForMelvivex;
		
		@SerializedName("rewardsEnrollIn")
		private String rewardsEnrollIn;
		
		private String rewardFreeShipping;
		
    	private String rewardInviteFriendEarn;
		
		@SerializedName("rewardsYouShopLikeAChampion")
		private String rewardsYouShopLikeAChampion;
		
		@SerializedName("rewardInviteLoveMelvivex")
		private String rewardInviteLoveMelvivex;
		
		@SerializedName("rewardInviteMelvivexComMelvivexReward")
		private String rewardInviteMelvivexComMelvivexReward;
		
		@SerializedName("rewardInviteFriendWhenYouInvite")
		private String rewardInviteFriendWhenYouInvite;
		
		@SerializedName("rewardInviteYouWillReceiveNew")
		private String rewardInviteYouWillReceiveNew;
		
		@SerializedName("rewardInviteEachFriendReceiveNew")
		private String rewardInviteEachFriendReceiveNew;
		
		@SerializedName("rewardInviteYouWillGetNew")
		private String rewardInviteYouWillGetNew;
		
		@SerializedName("rewardInviteGetMelvivexCashNew")
		private String rewardInviteGetMelvivexCashNew;
		
		@SerializedName("rewardGetMelvivexCashInviteFriend")
		private String rewardGetMelvivexCashInviteFriend;
		
		@SerializedName("rewardTrackerSpendKcc")
		private String rewardTrackerSpendKcc;
		
		@SerializedName("rewardTrackerSpendNonKcc")
		private String rewardTrackerSpendNonKcc;
		
		@SerializedName("rewardActivitykohlsCashOops")
		private String rewardActivitykohlsCashOops;
		
		@SerializedName("rewardActivitykohlsCashPhoneNumber")
		private String rewardActivitykohlsCashPhoneNumber;
		
		@SerializedName("rewardActivitykohlsQuestionsAbout")
		private String rewardActivitykohlsQuestionsAbout;
		
		@SerializedName("rewardActivitykohlsWeStillHard")
		private String rewardActivitykohlsWeStillHard;
		
		private String rewardRewardBalanceRewardIssued;
		private String rewardTrackerSpendMessageKcc;
		private String rewardTrackerSpendMessageNoKcc;
		
		private String rewardRewardBalanceRemainingBalance;
		
		private String rewardBalanceErrorMessage;
		private String rewardBalanceTitle;
		private String rewardBalanceWillBeIssuedText;
		private String rewardBalanceWillBeIssuedWithAmount;
		private String rewardInWallet;
		
		@SerializedName("reviewMaxImageSizeErrorMsg")
		private String reviewMaxImageSizeErrorMsg;
		
		@SerializedName("reviewMaxImageUploadErrorMsg")
		private String reviewMaxImageUploadErrorMsg;
		
		@SerializedName("reviewImageUploadErrorMsg")
		private String reviewImageUploadErrorMsg;
		
		@SerializedName("reviewVideoUrlErrorMsg")
		private String reviewVideoUrlErrorMsg;
		
		@SerializedName("SMARTCART_QUALIFIED_TEXT")
		private String smartcartQualifiedText;
		
		@SerializedName("SMARTCART_PICKUP_ORDER_TEXT")
		private String smartcartPickupOrderText;
		
		@SerializedName("SMARTCART_DETAILS")
		private String smartcartDetails;
		
		@SerializedName("SMARTCART_MIN_THRESHOLD_CART_MET_TEXT")
		private String smartcartMinThresholdCartMetText;
		
		@SerializedName("SMARTCART_ELIGIBLE_TEXT")
		private String smartcartEligibleText;
		
		/**
		 * badgesInfo
		 */
		@SerializedName("badgesInfo")
		private String badgesInfo;

		/**
		 * 
		 * @return - Value Added Icon details
		 */
		public HashMap<String, ValueAddedIconsVO> getBadgeURL() {			

			// An empty or missing badgesInfo always yields null, even when a map was parsed
			// earlier, so callers must handle a null result.
			if (!TextUtils.isEmpty(badgesInfo)) {
				// Parsing runs only while the map is still null, so once it is set, a later change
				// to badgesInfo is never re-read. If parseValueAddedIcons throws, the setter is
				// skipped and the exception is dropped, so the method returns the map as it was
				// before, which is null after a first failed parse.
				try {
					// badgesInfo is parsed once and kept in the shared map
					if (getValueAddedIconsMap() == null) 
						setValueAddedIconsMap(UtilityMethods
								.parseValueAddedIcons(badgesInfo));									
				} catch (Exception e) {
					
				}			
				return getValueAddedIconsMap();				
			} else {				
				return null;
			}
		}
		
		/**
		 * An empty server value falls back to the bundled button text on each call; the field
		 * itself is left unchanged.
		 */
		public String getBopusContinueShoppingBtnTxt() {
			if (TextUtils.isEmpty(bopusContinueShoppingBtnTxt)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.continue_shopping_btn_txt);
			} else {
				return bopusContinueShoppingBtnTxt;
			}
		}
		
		@SerializedName("pmp_store_Filters_Change_Pickup")
		private String pmpStoreFiltersChangePickup	;
		
		@SerializedName("bestSellerBannerString")
		private String bestSellerBannerString;
		@SerializedName("topSellerBannerString")
		private String topSellerBannerString;
		@SerializedName("sephoraExlusiveBannerString")
		private String sephoraExclusiveBannerString;

		private String bopusHomeShopMyStoreSubHeader;
		
		private String bopusHomeSetMyStoreHeader;
		private String bopusHomeSetMyStoreSubHeader;
		
		private String bopusHomeShopMyStoreHeader;
		
		
		private String achLookupErrorMsg;
		
		@SerializedName("pmp_dropdown_FreeText")
		private String pmpDropDownFreeText;
		
		@SerializedName("pmp_dropdown_ShipToMe")
		private String pmpDropDownShipToMe;
		
		@SerializedName("pmp_dropdown_DeliveryInfoText")
		private String pmpDropDownDeliveryInfoText;
		
		@SerializedName("pmp_dropdown_ShowAll")
		private String pmpDropDownShowAll;
		
		@SerializedName("pmp_dropdown_Pickup")
		private String pmpDropDownPickup;
		
		@SerializedName("pmp_dropdown_PickupNShipping")
		private String pmpDropDownPickupNShipping;
		
		@SerializedName("pmp_dropdown_ShipToStore")
		private String pmpDropDownShipToStore;
		
		@SerializedName("pmp_dropdown_CheckOtherStores")
		private String pmpDropDownCheckOtherStores;

		@SerializedName("pmp_dropdown_title")
		private String pmpDropdownTitle;
		
		@SerializedName("pmpPickupIncentiveMsg")
		private String pmpPickupIncentiveMsg;
		
		/**
		 * These six fields are final and have no initializer, so the constructor below must assign
		 * every one of them exactly once or the class will not compile. Gson still writes server
		 * values into them by reflection after the constructor has run.
		 */
		@SerializedName("LookbookImageUploadErrorMessage")
		private final String LookbookImageUploadErrorMessage;
		
		@SerializedName("LookbookCarrySimilarItemsMessage") 
		private final String LookbookCarrySimilarItemsMessage;
		
		@SerializedName("LookbookNoItemsIdentifiedErrorMessage")
		private final String LookbookNoItemsIdentifiedErrorMessage;
		
		@SerializedName("LookbookNoItemsIdentifiedErrorTitle")
		private final String LookbookNoItemsIdentifiedErrorTitle;
		
		@SerializedName("LookbookNoItemsIdentifiedForFilterErrorMessage")
		private final String LookbookNoItemsIdentifiedForFilterErrorMessage;
		
		@SerializedName("LookbookNoItemsIdentifiedForFilterErrorTitle")
		private final String LookbookNoItemsIdentifiedForFilterErrorTitle;
		
		// defaults are set here so that values from the server can replace them
		public Payload() {
			LookbookNoItemsIdentifiedForFilterErrorTitle = "I'm sorry, we don't currently have any items available for the selected filter.";
			LookbookNoItemsIdentifiedForFilterErrorMessage = "Try removing the filter or choosing a different one.";
			LookbookNoItemsIdentifiedErrorTitle = "Sorry, Snap & Shop doesn’t recognize this item.";
			LookbookNoItemsIdentifiedErrorMessage = "Try searching for it on northwind.example and check back again later - we are always adding more products to Snap & Shop!";
			LookbookCarrySimilarItemsMessage = "Here are similar items you may like.";
			LookbookImageUploadErrorMessage = "Sorry, Something went wrong. Please try again later!";
		}
		
		@SerializedName("WalletNoCouponMessage")
		private String walletNoCouponMessage;
		
		@SerializedName("WalletAddMelvivexCashMessage")
		private String walletAddMelvivexCashMessage;
		
		@SerializedName("WalletNoMelvivexCashMessage")
		private String walletNoMelvivexMessage;
		
		@SerializedName("WalletNoGiftCardMessage")
		private String walletNoGiftCardMessage;
		
		@SerializedName("WalletAddGiftCardMessage")
		private String walletAddGiftCardMessage;
		
		@SerializedName("WalletAddCouponMessage")
		private String walletAddCouponMessage;
		
		@SerializedName("walletNoOffers")
		private String walletNoOffers;
		
		@SerializedName("walletOffersUseTheWallet")
		private String walletOffersUseTheWallet;

		@SerializedName("walletNoGiftCard")
		private String walletNoGiftCard;

		@SerializedName("walletGiftCardUseTheWallet")
		private String walletGiftCardUseTheWallet;
		
		@SerializedName("walletNoMelvivexCash")
		private String walletNoMelvivexCash;

		@SerializedName("walletMelvivexCashUseTheWallet")
		private String walletMelvivexCashUseTheWallet;
		
		@SerializedName("walletViewRecentActivityProgramDetail")
		private String walletViewRecentActivityProgramDetail;
		
		@SerializedName("walletPleaseVisitYourShopping")
		private String walletPleaseVisitYourShopping;
		
		@SerializedName("MyMelvivexSephoraJoinOrFindAccount")
		private String MyMelvivexSephoraJoinOrFindAccount;
		
		@SerializedName("addToCartFreeShippingMessage")
		private String addToCartFreeShippingMessage;
		@SerializedName("rewardInviteErrorText")
		private String rewardInviteErrorText;
		
		@SerializedName("androidInstantKcMsg")
		private String androidInstantKcMsg;
		
		@SerializedName("youCouldEarn")
		private String youCouldEarn;
		
		@SerializedName("balance")
		private String balance;
		
		@SerializedName("remedyAccountLockedMessage")
		private String remedyAccountLockedMessage;
		
		@SerializedName("remedyHelpMessage")
		private String remedyHelpMessage;
		
		@SerializedName("remedyPlaceOrderHelpMessage")
		private String remedyPlaceOrderHelpMessage;
		
		@SerializedName("productRegularPriceLabel")
		private String productRegularPriceLabel;
		@SerializedName("productOriginalPriceLabel")
		private String productOriginalPriceLabel;
		
		@SerializedName("spendAwayEventMsg")
		private String spendAwayEventMsg;
		@SerializedName("spendAwayEverydayKccMsg")
		private String spendAwayEverydayKccMsg;
		@SerializedName("spendAwayEverydayNonKccMsg")
		private String spendAwayEverydayNonKccMsg;
		@SerializedName("shopNowTitle")
		private String shopNowTitle;
		
		@SerializedName("shopToRoundUpSpendValue")
		private String shopToRoundUpSpendValue;
		@SerializedName("shopToRoundUpTrackerValue")
		private String shopToRoundUpTrackerValue;
		@SerializedName("roundupMemberExclusiveTitle")
		private String roundupMemberExclusiveTitle;
		@SerializedName("roundupSubTitle")
		private String roundupSubTitle; 

		/**
		 * No fallback: returns null unless the field has been filled.
		 */
		public String getAreaCodeErrorMessage() {
			return areaCodeErrorMessage;
		}

		/**
		 * Works as a setter despite its name, which is the same as the field's. Calling it
		 * replaces whatever Gson parsed for that key.
		 */
		public void MyMelvivexSephoraJoinOrFindAccount(
				String myMelvivexSephoraJoinOrFindAccount) {
			MyMelvivexSephoraJoinOrFindAccount = myMelvivexSephoraJoinOrFindAccount;
		}
		
		/**
		 * @return the bestSellerBannerString
		 */
		public String getBestSellerBannerString(){
			// Same empty check as the other getters: a null or "" server value falls back to the
			// bundled resource, resolved on every call and not stored.
			if(TextUtils.isEmpty(bestSellerBannerString)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.best_seller_title);
			}else{
				return bestSellerBannerString;
			}
			
		}
		/**
		 * @return the balance
		 */
		public String getBalanceText() {
			if(TextUtils.isEmpty(balance)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.balance);
			}else{
				return balance;
			}
			
		}

		public String getBopusHomeShopMyStoreSubHeader() {
			if(TextUtils.isEmpty(bopusHomeShopMyStoreSubHeader)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.bopus_freepickup_txt);
			}else{
				return bopusHomeShopMyStoreSubHeader;
			}
		}

		/**
		 * Uses the same fallback resource, shop_my_store, as getBopusHomeShopMyStoreHeader, so the
		 * two headers read the same when the server sends neither.
		 */
		public String getBopusHomeSetMyStoreHeader() {
			if(TextUtils.isEmpty(bopusHomeSetMyStoreHeader)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.shop_my_store);
			}else{
				return bopusHomeSetMyStoreHeader;
			}
		}

		public String getBopusHomeSetMyStoreSubHeader() {
			if(TextUtils.isEmpty(bopusHomeSetMyStoreSubHeader)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.bopus_choose_store_txt);
			}else{
				return bopusHomeSetMyStoreSubHeader;
			}
		}

		/**
		 * Shares the shop_my_store fallback with getBopusHomeSetMyStoreHeader.
		 */
		public String getBopusHomeShopMyStoreHeader() {
			if(TextUtils.isEmpty(bopusHomeShopMyStoreHeader)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.shop_my_store);
			}else{
				return bopusHomeShopMyStoreHeader;
			}
		}
	  
	  /**
	   * No fallback, unlike the other bopus getters: returns null when the field was never filled.
	   */
	  public String getBopusHelpModalMessage() {
		  return bopusHelpModalMessage;
	  }

		/**
		 * No fallback: returns null when the server omits the key.
		 */
		public String getAddToCartFreeShippingMessage() {
			return addToCartFreeShippingMessage;
		}
		
		/**
		 * @return the androidInstantKcMsg
		 */
		public String getAndroidInstantKcMsg() {
			// A null or empty server value falls back to the bundled resource text, which is
			// resolved again on every call.
			if(TextUtils.isEmpty(androidInstantKcMsg)) {
				return MelvivexPhoneApplication.getInstance4().getResources().getString(R.string.pdp_instant_kc_msg);
			}else{
				return androidInstantKcMsg;
			}
		}
}
}
