package com.melvivex.mcommerce.opal.framework.vo;
import com.google.gson.annotations.SerializedName;

/**
 * The outer class has no fields of its own. Parsed values live in the nested Payload.
 */
public class ServerMessagesWCSMapper implements IValueObject {

	/**
	 * Every value is a String, and Gson fills the fields by reflection rather than through the
	 * setters below. Any key missing from the response leaves its field null, except
	 * pay_with_the_app. A JSON number or boolean under one of these keys arrives as its text, so
	 * 50 becomes "50".
	 */
	public static class Payload {


		/**
		 * Capitalised field names here are pinned by their annotations. Renaming these fields to
		 * lowerCamel form would not change the JSON keys they are read from.
		 */
		@SerializedName("MyMelvivexRewardsTitle")
		private String MyMelvivexRewardsTitle;

		@SerializedName("MyMelvivexSephoraErrorMessage")
		private String MyMelvivexSephoraErrorMessage;

		@SerializedName("MyMelvivexSephoraTitle")
		private String MyMelvivexSephoraTitle;

		/**
		 * The JSON key "homePageMyMelvivexShortcut" differs from the field name. Lookups by key must
		 * use the annotation value, while code in this class uses the field name.
		 */
		@SerializedName("homePageMyMelvivexShortcut")
		private String MyMelvivexShortCutMessage;

		@SerializedName("MyMelvivexWalletKPButtonTitle")
		private String MyMelvivexWalletKPButtonTitle;
		
		@SerializedName("MyMelvivexWalletKPMessage")
		private String MyMelvivexWalletKPMessage;
		
		@SerializedName("MyMelvivexWalletKPShoppingText")
		private String MyMelvivexWalletKPShoppingText;

		@SerializedName("PaymentCutoff")
		private String PaymentCutoff;

		@SerializedName("PriceDisclaimer")
		private String PriceDisclaimer;

		@SerializedName("myStoreMapLoadingError")
		private String myStoreMapLoadingError;

		/**
		 * The key is matched character for character against the response. This spelling must
		 * follow the server's key, and the same holds for the title key below.
		 */
		@SerializedName("myStoreMapUnkonwnStoreMessage")
		private String myStoreMapUnkonwnStoreMessage;

		@SerializedName("myStoreMapUnkonwnStoreTitle")
		private String myStoreMapUnkonwnStoreTitle;

		@SerializedName("newBannerString")
		private String newBannerString;

		@SerializedName("orderConfirmEarnedKcMsg")
		private String orderConfirmEarnedKcMsg;

		@SerializedName("orderConfirmEarnedKcStaticMsg")
		private String orderConfirmEarnedKcStaticMsg;

		@SerializedName("orderConfirmEverydayTrackedKcMsg")
		private String orderConfirmEverydayTrackedKcMsg;
		
		@SerializedName("orderConfirmSavedAmtMsg")
		private String orderConfirmSavedAmtMsg;

		@SerializedName("orderDetailMsg")
		private String orderDetailMsg;

		private String pay_with_the_app = "Pay with the App when linked to Kohl's Pay";

		@SerializedName("paymentSwitchMessage")
		private String paymentSwitchMessage;

		@SerializedName("pdpBreakDownEarnAmountDesc")
		private String pdpBreakDownEarnAmountDesc;

		/**
		 * Held as text even though the name suggests an amount. Any comparison against a spend
		 * total needs the caller to parse it first.
		 */
		@SerializedName("pdpBreakDownEarnTrackerThreshold")
		private String pdpBreakDownEarnTrackerThreshold;

		@SerializedName("pdpBreakDownNonTotalKcDesc")
		private String pdpBreakDownNonTotalKcDesc;

		@SerializedName("pdpBreakDownNonTotalKcEmptyDesc")
		private String pdpBreakDownNonTotalKcEmptyDesc;

		@SerializedName("pdpBreakDownTotalKcDesc")
		private String pdpBreakDownTotalKcDesc;

		@SerializedName("pdpBreakDownTotalKcEmptyDesc")
		private String pdpBreakDownTotalKcEmptyDesc;

		@SerializedName("pdpKcOnThisItem")
		private String pdpKcOnThisItem;
		
		@SerializedName("pdpPickupPerkMsg")
		private String  pdpPickupPerkMsg;

		@SerializedName("pdpTotalKcDesc")
		private String pdpTotalKcDesc;
		
		@SerializedName("pdpTotalKcEmptyDesc")
		private String pdpTotalKcEmptyDesc;
		
		@SerializedName("pdpTotalNonKcEmptyDesc")
		private String pdpTotalNonKcEmptyDesc;
		
		private String pilotMvcSpendAwayMessage;
		private String pilotSpendAwayMessage;

		/**
		 * The key is "PleaseReview" with a capital P, while the field and its setter use
		 * "pleaseReview". Gson matches keys case-sensitively, so only the annotation decides the
		 * key.
		 */
		@SerializedName("PleaseReview")
		private String pleaseReview;
		
		/**
		 * The response uses the snake_case key "pmp_dropdown_title", and the camelCase field name
		 * plays no part in the mapping.
		 */
		@SerializedName("pmp_dropdown_title")
		private String pmpDropdownTitle;
		
		@SerializedName("pmpPickupIncentiveMsg")
		private String pmpPickupIncentiveMsg;
		
		/**
		 * The mixed-case key "pmp_store_Filters_Change_Pickup" must match exactly. A lowercase
		 * "filters" would leave the field null.
		 */
		@SerializedName("pmp_store_Filters_Change_Pickup")
		private String pmpStoreFiltersChangePickup;
		
		/**
		 * Has no annotation, so its key is the field name "preferenceSaleAlerts". Renaming the
		 * field breaks the mapping.
		 */
		private String preferenceSaleAlerts;

		/**
		 * The key is upper case with underscores ("PRIVACY_POLICY"), so the field can be renamed
		 * freely as long as this annotation stays.
		 */
		@SerializedName("PRIVACY_POLICY")
		private String privacyPolicy;

		@SerializedName("productOriginalPriceLabel")
		private String productOriginalPriceLabel;

		@SerializedName("productRegularPriceLabel")
		private String productRegularPriceLabel;

		/**
		 * Has no annotation, so the key is "promoCodeLimit". The value is kept as text, and a
		 * caller that needs a count must parse it, e.g. "5" to 5.
		 */
		private String promoCodeLimit;

		/**
		 * Has no annotation, so the keys are these field names exactly as spelled. Changing the
		 * spelling of either field stops it from being filled.
		 */
		private String quickRetunScanSubTitle;
		private String quickRetunScanTitle;

		@SerializedName("reviewImageUploadErrorMsg")
		private String reviewImageUploadErrorMsg;
		
		@SerializedName("reviewMaxImageSizeErrorMsg")
		private String reviewMaxImageSizeErrorMsg;
			
			
		@SerializedName("reviewMaxImageUploadErrorMsg")
		private String reviewMaxImageUploadErrorMsg;
			
		@SerializedName("reviewVideoUrlErrorMsg")
		private String reviewVideoUrlErrorMsg;
		
		@SerializedName("rewardGetMelvivexCashInviteFriend")
		private String rewardGetMelvivexCashInviteFriend;

		@SerializedName("rewardInviteEachFriendReceive")
		private String rewardInviteEachFriendReceive;


		// The following three setters accept a value but do not keep it.
		public void setPdpMelvivexCashPilotStartString(
				String pdpMelvivexCashPilotStartString) {
			
		}
		public void setShopToRoundUpTrackerValue(
				String shopToRoundUpTrackerValue) {
			
		}
		public void setShopToRoundUpSpendValue(String shopToRoundUpSpendValue) {
			
		}
		
		
		
		/**
		 * The setters exist for code that builds a Payload by hand. Gson does not call them, so
		 * logic added to a setter will not run during deserialization.
		 */
		public void setMyMelvivexRewardsTitle(String myMelvivexRewardsTitle) {
			this.MyMelvivexRewardsTitle = myMelvivexRewardsTitle;
		}
		
		
		public void setMyMelvivexSephoraErrorMessage(String myMelvivexSephoraErrorMessage) {
			this.MyMelvivexSephoraErrorMessage = myMelvivexSephoraErrorMessage;
		}
		
		
		public void setMyMelvivexSephoraTitle(String myMelvivexSephoraTitle) {
			this.MyMelvivexSephoraTitle = myMelvivexSephoraTitle;
		}
			
		
		/**
		 * This setter follows the field name, not the key "homePageMyMelvivexShortcut". A value set
		 * here is what any outgoing serialization writes under that key.
		 */
		public void setMyMelvivexShortCutMessage(String myMelvivexShortCutMessage) {
			this.MyMelvivexShortCutMessage = myMelvivexShortCutMessage;
		}
		
		/**
		 * This setter writes MyMelvivexWalletKPButtonTitle. Callers must use the method name exactly
		 * as it stands here.
		 */
		public void setMyMelvivexWalletKPButtonTitlet(String myMelvivexWalletKPButtonTitle) {
			this.MyMelvivexWalletKPButtonTitle = myMelvivexWalletKPButtonTitle;
		}
		
		public void setMyMelvivexWalletKPMessage(String myMelvivexWalletKPMessage) {
			this.MyMelvivexWalletKPMessage = myMelvivexWalletKPMessage;
		}
		
		public void setMyMelvivexWalletKPShoppingText(String myMelvivexWalletKPShoppingText) {
			this.MyMelvivexWalletKPShoppingText = myMelvivexWalletKPShoppingText;
		}
		
		/**
		 * This setter writes the capitalised field PaymentCutoff, which is filled from the key
		 * "PaymentCutoff". The value stays text, so any cutoff comparison needs parsing by the
		 * caller.
		 */
		public void setPaymentCutoff(String paymentCutoff) {
			this.PaymentCutoff = paymentCutoff;
		}
		

		
		public void setPriceDisclaimer(String priceDisclaimer) {
			this.PriceDisclaimer = priceDisclaimer;
		}
		

		
		public void setMyStoreMapLoadingError(String myStoreMapLoadingError) {
			this.myStoreMapLoadingError = myStoreMapLoadingError;
		}
		
		
		/**
		 * The setter keeps the key's spelling so that the field, the setter and the JSON key line
		 * up.
		 */
		public void setMyStoreMapUnkonwnStoreMessage(String myStoreMapUnkonwnStoreMessage) {
			this.myStoreMapUnkonwnStoreMessage = myStoreMapUnkonwnStoreMessage;
		}
		
		
		/**
		 * The setter follows the key's spelling "myStoreMapUnkonwnStoreTitle".
		 */
		public void setMyStoreMapUnkonwnStoreTitle(String myStoreMapUnkonwnStoreTitle) {
			this.myStoreMapUnkonwnStoreTitle = myStoreMapUnkonwnStoreTitle;
		}
		
		
		/**
		 * Stored as given, and a null passed here clears the banner text.
		 */
		public void setNewBannerString(String newBannerString) {
			this.newBannerString = newBannerString;
		}
		
		
		
		public void setOrderConfirmEarnedKcMsg(String orderConfirmEarnedKcMsg) {
			this.orderConfirmEarnedKcMsg = orderConfirmEarnedKcMsg;
		}
		

		public void setOrderConfirmEarnedKcStaticMsg(String orderConfirmEarnedKcStaticMsg) {
			this.orderConfirmEarnedKcStaticMsg = orderConfirmEarnedKcStaticMsg;
		}
		
		
		public void setOrderConfirmEverydayTrackedKcMsg(String orderConfirmEverydayTrackedKcMsg) {
			this.orderConfirmEverydayTrackedKcMsg = orderConfirmEverydayTrackedKcMsg;
		}
		

		public void setOrderConfirmSavedAmtMsg(String orderConfirmSavedAmtMsg) {
			this.orderConfirmSavedAmtMsg = orderConfirmSavedAmtMsg;
		}
		
		public void setOrderDetailMsg(String orderDetailMsg) {
			this.orderDetailMsg = orderDetailMsg;
		}
		

		/**
		 * Setting this replaces the built-in default text, and passing null clears it.
		 */
		public void setPay_with_the_app(String pay_with_the_app) {
			this.pay_with_the_app = pay_with_the_app;
		}
		

		public void setPaymentSwitchMessage(String paymentSwitchMessage) {
			this.paymentSwitchMessage = paymentSwitchMessage;
		}
		
		public void setPdpBreakDownEarnAmountDesc(String pdpBreakDownEarnAmountDesc) {
			this.pdpBreakDownEarnAmountDesc = pdpBreakDownEarnAmountDesc;
		}
		
		
		/**
		 * The value is stored as text. A caller comparing it against a spend amount must parse it,
		 * e.g. "25" to 25.
		 */
		public void setPdpBreakDownEarnTrackerThreshold(String pdpBreakDownEarnTrackerThreshold) {
			this.pdpBreakDownEarnTrackerThreshold = pdpBreakDownEarnTrackerThreshold;
		}
		

		
		public void setPdpBreakDownNonTotalKcDesc(String pdpBreakDownNonTotalKcDesc) {
			this.pdpBreakDownNonTotalKcDesc = pdpBreakDownNonTotalKcDesc;
		}
		

		public void setPdpBreakDownNonTotalKcEmptyDesc(String pdpBreakDownNonTotalKcEmptyDesc) {
			this.pdpBreakDownNonTotalKcEmptyDesc = pdpBreakDownNonTotalKcEmptyDesc;
		}
		

		
		public void setPdpBreakDownTotalKcDesc(String pdpBreakDownTotalKcDesc) {
			this.pdpBreakDownTotalKcDesc = pdpBreakDownTotalKcDesc;
		}
		

		public void setPdpBreakDownTotalKcEmptyDesc(String pdpBreakDownTotalKcEmptyDesc) {
			this.pdpBreakDownTotalKcEmptyDesc = pdpBreakDownTotalKcEmptyDesc;
		}
		

		public void setPdpKcOnThisItem(String pdpKcOnThisItem) {
			this.pdpKcOnThisItem = pdpKcOnThisItem;
		}
		

		public void setPdpPickupPerkMsg(String pdpPickupPerkMsg) {
			this.pdpPickupPerkMsg = pdpPickupPerkMsg;
		}
		

		public void setPdpTotalKcDesc(String pdpTotalKcDesc) {
			this.pdpTotalKcDesc = pdpTotalKcDesc;
		}
		

		public void setPdpTotalKcEmptyDesc(String pdpTotalKcEmptyDesc) {
			this.pdpTotalKcEmptyDesc = pdpTotalKcEmptyDesc;
		}
		

		public void setPdpTotalNonKcEmptyDesc(String pdpTotalNonKcEmptyDesc) {
			this.pdpTotalNonKcEmptyDesc = pdpTotalNonKcEmptyDesc;
		}
		

		/**
		 * This field has no annotation, so it maps to the key "pilotMvcSpendAwayMessage". A value
		 * set here appears under that key when the Payload is serialized.
		 */
		public void setPilotMvcSpendAwayMessage(String pilotMvcSpendAwayMessage) {
			this.pilotMvcSpendAwayMessage = pilotMvcSpendAwayMessage;
		}
		

		/**
		 * This setter writes a field keyed by its own name, "pilotSpendAwayMessage".
		 */
		public void setPilotSpendAwayMessage(String pilotSpendAwayMessage) {
			this.pilotSpendAwayMessage = pilotSpendAwayMessage;
		}
		
		
		/**
		 * This setter writes the field bound to the key "PleaseReview".
		 */
		public void setPleaseReview(String pleaseReview) {
			this.pleaseReview = pleaseReview;
		}
		
		
		/**
		 * This setter writes the field bound to the key "pmp_dropdown_title".
		 */
		public void setPmpDropdownTitle(String pmpDropdownTitle) {
			this.pmpDropdownTitle = pmpDropdownTitle;
		}
		
		
		public void setPmpPickupIncentiveMsg(String pmpPickupIncentiveMsg) {
			this.pmpPickupIncentiveMsg = pmpPickupIncentiveMsg;
		}
		
		
		/**
		 * This setter writes the field bound to the key "pmp_store_Filters_Change_Pickup".
		 */
		public void setPmpStoreFiltersChangePickup(String pmpStoreFiltersChangePickup) {
			this.pmpStoreFiltersChangePickup = pmpStoreFiltersChangePickup;
		}
		

		/**
		 * This setter writes a field keyed by its own name, "preferenceSaleAlerts".
		 */
		public void setPreferenceSaleAlerts(String preferenceSaleAlerts) {
			this.preferenceSaleAlerts = preferenceSaleAlerts;
		}
		
		
		/**
		 * This setter writes the field bound to the key "PRIVACY_POLICY".
		 */
		public void setPrivacyPolicy(String privacyPolicy) {
			this.privacyPolicy = privacyPolicy;
		}
		
		
		public void setProductOriginalPriceLabel(String productOriginalPriceLabel) {
			this.productOriginalPriceLabel = productOriginalPriceLabel;
		}
		
		
		public void setProductRegularPriceLabel(String productRegularPriceLabel) {
			this.productRegularPriceLabel = productRegularPriceLabel;
		}
		
		
		/**
		 * This setter stores the text as given. No parsing or range check happens here, so an
		 * empty or non-numeric value is kept as-is.
		 */
		public void setPromoCodeLimit(String promoCodeLimit) {
			this.promoCodeLimit = promoCodeLimit;
		}
		
		
		/**
		 * This setter writes a field whose JSON key is its own name, "quickRetunScanSubTitle", so
		 * the spelling must stay as it is.
		 */
		public void setQuickRetunScanSubTitle(String quickRetunScanSubTitle) {
			this.quickRetunScanSubTitle = quickRetunScanSubTitle;
		}
				
		
		/**
		 * This setter writes a field keyed by its own name, "quickRetunScanTitle".
		 */
		public void setQuickRetunScanTitle(String quickRetunScanTitle) {
			this.quickRetunScanTitle = quickRetunScanTitle;
		}
		
		
		public void setReviewImageUploadErrorMsg(String reviewImageUploadErrorMsg) {
			this.reviewImageUploadErrorMsg = reviewImageUploadErrorMsg;
		}
		
		
		public void setReviewMaxImageSizeErrorMsg(String reviewMaxImageSizeErrorMsg) {
			this.reviewMaxImageSizeErrorMsg = reviewMaxImageSizeErrorMsg;
		}
		
		
		public void setReviewMaxImageUploadErrorMsg(String reviewMaxImageUploadErrorMsg) {
			this.reviewMaxImageUploadErrorMsg = reviewMaxImageUploadErrorMsg;
		}
		
		
		public void setReviewVideoUrlErrorMsg(String reviewVideoUrlErrorMsg) {
			this.reviewVideoUrlErrorMsg = reviewVideoUrlErrorMsg;
		}
		
		
		public void setRewardGetMelvivexCashInviteFriend(String rewardGetMelvivexCashInviteFriend) {
			this.rewardGetMelvivexCashInviteFriend = rewardGetMelvivexCashInviteFriend;
		}
		
		
		public void setRewardInviteEachFriendReceive(String rewardInviteEachFriendReceive) {
			this.rewardInviteEachFriendReceive = rewardInviteEachFriendReceive;
		}
		
		
		
		public void setRewardInviteEnterFriendsEmail(String rewardInviteEnterFriendsEmail) {
			this.rewardInviteEnterFriendsEmail = rewardInviteEnterFriendsEmail;
		}
		
		
		public void setRewardInviteErrorText(String rewardInviteErrorText) {
			this.rewardInviteErrorText = rewardInviteErrorText;
		}
		
		
		public void setRewardInviteFriendGet(String rewardInviteFriendGet) {
			this.rewardInviteFriendGet = rewardInviteFriendGet;
		}
		
		
		public void setRewardInviteFriendWhenYouInvite(String rewardInviteFriendWhenYouInvite) {
			this.rewardInviteFriendWhenYouInvite = rewardInviteFriendWhenYouInvite;
		}
		
		
		public void setRewardInviteFriendWhenYouInviteAFriend(String rewardInviteFriendWhenYouInviteAFriend) {
			this.rewardInviteFriendWhenYouInviteAFriend = rewardInviteFriendWhenYouInviteAFriend;
		}
		
		
		public void setRewardInviteGetMelvivexCash(String rewardInviteGetMelvivexCash) {
			this.rewardInviteGetMelvivexCash = rewardInviteGetMelvivexCash;
		}
		
		
		public void setRewardInviteGreatYourFriendWill(String rewardInviteGreatYourFriendWill) {
			this.rewardInviteGreatYourFriendWill = rewardInviteGreatYourFriendWill;
		}
		
		
		public void setRewardInviteMelvivexCash(String rewardInviteMelvivexCash) {
			this.rewardInviteMelvivexCash = rewardInviteMelvivexCash;
		}
		

		public void setRewardInviteMelvivexComMelvivexReward(String rewardInviteMelvivexComMelvivexReward) {
			this.rewardInviteMelvivexComMelvivexReward = rewardInviteMelvivexComMelvivexReward;
		}
		
		
		public void setRewardInviteLoveMelvivex(String rewardInviteLoveMelvivex) {
			this.rewardInviteLoveMelvivex = rewardInviteLoveMelvivex;
		}
		
		
		public void setRewardInviteYouWillGet(String rewardInviteYouWillGet) {
			this.rewardInviteYouWillGet = rewardInviteYouWillGet;
		}
		
		
		public void setRewardInviteYouWillReceiveNew(String rewardInviteYouWillReceiveNew) {
			this.rewardInviteYouWillReceiveNew = rewardInviteYouWillReceiveNew;
		}
		
		
		public void setRewardTrackerSpendKcc(String rewardTrackerSpendKcc) {
			this.rewardTrackerSpendKcc = rewardTrackerSpendKcc;
		}
				
		
		public void setRewardTrackerSpendNonKcc(String rewardTrackerSpendNonKcc) {
			this.rewardTrackerSpendNonKcc = rewardTrackerSpendNonKcc;
		}
		
		
		public void setReward_friend_join(String reward_friend_join) {
			this.reward_friend_join = reward_friend_join;
		}
		
		
		public void setRewardsBySigningUpForMelvivex(String rewardsBySigningUpForMelvivex) {
			this.rewardsBySigningUpForMelvivex = rewardsBySigningUpForMelvivex;
		}
		
		
		public void setRewardsEnrollIn(String rewardsEnrollIn) {
			this.rewardsEnrollIn = rewardsEnrollIn;
		}
		
		
		public void setRewardsYouShopLikeAChampion(String rewardsYouShopLikeAChampion) {
			this.rewardsYouShopLikeAChampion = rewardsYouShopLikeAChampion;
		}
		
		
		public void setRoundupMemberExclusiveTitle(String roundupMemberExclusiveTitle) {
			this.roundupMemberExclusiveTitle = roundupMemberExclusiveTitle;
		}
		
		
		public void setRoundupSubTitle(String roundupSubTitle) {
			this.roundupSubTitle = roundupSubTitle;
		}
		
	
		
		public void setSaleAlerts(String saleAlerts) {
			this.saleAlerts = saleAlerts;
		}
		
		
		public void setSalesAlertDetails(String salesAlertDetails) {
			this.salesAlertDetails = salesAlertDetails;
		}
		
	
		
		public void setSave_on_next_order(String save_on_next_order) {
			this.save_on_next_order = save_on_next_order;
		}
		
		
		public void setSelfCheckoutNotificationMsg(String selfCheckoutNotificationMsg) {
			this.selfCheckoutNotificationMsg = selfCheckoutNotificationMsg;
		}
		
		
		public void setSephoraExclusiveBannerString(String sephoraExclusiveBannerString) {
			this.sephoraExclusiveBannerString = sephoraExclusiveBannerString;
		}

		

		public void setShare_friend_reward(String share_friend_reward) {
			this.share_friend_reward = share_friend_reward;
		}
		
		
		public void setShare_points_per_day(String share_points_per_day) {
			this.share_points_per_day = share_points_per_day;
		}
		
		
		public void setShipOnly(String shipOnly) {
			this.shipOnly = shipOnly;
		}
		

		public void setShippingMessage(String shippingMessage) {
			this.shippingMessage = shippingMessage;
		}
		

		public void setShippingTaxDetails(String shippingTaxDetails) {
			this.shippingTaxDetails = shippingTaxDetails;
		}
		

		public void setShopNowTitle(String shopNowTitle) {
			this.shopNowTitle = shopNowTitle;
		}
		
		
		public void setSignInUserPersonalisedSearchHint(String signInUserPersonalisedSearchHint) {
			this.signInUserPersonalisedSearchHint = signInUserPersonalisedSearchHint;
		}
		
		
		public void setSignup_email_message_1(String signup_email_message_1) {
			this.signup_email_message_1 = signup_email_message_1;
		}
		
		
		public void setSignup_email_message_2(String signup_email_message_2) {
			this.signup_email_message_2 = signup_email_message_2;
		}
		
		
		public void setSpecial_offer_in_year(String special_offer_in_year) {
			this.special_offer_in_year = special_offer_in_year;
		}
		
		
		public void setSpendAwayEventMsg(String spendAwayEventMsg) {
			this.spendAwayEventMsg = spendAwayEventMsg;
		}
		
		
		public void setSpendAwayEverydayKccMsg(String spendAwayEverydayKccMsg) {
			this.spendAwayEverydayKccMsg = spendAwayEverydayKccMsg;
		}
		
		
		public void setSpendAwayEverydayNonKccMsg(String spendAwayEverydayNonKccMsg) {
			this.spendAwayEverydayNonKccMsg = spendAwayEverydayNonKccMsg;
		}
		
		
		public void setSpotlightURL(String spotlightURL) {
			this.spotlightURL = spotlightURL;
		}
		

		public void setTermsAndConditions(String termsAndConditions) {
			this.termsAndConditions = termsAndConditions;
		}
		

		public void setTextNotificationMessage(String textNotificationMessage) {
			this.textNotificationMessage = textNotificationMessage;
		}

		public void setTheknot(String theknot) {
			this.theknot = theknot;
		}
		
	
		public void setToUse(String toUse) {
			this.toUse = toUse;
		}

		
		public void setTopSellerBannerString(String topSellerBannerString) {
			this.topSellerBannerString = topSellerBannerString;
		}
		
		
		public void setWalletAddCouponMessage(String walletAddCouponMessage) {
			this.walletAddCouponMessage = walletAddCouponMessage;
		}
	
		public void setWalletAddGiftCardMessage(String walletAddGiftCardMessage) {
			this.walletAddGiftCardMessage = walletAddGiftCardMessage;
		}
	
	
		public void setWalletAddMelvivexCashMessage(String walletAddMelvivexCashMessage) {
			this.walletAddMelvivexCashMessage = walletAddMelvivexCashMessage;
		}
		
		
		public void setWalletGiftCardUseTheWallet(String walletGiftCardUseTheWallet) {
			this.walletGiftCardUseTheWallet = walletGiftCardUseTheWallet;
		}
		
		
		public void setWalletMelvivexCashUseTheWallet(String walletMelvivexCashUseTheWallet) {
			this.walletMelvivexCashUseTheWallet = walletMelvivexCashUseTheWallet;
		}
		
		

		public void setWalletNoCouponMessage(String walletNoCouponMessage) {
			this.walletNoCouponMessage = walletNoCouponMessage;
		}
	
	
		public void setWalletNoGiftCard(String walletNoGiftCard) {
			this.walletNoGiftCard = walletNoGiftCard;
		}
	
	
		public void setWalletNoGiftCardMessage(String walletNoGiftCardMessage) {
			this.walletNoGiftCardMessage = walletNoGiftCardMessage;
		}
		
	
		public void setWalletNoMelvivexCash(String walletNoMelvivexCash) {
			this.walletNoMelvivexCash = walletNoMelvivexCash;
		}
		
		
	
		public void setWalletNoMelvivexMessage(String walletNoMelvivexMessage) {
			this.walletNoMelvivexMessage = walletNoMelvivexMessage;
		}
		
		
		public void setWalletNoOffers(String walletNoOffers) {
			this.walletNoOffers = walletNoOffers;
		}
		
		
		public void setWalletOffersUseTheWallet(String walletOffersUseTheWallet) {
			this.walletOffersUseTheWallet = walletOffersUseTheWallet;
		}
		
		
		public void setWalletPleaseVisitYourShopping(String walletPleaseVisitYourShopping) {
			this.walletPleaseVisitYourShopping = walletPleaseVisitYourShopping;
		}
		
		public void setWalletViewRecentActivityProgramDetail(String walletViewRecentActivityProgramDetail) {
			this.walletViewRecentActivityProgramDetail = walletViewRecentActivityProgramDetail;
		}
		
		
		public void setYouCouldEarn(String youCouldEarn) {
			this.youCouldEarn = youCouldEarn;
		}
		
		
		public void setZeroSearchRecomTitle(String zeroSearchRecomTitle) {
			this.zeroSearchRecomTitle = zeroSearchRecomTitle;
		}
		
		
		public void setcap1ConnectMessage(String cap1ConnectMessage) {
			this.cap1ConnectMessage = cap1ConnectMessage;
		}
			
	}

}
