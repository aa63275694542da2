package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

import java.util.HashMap;

/**
 * VO class to parse the WCS Server Messages API response.
 * 
 *
 */

public class ServerMessagesWCSMapper implements IValueObject {

        /**
         * Package-private, so only classes in this package can read the shared icon map. Returns
         * null until setValueAddedIconsMap has run.
         */
        static HashMap getValueAddedIconsMap() {
        return valueAddedIconsMap;
    }

    /**
     * Replaces the map for every instance at once, since the field is static. Passing null clears
     * it for all readers.
     */
    static void setValueAddedIconsMap(HashMap valueAddedIconsMap) {
        ServerMessagesWCSMapper.valueAddedIconsMap = valueAddedIconsMap;
    }

		
	/**
	 * Gson fills this from the response's "payload" key as an untyped tree. If that key is absent
	 * or null, the field stays null.
	 */
	@SerializedName("payload")
	private JsonObject rawJsonObject; // Get Json object of server  

	/**
	 * Gson skips static fields by default, so parsing never fills this map. It is shared by every
	 * instance and holds whatever the last setValueAddedIconsMap call stored.
	 */
	@UserExclude 
	private static HashMap<String, ValueAddedIconsVO> valueAddedIconsMap; // Holds Key and value of value added icon.

	/**
	 * Not annotated, so Gson would only match a JSON key named "mPayload". The "payload" key goes
	 * to rawJsonObject instead. In the code here, this field is filled only through setPayload.
	 */
	private Payload mPayload; // PojoObject
  
	/**
	 * 
	 * @return Payload
	 */
	public Payload getPayload() {
		// Null until setPayload is called, even after a successful parse, because parsing fills
		// rawJsonObject rather than this field.
		return mPayload;
	}
	
	/**
	 * To get JsonObject before converting it to pojo class.
	 * @return rawJsonObject
	 */
	public JsonObject getRawJsonObject() {
        // Holds the unconverted "payload" tree. Callers that build a Payload from it, or read keys
        // Payload does not declare, start here.
        return rawJsonObject;
    }
	/**
	 * for setting payload
	 * @param payload
	 */
	public void setPayload(Payload payload) {
		// Stores the reference as given. A null argument makes getPayload return null again.
		this.mPayload = payload;
	}
	
    /**
     * set the raw json object
     * 
     * @param rawJsonObject
     */
    public void setRawJsonObject(JsonObject rawJsonObject) {
        // Overwrites what parsing stored from "payload". getRawJsonObject returns this value
        // afterwards.
        this.rawJsonObject = rawJsonObject;
    }

	/**
	 * Static, so it can be created without an outer ServerMessagesWCSMapper instance. Each field
	 * maps to one message key. A key missing from the response leaves its field null, so every
	 * message may be null.
	 */
	public static class Payload {

		@SerializedName("androidInstantKcMsg")
		private String androidInstantKcMsg;


		private String pdpShippingAndReturnPolicyTxt;

		/**
		 * The key uses different capitalisation from the field. Gson does not match keys
		 * case-insensitively, so "KCCMError" must be kept as written.
		 */
		@SerializedName("KCCMError")
		private String kccmError;
	
		/**
		 * Keys in this class mix snake_case, camelCase and leading capitals. Each key must be
		 * copied as the server sends it, not converted to one style.
		 */
		@SerializedName("add_to_cart_button_text")
		private String mAddToCartButtonText;


		@SerializedName("MarketPlaceDisclaimer")
		private String marketplaceDisclaimer;

		// get the menu Name for label & url
		@SerializedName("melvivex_rewards_menu_name")
		private String melvivexRewardsMenuName;

		/**
		 * The key and the field name differ here. Search by the key string, not the field name,
		 * when tracing where a server value lands.
		 */
		@SerializedName("yes2you_rewards")
		private String kohlsyes2youRewardsMenuName;
		
		//for messages shown in melvivex cash balance carousal
		
		@SerializedName("MyMelvivexKCIssuedValid")
		private String MyMelvivexKCIssuedValid;
		
		@SerializedName("MyMelvivexKCIssuedNextMonth")
		private String MyMelvivexKCIssuedNextMonth;

		@SerializedName("MyMelvivexWalletKPMessage")
		private String MyMelvivexWalletKPMessage;

		@SerializedName("MyMelvivexWalletKPShoppingText")
		private String MyMelvivexWalletKPShoppingText;

		@SerializedName("MyMelvivexWalletKPButtonTitle")
		private String MyMelvivexWalletKPButtonTitle;

		//for message shown in Melvivex Rewards balance carousal
		@SerializedName("homePageMyMelvivexShortcut")
		private String MyMelvivexShortCutMessage;

		@SerializedName("MyMelvivexRewardsBalance")
		private String MyMelvivexRewardsBalance;

		@SerializedName("MyMelvivexEarnMoreKC")
		private String MyMelvivexEarnMoreKC;

		@SerializedName("MyMelvivexEveryPurchase")
		private String MyMelvivexEveryPurchase;

		@SerializedName("MyMelvivexRewardsIssued")
		private String MyMelvivexRewardsIssued;


		@SerializedName("MyMelvivexRewardsTitle")
		private String MyMelvivexRewardsTitle;

		@SerializedName("MyMelvivexRewardsErrorMessage")
		private String MyMelvivexRewardsErrorMessage;
		
		@SerializedName("MyMelvivexSephoraTitle")
		private String MyMelvivexSephoraTitle;
	
		@SerializedName("MyMelvivexSephoraJoinOrFindAccount")
		private String MyMelvivexSephoraJoinOrFindAccount;
	
		@SerializedName("MyMelvivexSephoraErrorMessage")
		private String MyMelvivexSephoraErrorMessage;
		
		@SerializedName("addToCartFreeShippingMessage")
		private String addToCartFreeShippingMessage;

		@SerializedName("HolidayStoreClosedMessagePdp")
		private String holidayStoreClosedMessagePdp;

		@SerializedName("HolidayStoreClosedMessageCart")
		private String holidayStoreClosedMessageCart;

		@SerializedName("HolidayStoreClosedMessageStorePage")
		private String holidayStoreClosedMessageStorePage;

		@SerializedName("HolidayStoreClosedMessageCheckout")
		private String holidayStoreClosedMessageCheckout;

		@SerializedName("MVCFreeShippingMsg")
		private String mvcFreeShippingMsg;
		
		@SerializedName("PaymentCutoff")
		private String PaymentCutoff;  
		
		@SerializedName("IAuthorizePayment")
		private String iauthorizepayment;
		
		@SerializedName("LegalConsentPayment")
		private String legalconsentpayment;

		@SerializedName("PleaseReview")
		private String pleaseReview;

		@SerializedName("eliteYouHaveFreeStandardShipping")
		private String eliteYouHaveFreeStandardShipping;

		@SerializedName("elitePdpFreeStandardShipping")
		private String elitePdpFreeStandardShipping;
		
		@SerializedName("eliteWhenYouUseYourKC")
		private String eliteWhenYouUseYourKC;
		
		@SerializedName("elitePdpWithYourMelvivexCharge")
		private String elitePdpWithYourMelvivexCharge;

		@SerializedName("eliteAllSet")
		private String eliteAllSet;

		@SerializedName("eliteGetFreeShipping")
		private String eliteGetFreeShipping;

		@SerializedName("eliteSomeThingWentWrong")
		private String eliteSomeThingWentWrong;

		@SerializedName("eliteSpendAwayMessage")
		private String eliteSpendAwayMessage;

		@SerializedName("eliteKccBannerDontMissOut")
		private String eliteKccBannerDontMissOut;

		/**
		 * Unannotated: the JSON keys are exactly "pilotSpendAwayMessage" and
		 * "pilotMvcSpendAwayMessage".
		 */
		private String pilotSpendAwayMessage;
		private String pilotMvcSpendAwayMessage;

		@SerializedName("PriceDisclaimer")
		private String PriceDisclaimer;

		@SerializedName("ErrorhandlingMessage")
		private String mErrorhandlingMessage;

		@SerializedName("ErrorhandlingSuggestionMessage")
		private String mErrorhandlingSuggestionMessage;

		@SerializedName("pdp_check_nearby_store")
		private String pdpCheckNearbyStore;

		@SerializedName("pdp_find_in_store")
		private String pdpFindInStore;
		
		@SerializedName("pdp_bopus_special_item_msg")
		private String pdpBopusSpecialItemMsg;
		
		@SerializedName("pdp_in_stock_text")
		private String pdpInStockText;
		
		@SerializedName("pdpKcOnThisItem")
		private String pdpKcOnThisItem;
		
		@SerializedName("pdp_quantity")
		private String pdpQuantity;

		@SerializedName("pdp_size_chart_info_txt")
		private String pdpSizeChartInfoTxt;

		// map start
		@SerializedName("myStoreMapLoadingError")
		private String myStoreMapLoadingError;
		
		/**
		 * Matched by exact spelling. The key string must stay identical to what the server sends,
		 * even where it differs from ordinary spelling.
		 */
		@SerializedName("myStoreMapUnkonwnStoreTitle")
		private String myStoreMapUnkonwnStoreTitle;
			
		@SerializedName("myStoreMapUnkonwnStoreMessage")
		private String myStoreMapUnkonwnStoreMessage;
		// map end
		
		private String invalidOrder;
		/**
		 * The unannotated invalidOrder field above reads the key "invalidOrder". This annotation
		 * applies only to cantFindPurchaseAfterDateMsg.
		 */
		@SerializedName("cantFindPurchaseAfterDateMsg")
		private String cantFindPurchaseAfterDateMsg;

		// Payment screen : payment switch messages
		@SerializedName("paymentSwitchMessage")
		private String paymentSwitchMessage;

		/**
		 * These URL fields and the kcc messages below are unannotated, so their Java names are
		 * their JSON keys.
		 */
		private String melvivexChargeApplyNowUrlCNC;
		
		private String melvivexChargeApplyNowUrlMykohls;

		private String kccDefaultBannerMessage;
		private String kccRewardMessage;
		private String kccShippingAndRewardMessage;
		private String kccShippingMessage;
		private String kccCvvRequiredValidationMessage;

		@SerializedName("orderConfirmSavedAmtMsg")
		private String orderConfirmSavedAmtMsg;
		
		@SerializedName("orderConfirmEarnedKcMsg")
		private String orderConfirmEarnedKcMsg;
		
		@SerializedName("orderConfirmEverydayTrackedKcMsg")
		private String orderConfirmEverydayTrackedKcMsg;
		
		@SerializedName("orderConfirmEarnedKcStaticMsg")
		private String orderConfirmEarnedKcStaticMsg;
		
		
		@SerializedName("instantBuyBreakDownTotalKcDesc")
		private String instantBuyBreakDownTotalKcDesc;
		
		@SerializedName("instantBuyBreakDownTotalKcEmptyDesc")
		private String instantBuyBreakDownTotalKcEmptyDesc;
		
		@SerializedName("instantBuyBreakDownTotalNonKcDesc")
		private String instantBuyBreakDownTotalNonKcDesc;
		
		@SerializedName("instantBuyBreakDownTotalNonKcEmptyDesc")
		private String instantBuyBreakDownTotalNonKcEmptyDesc;
		
		@SerializedName("kccAlertMessageForPayMyBill")
		private String kccAlertMessageForPayMyBill;
		
		@SerializedName("kccAlertMessageForMyMelvivex")
		private String kccAlertMessageForMyMelvivex;

		@SerializedName("kccAlertMessageHeader")
		private String kccAlertMessageHeader;
		
		@SerializedName("pdpTotalKcEmptyDesc")
		private String pdpTotalKcEmptyDesc;
		
		@SerializedName("pdpTotalNonKcEmptyDesc")
		private String pdpTotalNonKcEmptyDesc;
		
		@SerializedName("pdpTotalKcDesc")
		private String pdpTotalKcDesc;
		
		@SerializedName("bralerioUpdateTitle")
		private String bralerioUpdateTitle;
      	
		@SerializedName("bralerioUpdateDescription")
		private String bralerioUpdateDescription;

		@SerializedName("orderDetailMsg")
		private String orderDetailMsg;
		
		/**
		 * Every KP field is matched by its Java name, including the capital "KP" prefix. Changing
		 * the prefix to "kp" would stop them from being read.
		 */
		private String KPFindThisTransaction;
		private String KPNumberOfOffers;
		private String KPMelvivexCharge;
		private String KPKCAmount;
		private String KPGiftCardsAmount;
		private String KPMelvivexCashEarned;
		private String KPNoWalletGiftCard;
		private String KPRefreshAndGet;
		private String KPDone;
		private String KPNoWalletMelvivexCash;
		private String KPReadyToCheckout;
		private String KPOfferSelected;
		private String KPOfferAvailable;
		private String KPSelectAll;
		private String KPNoWalletOffer;
		private String KPApply;
		private String KPLimitedOffersMsg;
		private String KPWillBeApplied;
		private String KPApplied;
		private String KPPurchaseAppliedTo;
		private String KPClearAll;
		private String KPOffersSelected;
		private String KPTodaysPurchase;
		private String KPEarnedOnThisPurchase;
		private String KPYouSaved;
		private String KPApproved;
		private String KPAvailableToUseNow;
		private String KPCardEnding;
		private String KPEarnings;
		private String KPErrorMessage;
		private String KPExpiringSoonKC;
		private String KPGCCardNumber;
		private String KPGiftCard;
		private String KPInYourWallet;
		private String KPKCCardNumber;
		private String KPLimitedGCMsg;
		private String KPLimitedKCMsg;
		private String KPOffersAvailable;
		private String KPOffersExpiringSoon;
		private String KPPaymentMethod;
		private String KPPreviousBalance;
		private String KPRewardsID;
		private String KPScanQRCodeMsg;
		private String KPSelectKCNofferToApplyStorePurchase;
		private String KPSelectedGiftCardAmount;
		private String KPTransactionHistory;
		private String KPUpdatedBalance;

		/**
		 * These use a lowercase "kp" prefix, unlike the block above. Both spellings are separate
		 * keys and must stay as written.
		 */
		private String kpCVVFlowLockedMessage;
		private String kpCVVFlowLockedTitle;
		private String kpFraudCheckHighRiskDetailDesc;
		private String kpFraudCheckHighRiskMessage;
		private String kpInvalidCVVMessage;

		@SerializedName("loginerror")
		private String loginerror;
		@SerializedName("listDiscontinueOptionMsg")
		private String listDiscontinueOptionMsg;
		@SerializedName("listDiscontinueMsg")
		private String listDiscontinueMsg;
		/**
		 * Unannotated, unlike its neighbours, so the key is "listBackgroundImage".
		 */
		private String listBackgroundImage;
		@SerializedName("ib_noneligible_message")
		private String ibNonEligibleMsg;
		@SerializedName("balance")
		private String balance;

		@SerializedName("guestUserPersonalisedSearchHint")
		private String guestUserPersonalisedSearchHint;

		@SerializedName("pdp_registry_txt")
		private String pdpAddToRegistry;

		@SerializedName("pdp_add_to_bag")
		private String pdpAddToBag;

		@SerializedName("pdp_list_txt")
		private String pdpAddToList;
		@SerializedName("pdp_share_txt")
		private String pdpShareTxt;

		@SerializedName("pdp_arrives_msg")
		private String pdpArrivesMessage;

		@SerializedName("pdp_bopus_msg")
		private String pdpBopusMessage;

		@SerializedName("pdp_boss_msg")
		private String pdpBossMessage;
      
		@SerializedName("pdp_ship_msg")
		private String pdpShipMessage;

		@SerializedName("learnMore")
		private String learnMore;

		@SerializedName("please_select_a_store")
		private String pleaseSelectAStore;
		@SerializedName("please_select_a_store_within_range")
		private String pleaseSelectAStoreWithinRange;
		@SerializedName("available_to_ship")
		private String availableToShip;
		@SerializedName("check_other_store")
		private String checkOtherStore;

		@SerializedName("not_available_at_text")
		private String notAvailableAtText;
		
		/**
		 * The key is "not_available_within_50". The field name is only a label; the key string
		 * alone decides the match.
		 */
		@SerializedName("not_available_within_50")
		private String notAvailableIn50Miles;
		@SerializedName("not_available_with_in_radius")
		private String notAvailableWithInRadius;
		@SerializedName("not_available_in_stores")
		private String notAvailableInStores;

		@SerializedName("pdp_ship_threshold")
		private String pdpShipThreshold;

		@SerializedName("pdp_ship_to_me")
		private String pdpShipToMe;

		@SerializedName("chooseStore_Show_Stores")
		private String chooseStoreShowStores;

		@SerializedName("kccmLastPaymentDetail")
		private String kccmLastPaymentDetail;
		private String kccmPaymentCompleteLegalText;
		private String kccmPaymentReviewInfoText;
		private String kccmPaymentReviewLegalText;
		private String kccmSchedulePaymentLegalText;
		private String kccmUnlinkCardAlertMessage;
		private String errorMessage;
		private String areaCodeErrorMessage;
		@SerializedName("countyRequiredErrorMessage")
		private String countyRequiredErrorMessage;
		private String didyouknow;
		@SerializedName("global_social_sharing_message")
		private String globalSocialSharingMessage;
		@SerializedName("not_available_to_ship_special_item_text")
		private String notAvailableToShipSpecialTxt;

		@SerializedName("not_available_at_store")
		private String notAvailableAt;
		@SerializedName("out_of_stock")
		private String outOfStock;
		@SerializedName("not_available_to_ship")
		private String notAvailableToShip;

		@SerializedName("available_today_at")
		private String availableAt;
		@SerializedName("out_of_stock_text")
		private String outOfStockText;
		@SerializedName("availability_in_stock")
		private String availabilityInStock;
		@SerializedName("availability_out_of_stock")
		private String availabilityOutOfStock;
		@SerializedName("pick_up_not_available_text")
		private String pickUpNotAvailable;
		@SerializedName("pick_up_in_store")
		private String pickUpInStore;

		@SerializedName("please_select_a_size_config")
		private String pleaseSelectASizeConfig;

		@SerializedName("please_select_a_different_store")
		private String pleaseSelectADifferentStore;

		@SerializedName("chooseStore_Availability")
		private String chooseStoreAvailability;

		@SerializedName("details")
		private String details;

		@SerializedName("check_other_stores_button_text")
		private String checkOtherStoreLinkText;

		@SerializedName("check_other_store_text")
		private String checkOtherStoreTxt;

		@SerializedName("online_ship_text")
		private String onlineShipTxt;

		@SerializedName("CALL_TOLL_FREE")
		private String callTollFree;

		@SerializedName("deliveryPageBannerText")
		private String deliveryPageBannerText;

		/**
		 * The key casing differs between "giftWrapDetails" and "giftwrapAmount". Each field name
		 * is its own key, so the casing must stay exactly as it is.
		 */
		private String giftWrapDetails;
		private String giftwrapAmount;
		private String giftwrapAmountCart;

        @SerializedName("limitedEditionBannerString")
        private String limitedEditioBannerString;

        @SerializedName("newBannerString")
        private String newBannerString;
        
        @SerializedName("bestSellerBannerString")
        private String bestSellerBannerString;   
        
        @SerializedName("marketPlaceBannerString")
        private String marketPlaceBannerString;

		@SerializedName("badgesInfo")
        private String badgesInfo;

		@SerializedName("pdpBreakDownNonTotalKcEmptyDesc")
		private String pdpBreakDownNonTotalKcEmptyDesc;

		@SerializedName("pdpBreakDownTotalKcEmptyDesc")
		private String pdpBreakDownTotalKcEmptyDesc;

		@SerializedName("pdpBreakDownNonTotalKcDesc")
		private String pdpBreakDownNonTotalKcDesc;

		@SerializedName("pdpBreakDownTotalKcDesc")
		private String pdpBreakDownTotalKcDesc;

		@SerializedName("pdpBreakDownEarnAmountDesc")
		private String pdpBreakDownEarnAmountDesc;

		@SerializedName("pdpBreakDownEarnTrackerThreshold")
		private String pdpBreakDownEarnTrackerThreshold;

		@SerializedName("pdpMelvivexCashBannerString")
		private String pdpMelvivexCashBannerString;

		@SerializedName("pdpMelvivexCashPilotStartString")
		private String pdpMelvivexCashPilotStartString;

		@SerializedName("pdpPickupPerkMsg")
		private String pdpPickupPerkMsg;

		@SerializedName("cartPickupPerkMsg")
		private String cartPickupPerkMsg;

        @SerializedName("earlyBirdTitle")
        private String earlyBirdTitle;
        
        /**
         * The key "earlyBirdDescription" lands in earlyBirdSubtitle. Look for the key string when
         * tracing this value.
         */
        @SerializedName("earlyBirdDescription")
        private String earlyBirdSubtitle;
        
        @SerializedName("breakdownTotalEarningsMsg")
        private String breakdownTotalEarningsMsg;
        
        @SerializedName("breakdownNoEarningNonKccMsg")
        private String breakdownNoEarningNonKccMsg;

        @SerializedName("breakdownNoEarningKccMsg")
        private String breakdownNoEarningKccMsg;

        @SerializedName("breakdownEarningNonKccMsg")
        private String breakdownEarningNonKccMsg;

        @SerializedName("breakdownEarningKccMsg")
        private String breakdownEarningKccMsg;

        @SerializedName("breakdownEarningBalMsg")
        private String breakdownEarningBalMsg;

        @SerializedName("breakdownBottomMsg")
        private String breakdownBottomMsg;

		@SerializedName("earnSummarySpecificKccMsg")
		private String earnSummarySpecificKccMsg;

		@SerializedName("earnSummarySpecificNonKccMsg")
		private String earnSummarySpecificNonKccMsg;

		@SerializedName("earnSummaryGenericKccMsg")
		private String earnSummaryGenericKccMsg;

		@SerializedName("earnSummaryGenericNonKccMsg")
		private String earnSummaryGenericNonKccMsg;

		@SerializedName("cobrandAlertMessageForMyMelvivex")
		private String cobrandAlertMessageForMyMelvivex;

		@SerializedName("cobrandAlertMessageForPayMyBill")
		private String cobrandAlertMessageForPayMyBill;

		@SerializedName("addressNotVerifiedMessageForSavedAddress")
		private String addressNotVerifiedMessageForSavedAddress;

		@SerializedName("addressNotVerifiedMessageForNewAddress")
		private String addressNotVerifiedMessageForNewAddress;

		private String achLookupErrorMsg;

        @SerializedName("everydayKcSpecificNonKccMsg")
        private String everydayKcSpecificNonKccMsg;

        @SerializedName("everydayKcSpecifickccMsg")
        private String everydayKcSpecifickccMsg;

        @SerializedName("everydayKcGenericNonKccMsg")
        private String everydayKcGenericNonKccMsg;

        @SerializedName("everydayKcGenerickccMsg")
        private String everydayKcGenerickccMsg;        

        @SerializedName("KcUpsellMessage")
        private String KcUpsellMessage;
        
        @SerializedName("eventKcGenericMsg")
        private String eventKcGenericMsg;

        @SerializedName("eventKcSpecificMsg")
        private String eventKcSpecificMsg;

		@SerializedName("dieNotAvailableToShipMsg")
		private String dieNotAvailableToShipMsg;

		/**
		 * This field and the fraudOTP fields are all unannotated. Each field name, including
		 * unusual casing such as "fraudOTPCheckLinkMEssage" and "Lable", is the exact JSON key.
		 */
		private String callCustomerServiceMessage;
		private String fraudOTPSendAnotherLinkMessage;
		private String fraudOTPPhoneNearByMessage;
		private String fraudOTPVerifyIdentityMessage;
		private String fraudOTPCustomerServiceMessage;
		private String fraudOTPMailConfirmationMessage;
		private String fraudOTPThanksYouMessage;
		private String fraudOTPTempLinkMessage;
		private String fraudOTPMobileNumberMessage;
		private String fraudOTPKeepThePageOpen;
		private String fraudOTPInvalidNumberMessage;
		private String fraudOTPLinkActiveDurationMessage;
		private String fraudOTPDisclaimerMessage;
		private String fraudOTPOrderNumberMessage;
		private String fraudOTPCheckLinkMEssage;
		private String fraudOTPActiveDurationMessage;
		private String fraudOTPCustomerServiceToResetMessage;
		private String fraudOTPCallCustomerServiceMessage;
		private String fraudOTPCanAlsoCallCustomerServiceMessage;
		private String fraudOTPCustomerServiceToPlaceOrderMessage;
		private String fraudOTPCallCustomerServiceMsg;
		private String fraudOTPValidPhoneNumberAlert;
		private String fraudOTPCancelOrderConfirmationMessage;
		private String fraudOTPConfirmCancelOrderMessage;
		private String fraudOTPOrderPlacedMessage;
		private String fraudOTPOrderNotPlacedMessage;

		private String fraudOTPSomethingWentWrong;
		private String fraudOTPMobileNumberPlaceholder;
		private String fraudOTPLinkInActiveMessage;
		private String fraudOTPLinkNoLongerActive;
		private String fraudOTPSendTempLink;
		private String fraudOTPCallCustomerServiceAt;
		private String fraudOTPLinkSent;
		private String fraudOTPEmailNotReceivedMessage;
		private String fraudOTPContinueShoppingMessage;
		private String fraudOTPAdditionalActionNeeded;
		private String fraudOTPCancelOrderLable;
		private String fraudOTPNoGoBackLable;
		private String fraudOTPCheckMobileNumber;
		private String fraudOTPCheckEmail;
		private String fraudOTPMobilePhoneNumber;
		private String fraudOTPNotRecognizedMobileNumber;
		private String fraudOTPDifferentMobileNumber;
		private String fraudOTPCallCustomerService;
        
        
        @SerializedName("cap1ConnectMessage")
        private String cap1ConnectMessage;
        
        @SerializedName("cap1ConnectURL")
        private String cap1ConnectURL;

		/**
		 * The bopus fields are unannotated. Their Java names are the JSON keys.
		 */
		private String bopusMenuShopMyStore;
		private String bopusMenuChangeMyStore;

		private String bopusHomeShopMyStoreHeader;
		private String bopusHomeShopMyStoreSubHeader;
		private String bopusHomeSetMyStoreHeader;
		private String bopusHomeSetMyStoreSubHeader;

		private String bopusPickupMessage;
		private String bopusLocationDisabledMsg;

		private String bopusReviewHeaderMessage;
		private String bopusHelpModalMessage;

		private String bopusStoreDetailsSetStoreBtnTxt;
		private String bopusStoreDetailsChangeStoreBtnTxt;

		private String bopusPMPSetMyStoreTab;
		private String bopusPMPShopMyStoreTab;
		private String bopusPMPOnlineTab;
		private String bopusPMPNoProductFoundHeader;
		private String bopusPMPNoProductFoundSubHeader;
		private String bopusContinueShoppingBtnTxt;
		
	} //End of Payload
	
	/**
	 * The literal is the two characters backslash and 'n' as they appear in escaped text, not a
	 * line-break character.
	 */
	private static final String NEW_LINE = "\\n";
	private static final int NEW_LINE_LENGTH = 3;
	private static final String STORE_STRING = "Store";


}
