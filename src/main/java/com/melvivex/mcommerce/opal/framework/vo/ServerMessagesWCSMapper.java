/*
 * Holds the text messages that a server messages response delivers, and hands them to screens with
 * local defaults. Gson fills rawJsonObject from the "payload" key, and fills Payload's String
 * fields from their annotated keys, or from the field name itself where there is no annotation.
 * Many Payload getters return the server string when it is non-empty and otherwise a bundled
 * Android string resource, a fixed literal or an empty string. Some getters also rewrite the
 * stored value: they swap %@ for %s, turn literal backslash-n markers into line breaks or HTML, or
 * cache a fallback into the field. The badge icon map is static, so getBadgeURL parses badgesInfo
 * into it once, every instance shares it, and setBadgeURLMapNull clears it so the next read parses
 * again. Fallbacks are read through the application class's static instance or context, so those
 * getters need the application running; getters that take a Context use the caller's instead.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.instantbuy.model.UserExclude;

import java.util.HashMap;
import android.content.Context;
import android.text.TextUtils;
import androidx.annotation.NonNull;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import java.util.List;
import app.typeface.FeatureFlags;

/**
 * VO class to parse the WCS Server Messages API response.
 * 
 *
 */

public class ServerMessagesWCSMapper implements IValueObject {

        /**
         * Package-private static accessor for the badge map, which every instance in the process
         * shares. It is null until getBadgeURL has parsed a non-empty badgesInfo, and null again
         * after setBadgeURLMapNull. The raw HashMap return type carries no key or value types, so
         * callers outside Payload get plain Object keys and values unless they cast.
         */
        static HashMap getValueAddedIconsMap() {
        return valueAddedIconsMap;
    }

    /**
     * Replaces the shared map for every Payload instance at once, not only the caller's. Passing
     * null is how a reset works: the next getBadgeURL call that sees a non-empty badgesInfo parses
     * it again and stores the new result here.
     */
    static void setValueAddedIconsMap(HashMap valueAddedIconsMap) {
        ServerMessagesWCSMapper.valueAddedIconsMap = valueAddedIconsMap;
    }

		
	/**
	 * Gson fills this from the response's "payload" key as an untyped JSON tree, so callers can
	 * read keys that Payload declares no field for. Nothing in this class builds mPayload from
	 * this tree or the reverse; each is set on its own.
	 */
	@SerializedName("payload")
	private JsonObject rawJsonObject; // Get Json object of server  

	/**
	 * Because the field is static, Gson skips it by default and it outlives any single response.
	 * Its content comes only from getBadgeURL or setValueAddedIconsMap. getBadgeURL returns it
	 * with the typed declaration here, while the two outer accessors above expose it raw.
	 */
	@UserExclude 
	private static HashMap<String, ValueAddedIconsVO> valueAddedIconsMap; // Holds Key and value of value added icon.

	private Payload mPayload; // PojoObject
  
	/**
	 * 
	 * @return Payload
	 */
	public Payload getPayload() {
		return mPayload;
	}
	
	/**
	 * To get JsonObject before converting it to pojo class.
	 * @return rawJsonObject
	 */
	public JsonObject getRawJsonObject() {
        // Returns the stored tree itself, not a copy. JsonObject is mutable, so a caller that adds
        // or removes members changes what every later caller of this getter sees.
        return rawJsonObject;
    }
	/**
	 * for setting payload
	 * @param payload
	 */
	public void setPayload(Payload payload) {
		// Keeps the caller's reference. Several Payload getters rewrite fields while reading, such
		// as placeholder swaps and cached fallbacks, so every holder of the same Payload object
		// sees those changes.
		this.mPayload = payload;
	}
	
    /**
     * set the raw json object
     * 
     * @param rawJsonObject
     */
    public void setRawJsonObject(JsonObject rawJsonObject) {
        // Replaces only the tree; the typed payload set through setPayload stays as it was, and
        // neither setter refreshes the other.
        this.rawJsonObject = rawJsonObject;
    }

	public static class Payload {

		/**
		 * getAndroidInstantKcMsg returns this when it is non-empty and otherwise the
		 * pdp_instant_kc_msg resource. It does not store that fallback here, so each empty read
		 * looks the resource up again.
		 */
		@SerializedName("androidInstantKcMsg")
		private String androidInstantKcMsg;


		/**
		 * No annotation, so Gson looks for a key spelled exactly like the field. Its getter
		 * returns the value unchanged, which is null when the key is absent, so callers must
		 * handle null.
		 */
		private String pdpShippingAndReturnPolicyTxt;

		/**
		 * When this is null or empty, getKCCMError returns a fixed English sentence written in the
		 * getter rather than a localized resource, so that fallback does not follow the device
		 * language.
		 */
		@SerializedName("KCCMError")
		private String kccmError;
	
		/**
		 * getAddToCartButtonText writes its resource fallback into this field. After the first
		 * empty read the field holds that text, and the resource is not read again for this
		 * instance even when a different Context is passed.
		 */
		@SerializedName("add_to_cart_button_text")
		private String mAddToCartButtonText;


		/**
		 * Gson compares keys case-sensitively, so the capitalized key here must match the JSON
		 * exactly. getMarketplaceDisclaimer falls back to bottom_sheet_marketplace_disclaimer,
		 * read through the application context on each empty read.
		 */
		@SerializedName("MarketPlaceDisclaimer")
		private String marketplaceDisclaimer;

		// get the menu Name for label & url
		@SerializedName("melvivex_rewards_menu_name")
		private String melvivexRewardsMenuName;

		/**
		 * The field name and the key differ, and Gson matches only the key string in the
		 * annotation. The getter that reads this field has no fallback and returns null when the
		 * key is missing.
		 */
		@SerializedName("yes2you_rewards")
		private String kohlsyes2youRewardsMenuName;
		
		//for messages shown in melvivex cash balance carousal
		
		@SerializedName("MyMelvivexKCIssuedValid")
		private String MyMelvivexKCIssuedValid;
		
		/**
		 * The carousel fields in this group keep the upper-case first letter of their keys. Each
		 * has a getter that substitutes a bundled resource when the value is null or empty, and
		 * none of those getters stores the fallback.
		 */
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

		/**
		 * The rewards-issued text is the only field in this carousel group whose getter rewrites
		 * it in place: it swaps %@ for %s and keeps the result, so the raw server form is gone
		 * after the first read.
		 */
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
		
		/**
		 * No fallback: getAddToCartFreeShippingMessage returns null when the key is absent, so
		 * callers must check before display.
		 */
		@SerializedName("addToCartFreeShippingMessage")
		private String addToCartFreeShippingMessage;

		/**
		 * The four holiday-closure getters return an empty string rather than null when their
		 * field is null or empty. Callers can test isEmpty on the result without a null check.
		 */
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
		
		/**
		 * Upper-case field name matching its key. getPaymentCutoff falls back to the
		 * payment_cutoff_time resource and does not cache it.
		 */
		@SerializedName("PaymentCutoff")
		private String PaymentCutoff;  
		
		/**
		 * Lower-case field under a mixed-case key; Gson goes by the key, so the field can be
		 * renamed without changing parsing. getIAuthorizePayment substitutes the
		 * i_authorize_payment resource when this is empty.
		 */
		@SerializedName("IAuthorizePayment")
		private String iauthorizepayment;
		
		@SerializedName("LegalConsentPayment")
		private String legalconsentpayment;

		@SerializedName("PleaseReview")
		private String pleaseReview;

		/**
		 * Of the elite texts, only the spend-away and get-free-shipping messages are rewritten by
		 * their getters. The rest are returned as stored, or replaced by a resource when empty.
		 */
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

		/**
		 * getEliteSpendAwayMessage swaps %@ for %s and stores the result here. After the first
		 * read the field no longer holds the server's placeholder form, and a setter call is the
		 * only way to bring that form back.
		 */
		@SerializedName("eliteSpendAwayMessage")
		private String eliteSpendAwayMessage;

		@SerializedName("eliteKccBannerDontMissOut")
		private String eliteKccBannerDontMissOut;

		/**
		 * These two have no annotation, so their keys are the field names. Their getters convert
		 * %@ to %s on every call and return a new string, leaving the field exactly as received.
		 */
		private String pilotSpendAwayMessage;
		private String pilotMvcSpendAwayMessage;

		/**
		 * getPriceDisclaimer returns the price_disclaimer resource when this is null or empty; the
		 * upper-case field name matches its key.
		 */
		@SerializedName("PriceDisclaimer")
		private String PriceDisclaimer;

		/**
		 * The m prefix is not part of the JSON key: Gson reads "ErrorhandlingMessage". Both
		 * error-handling getters fall back to error_handling_message resources and never cache
		 * them.
		 */
		@SerializedName("ErrorhandlingMessage")
		private String mErrorhandlingMessage;

		@SerializedName("ErrorhandlingSuggestionMessage")
		private String mErrorhandlingSuggestionMessage;

		/**
		 * getPdpCheckNearbyStore falls back through getText(...).toString(), which gives plain
		 * text. pdpFindInStore, below it, has no fallback and can be null.
		 */
		@SerializedName("pdp_check_nearby_store")
		private String pdpCheckNearbyStore;

		@SerializedName("pdp_find_in_store")
		private String pdpFindInStore;
		
		/**
		 * The special-item and in-stock texts are cached into their fields by getters that take a
		 * Context, so the first empty read decides the text for the rest of this instance's life.
		 */
		@SerializedName("pdp_bopus_special_item_msg")
		private String pdpBopusSpecialItemMsg;
		
		@SerializedName("pdp_in_stock_text")
		private String pdpInStockText;
		
		@SerializedName("pdpKcOnThisItem")
		private String pdpKcOnThisItem;
		
		/**
		 * Returned as received by getPdpQuantity, so it is null when the key is absent.
		 */
		@SerializedName("pdp_quantity")
		private String pdpQuantity;

		@SerializedName("pdp_size_chart_info_txt")
		private String pdpSizeChartInfoTxt;

		// map start
		@SerializedName("myStoreMapLoadingError")
		private String myStoreMapLoadingError;
		
		/**
		 * The key text, field, accessors and resource name share this exact spelling. Gson matches
		 * the key literally, so edit them together or parsing and fallbacks drift apart.
		 */
		@SerializedName("myStoreMapUnkonwnStoreTitle")
		private String myStoreMapUnkonwnStoreTitle;
			
		@SerializedName("myStoreMapUnkonwnStoreMessage")
		private String myStoreMapUnkonwnStoreMessage;
		// map end
		
		private String invalidOrder;
		/**
		 * getCantFindPurchaseAfterDateMsg substitutes a resource when this is empty;
		 * setCantFindPurchaseAfterDateMsg can also supply the value directly.
		 */
		@SerializedName("cantFindPurchaseAfterDateMsg")
		private String cantFindPurchaseAfterDateMsg;

		// Payment screen : payment switch messages
		@SerializedName("paymentSwitchMessage")
		private String paymentSwitchMessage;

		private String melvivexChargeApplyNowUrlCNC;
		
		private String melvivexChargeApplyNowUrlMykohls;

		/**
		 * Banner texts: the reward and shipping-and-reward messages are converted from %@ to %s on
		 * each read without being stored, while the default and shipping messages are returned as
		 * stored. All four fall back to kcc_banner_msg resources when empty.
		 */
		private String kccDefaultBannerMessage;
		private String kccRewardMessage;
		private String kccShippingAndRewardMessage;
		private String kccShippingMessage;
		/**
		 * Returned as received, with no resource fallback, so callers must handle null.
		 */
		private String kccCvvRequiredValidationMessage;

		/**
		 * Order-confirmation texts have no fallback. Each getter returns its field as received,
		 * null when the key is absent, and setters exist for all four.
		 */
		@SerializedName("orderConfirmSavedAmtMsg")
		private String orderConfirmSavedAmtMsg;
		
		@SerializedName("orderConfirmEarnedKcMsg")
		private String orderConfirmEarnedKcMsg;
		
		@SerializedName("orderConfirmEverydayTrackedKcMsg")
		private String orderConfirmEverydayTrackedKcMsg;
		
		@SerializedName("orderConfirmEarnedKcStaticMsg")
		private String orderConfirmEarnedKcStaticMsg;
		
		
		/**
		 * The two Empty descriptions are converted from %@ to %s and written back by their
		 * getters; the other two are returned unchanged. Each of the four has its own instant_buy
		 * resource fallback.
		 */
		@SerializedName("instantBuyBreakDownTotalKcDesc")
		private String instantBuyBreakDownTotalKcDesc;
		
		@SerializedName("instantBuyBreakDownTotalKcEmptyDesc")
		private String instantBuyBreakDownTotalKcEmptyDesc;
		
		@SerializedName("instantBuyBreakDownTotalNonKcDesc")
		private String instantBuyBreakDownTotalNonKcDesc;
		
		@SerializedName("instantBuyBreakDownTotalNonKcEmptyDesc")
		private String instantBuyBreakDownTotalNonKcEmptyDesc;
		
		/**
		 * These three alert texts have no resource fallback; their getters return the field as
		 * received even though they take a Context.
		 */
		@SerializedName("kccAlertMessageForPayMyBill")
		private String kccAlertMessageForPayMyBill;
		
		@SerializedName("kccAlertMessageForMyMelvivex")
		private String kccAlertMessageForMyMelvivex;

		@SerializedName("kccAlertMessageHeader")
		private String kccAlertMessageHeader;
		
		/**
		 * Fallbacks: this field uses kcc_expiry_date_case_1, pdpTotalNonKcEmptyDesc uses case_3,
		 * pdpTotalKcDesc uses case_2, and toUse uses case_4. Only pdpTotalKcDesc and toUse are
		 * rewritten from %@ to %s, and both keep the rewritten text.
		 */
		@SerializedName("pdpTotalKcEmptyDesc")
		private String pdpTotalKcEmptyDesc;
		
		@SerializedName("pdpTotalNonKcEmptyDesc")
		private String pdpTotalNonKcEmptyDesc;
		
		@SerializedName("pdpTotalKcDesc")
		private String pdpTotalKcDesc;
		
		/**
		 * Both getters for this pair fall back through the application context's getString rather
		 * than getInstance().getResources(), and neither caches the result.
		 */
		@SerializedName("bralerioUpdateTitle")
		private String bralerioUpdateTitle;
      	
		@SerializedName("bralerioUpdateDescription")
		private String bralerioUpdateDescription;

		@SerializedName("orderDetailMsg")
		private String orderDetailMsg;
		
		/**
		 * The KP fields have no annotation, so each JSON key is the field name with its upper-case
		 * KP prefix. Many getters below substitute a resource when a field is empty. The two
		 * card-number getters instead choose their fallback by a wallet feature flag.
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
		 * Lower-case kp prefix here against the upper-case KP above. Gson keys are case-sensitive,
		 * so these fields match different JSON keys than the block before would.
		 */
		private String kpCVVFlowLockedMessage;
		private String kpCVVFlowLockedTitle;
		private String kpFraudCheckHighRiskDetailDesc;
		private String kpFraudCheckHighRiskMessage;
		private String kpInvalidCVVMessage;

		/**
		 * getLoginError caches its Context-based fallback into this field. Calling setLoginError
		 * with null or an empty string lets the next read load the resource again, for example
		 * after a language change.
		 */
		@SerializedName("loginerror")
		private String loginerror;
		@SerializedName("listDiscontinueOptionMsg")
		private String listDiscontinueOptionMsg;
		@SerializedName("listDiscontinueMsg")
		private String listDiscontinueMsg;
		/**
		 * No annotation. getListBackgroundImage returns this when non-empty and otherwise a fixed
		 * image address written in the getter, not a resource.
		 */
		private String listBackgroundImage;
		/**
		 * getIbNonEligibleMsg rewrites the last literal backslash-n marker pair into two real line
		 * breaks on each read and does not store the result, so the field keeps its marker form.
		 */
		@SerializedName("ib_noneligible_message")
		private String ibNonEligibleMsg;
		/**
		 * Read by getBalanceText, which falls back to the balance resource when this is empty; the
		 * getter's name differs from the field name.
		 */
		@SerializedName("balance")
		private String balance;

		/**
		 * The guest and signed-in search hints use separate keys and separate resource fallbacks,
		 * so a missing key for one does not affect the other.
		 */
		@SerializedName("guestUserPersonalisedSearchHint")
		private String guestUserPersonalisedSearchHint;

		/**
		 * The registry, bag, list and share texts have no fallback; their getters return null when
		 * the keys are absent.
		 */
		@SerializedName("pdp_registry_txt")
		private String pdpAddToRegistry;

		@SerializedName("pdp_add_to_bag")
		private String pdpAddToBag;

		@SerializedName("pdp_list_txt")
		private String pdpAddToList;
		@SerializedName("pdp_share_txt")
		private String pdpShareTxt;

		/**
		 * The arrives, bopus, boss and ship messages are cached into their fields by getters that
		 * take the caller's Context. The Context is used only while the field is empty.
		 */
		@SerializedName("pdp_arrives_msg")
		private String pdpArrivesMessage;

		@SerializedName("pdp_bopus_msg")
		private String pdpBopusMessage;

		@SerializedName("pdp_boss_msg")
		private String pdpBossMessage;
      
		@SerializedName("pdp_ship_msg")
		private String pdpShipMessage;

		/**
		 * getLearnMore falls back to the learn_more resource when this is empty, without caching
		 * it.
		 */
		@SerializedName("learnMore")
		private String learnMore;

		/**
		 * Only pleaseSelectAStore has a fallback among these store-selection texts; the
		 * within-range, available-to-ship and check-other-store values are returned as received.
		 */
		@SerializedName("please_select_a_store")
		private String pleaseSelectAStore;
		@SerializedName("please_select_a_store_within_range")
		private String pleaseSelectAStoreWithinRange;
		@SerializedName("available_to_ship")
		private String availableToShip;
		@SerializedName("check_other_store")
		private String checkOtherStore;

		/**
		 * getNotAvailableAtText caches its Context-based fallback here. notAvailableAt, further
		 * down, works differently: its getter reads the application context on each empty call and
		 * stores nothing.
		 */
		@SerializedName("not_available_at_text")
		private String notAvailableAtText;
		
		@SerializedName("not_available_within_50")
		private String notAvailableIn50Miles;
		@SerializedName("not_available_with_in_radius")
		private String notAvailableWithInRadius;
		@SerializedName("not_available_in_stores")
		private String notAvailableInStores;

		/**
		 * getPdpShipThresholdText returns this, or the pdp_ship_threshold resource when empty. The
		 * text is returned as is, with no placeholder handling.
		 */
		@SerializedName("pdp_ship_threshold")
		private String pdpShipThreshold;

		@SerializedName("pdp_ship_to_me")
		private String pdpShipToMe;

		/**
		 * getChooseStoreShowStores falls back through the application context when this is empty,
		 * looking the resource up each time.
		 */
		@SerializedName("chooseStore_Show_Stores")
		private String chooseStoreShowStores;

		/**
		 * Only kccmLastPaymentDetail has a resource fallback. The other kccm texts below are
		 * returned as received and are null when absent.
		 */
		@SerializedName("kccmLastPaymentDetail")
		private String kccmLastPaymentDetail;
		private String kccmPaymentCompleteLegalText;
		private String kccmPaymentReviewInfoText;
		private String kccmPaymentReviewLegalText;
		private String kccmSchedulePaymentLegalText;
		private String kccmUnlinkCardAlertMessage;
		/**
		 * errorMessage and areaCodeErrorMessage have no annotation and no fallback. Their getters
		 * return null until the key or a setter supplies text.
		 */
		private String errorMessage;
		private String areaCodeErrorMessage;
		@SerializedName("countyRequiredErrorMessage")
		private String countyRequiredErrorMessage;
		/**
		 * Kept as one raw string. getDidYouKnow parses it into a list on every call and keeps no
		 * result, so repeated calls redo the parsing.
		 */
		private String didyouknow;
		@SerializedName("global_social_sharing_message")
		private String globalSocialSharingMessage;
		@SerializedName("not_available_to_ship_special_item_text")
		private String notAvailableToShipSpecialTxt;

		/**
		 * getNotAvailableAt reads the not_available_at resource on each empty read. outOfStock and
		 * notAvailableToShip behave differently: the first has no fallback, and the second caches
		 * one.
		 */
		@SerializedName("not_available_at_store")
		private String notAvailableAt;
		@SerializedName("out_of_stock")
		private String outOfStock;
		@SerializedName("not_available_to_ship")
		private String notAvailableToShip;

		@SerializedName("available_today_at")
		private String availableAt;
		/**
		 * getOutOfStockText caches the out_of_stock_radio resource here when empty; that is a
		 * different resource from the availability getter's out_of_stock.
		 */
		@SerializedName("out_of_stock_text")
		private String outOfStockText;
		/**
		 * The in-stock and out-of-stock availability getters cache their fallbacks into these
		 * fields. They use the application context, not a passed Context.
		 */
		@SerializedName("availability_in_stock")
		private String availabilityInStock;
		@SerializedName("availability_out_of_stock")
		private String availabilityOutOfStock;
		/**
		 * getPickUpNotAvailable caches its fallback into this field; pickUpInStore has no fallback
		 * and can be null.
		 */
		@SerializedName("pick_up_not_available_text")
		private String pickUpNotAvailable;
		@SerializedName("pick_up_in_store")
		private String pickUpInStore;

		/**
		 * Returned as received by getPleaseSelectASizeConfig; no fallback exists.
		 */
		@SerializedName("please_select_a_size_config")
		private String pleaseSelectASizeConfig;

		/**
		 * Distinct from pleaseSelectDifferentStore, declared later: the keys differ by the letter
		 * a, and neither getter supplies a fallback, so check which one a screen needs.
		 */
		@SerializedName("please_select_a_different_store")
		private String pleaseSelectADifferentStore;

		/**
		 * getChooseStoreAvailability substitutes chooseStore_Availability through the application
		 * context when this is empty.
		 */
		@SerializedName("chooseStore_Availability")
		private String chooseStoreAvailability;

		/**
		 * getDetails falls back to the details_lowercase resource when this is null or empty.
		 */
		@SerializedName("details")
		private String details;

		/**
		 * Both check-other-store getters use getText(...).toString() for their fallbacks, which
		 * yields plain text without styling spans.
		 */
		@SerializedName("check_other_stores_button_text")
		private String checkOtherStoreLinkText;

		@SerializedName("check_other_store_text")
		private String checkOtherStoreTxt;

		/**
		 * Read by getonlineShipTxt, whose name has a lower-case letter after get; callers must use
		 * that exact spelling.
		 */
		@SerializedName("online_ship_text")
		private String onlineShipTxt;

		/**
		 * Returned as received by getCallTollFree; there is no fallback.
		 */
		@SerializedName("CALL_TOLL_FREE")
		private String callTollFree;

		/**
		 * getDeliveryPageBannerText returns an empty string instead of null when this is empty.
		 */
		@SerializedName("deliveryPageBannerText")
		private String deliveryPageBannerText;

		/**
		 * The three gift-wrap fields have no annotation and no fallback; their keys are the field
		 * names, and their getters return null when absent.
		 */
		private String giftWrapDetails;
		private String giftwrapAmount;
		private String giftwrapAmountCart;

        /**
         * Gson matches the full key in the annotation, so the field's shorter spelling does not
         * change which JSON key fills it. getLimitedEditioBannerString falls back to
         * limited_edition_badge_title.
         */
        @SerializedName("limitedEditionBannerString")
        private String limitedEditioBannerString;

        /**
         * Badge titles: the new, best-seller and marketplace texts each substitute their own badge
         * resource when empty, and none caches it.
         */
        @SerializedName("newBannerString")
        private String newBannerString;
        
        @SerializedName("bestSellerBannerString")
        private String bestSellerBannerString;   
        
        @SerializedName("marketPlaceBannerString")
        private String marketPlaceBannerString;

		/**
		 * Raw badge data that getBadgeURL parses into the shared static map. Replacing it through
		 * setBadgeURL alone does not reparse while a map is cached; setBadgeURLMapNull must also
		 * be called.
		 */
		@SerializedName("badgesInfo")
        private String badgesInfo;

		/**
		 * Of the six breakdown fields, TotalKcEmptyDesc, NonTotalKcDesc and EarnTrackerThreshold
		 * are converted from %@ to %s and stored by their getters. NonTotalKcEmptyDesc,
		 * TotalKcDesc and EarnAmountDesc are returned unchanged. All six have resource fallbacks.
		 */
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

		/**
		 * Read by the personalised-banner getter, whose name differs from this field. That getter
		 * converts %@ to %s and keeps the result here.
		 */
		@SerializedName("pdpMelvivexCashBannerString")
		private String pdpMelvivexCashBannerString;

		/**
		 * Its getter converts and stores on read. The matching setter keeps nothing, so only Gson
		 * can fill this field.
		 */
		@SerializedName("pdpMelvivexCashPilotStartString")
		private String pdpMelvivexCashPilotStartString;

		/**
		 * pdpPickupPerkMsg has no fallback, while cartPickupPerkMsg falls back to
		 * cart_pickup_perk_msg.
		 */
		@SerializedName("pdpPickupPerkMsg")
		private String pdpPickupPerkMsg;

		@SerializedName("cartPickupPerkMsg")
		private String cartPickupPerkMsg;

        /**
         * The subtitle field below is filled from the key "earlyBirdDescription", not from a
         * subtitle key. Both early-bird getters fall back to early_banner resources.
         */
        @SerializedName("earlyBirdTitle")
        private String earlyBirdTitle;
        
        @SerializedName("earlyBirdDescription")
        private String earlyBirdSubtitle;
        
        /**
         * The breakdown and earn-summary texts have no fallback. Their getters return null when
         * keys are absent, and each has a setter that stores any value as given.
         */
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

		/**
		 * Returned as received by getters that take a Context; there is no resource fallback.
		 */
		@SerializedName("cobrandAlertMessageForMyMelvivex")
		private String cobrandAlertMessageForMyMelvivex;

		@SerializedName("cobrandAlertMessageForPayMyBill")
		private String cobrandAlertMessageForPayMyBill;

		/**
		 * Both address-not-verified getters test for non-empty first and otherwise return their
		 * own resource, looked up on each call.
		 */
		@SerializedName("addressNotVerifiedMessageForSavedAddress")
		private String addressNotVerifiedMessageForSavedAddress;

		@SerializedName("addressNotVerifiedMessageForNewAddress")
		private String addressNotVerifiedMessageForNewAddress;

		/**
		 * No annotation, so the key is the field name. getAchLookupErrorMsg returns it as
		 * received.
		 */
		private String achLookupErrorMsg;

        /**
         * The getters for this group keep the field's case, for example
         * getEverydayKcSpecifickccMsg. None has a fallback.
         */
        @SerializedName("everydayKcSpecificNonKccMsg")
        private String everydayKcSpecificNonKccMsg;

        @SerializedName("everydayKcSpecifickccMsg")
        private String everydayKcSpecifickccMsg;

        @SerializedName("everydayKcGenericNonKccMsg")
        private String everydayKcGenericNonKccMsg;

        @SerializedName("everydayKcGenerickccMsg")
        private String everydayKcGenerickccMsg;        

        /**
         * Upper-case field, returned as received by getKcUpsellMessage; no fallback.
         */
        @SerializedName("KcUpsellMessage")
        private String KcUpsellMessage;
        
        /**
         * The event getters return an empty string instead of null when their field is null or
         * empty.
         */
        @SerializedName("eventKcGenericMsg")
        private String eventKcGenericMsg;

        @SerializedName("eventKcSpecificMsg")
        private String eventKcSpecificMsg;

		/**
		 * Returned as received; no fallback.
		 */
		@SerializedName("dieNotAvailableToShipMsg")
		private String dieNotAvailableToShipMsg;

		/**
		 * The fraud OTP fields have no annotation, so each key is the field name. Some getters
		 * below substitute a resource when empty; others, such as the thanks, order-placed and
		 * order-number texts, return null when absent.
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
        
        
        /**
         * getCap1ConnectMessage falls back to a resource. Its setter is spelled
         * setcap1ConnectMessage, with a lower-case c.
         */
        @SerializedName("cap1ConnectMessage")
        private String cap1ConnectMessage;
        
        @SerializedName("cap1ConnectURL")
        private String cap1ConnectURL;

		/**
		 * The bopus fields have no annotation. All their getters except the help-modal,
		 * review-header and pickup messages substitute a resource when the field is empty.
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

		/* Store pick-up only  */
		@SerializedName("store_pick_up_only")
		private String  storePickUpOnly;


		/**
		 * Initialized in place. Gson runs Payload's no-arg constructor, which runs these
		 * initializers, so this text stays when the key is missing and is replaced when the key is
		 * present.
		 */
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
		 * Contains a %s slot for a caller to format in; the dollar sign before it is plain text.
		 * The getter returns it unchanged.
		 */
		private String reward_friend_join = "You could get a $%s reward for every friend who joins!";

		/**
		 * The doubled backslash in the Java literal leaves a literal backslash-n in the text, not
		 * a line break.
		 */
		private String theknot = "What is TheKnot.com? \\nIf you choose, your friends and family will be able to locate your Northwind registry on TheKnot.com and partner sites. TheKnot is the leading online wedding registry resource, featuring free wedding planning tools and content for engaged couples. If you have questions please contact our Customer Service Dept at 1-800-555-0100.";

		
		/**
		 * getTodayText caches its Context-based fallback into this field.
		 */
		@SerializedName("today")
		private String todayText;

		
		@NonNull
		public String getAvailableAt() {
			if(TextUtils.isEmpty(availableAt)){
				return MelvivexPhoneApplication.getContext().getText(R.string.available_today_at).toString();
			}
			return availableAt;
		}


		/**
		 * No fallback, so this is null when the key is absent.
		 */
		public String getAvailableToShip() {
			return availableToShip;
		}


		/**
		 * Uses the caller's Context, not the application's, and stores the fallback in the field.
		 * The text chosen on the first empty read stays for the life of this Payload.
		 */
		public String getAddToCartButtonText(final Context pContext) {
			if(TextUtils.isEmpty(mAddToCartButtonText)){	 
				mAddToCartButtonText = pContext.getString(R.string.add_to_cart);		    		 
			}
		  return mAddToCartButtonText;
		}


		/**
		 * shipOnly has no annotation, while ship is keyed "ship". Both getters return the raw
		 * value.
		 */
		private String shipOnly;

		@SerializedName("ship")
		private String ship;

		
		/**
		 * The Java field spelling differs from the key; Gson goes by the annotation. Both
		 * suppressed-price getters return their values as received.
		 */
		@SerializedName("SupressedPriceInstoreMessage")
		private String supressedPriceIntoreMessage;

		@SerializedName("SupressedPriceOnlineMessage")
		private String supressedPriceOnlineMessage;

		
		/**
		 * Caches the out_of_stock resource into the field through the application context, so
		 * later calls return that text without a lookup.
		 */
		public String getAvailabilityOutOfStock() {
			
			if(TextUtils.isEmpty(availabilityOutOfStock)){
			   	availabilityOutOfStock = MelvivexPhoneApplication.getContext().getString(R.string.out_of_stock);
			}
			return availabilityOutOfStock;
		}

		
		/**
		 * Mirrors the out-of-stock getter with the in_stock resource; the field keeps the cached
		 * text afterwards.
		 */
		public String getAvailabilityInStock() {
			
			if(TextUtils.isEmpty(availabilityInStock)){
			   	availabilityInStock = MelvivexPhoneApplication.getContext().getString(R.string.in_stock);
			}
			return availabilityInStock;
		}


		/**
		 * Checks for a non-empty server value first. The result matches the empty-first getters,
		 * and the resource fallback is not stored.
		 */
		public String getAddressNotVerifiedMessageForNewAddress() {
			if(!TextUtils.isEmpty(addressNotVerifiedMessageForNewAddress)){
			   	return addressNotVerifiedMessageForNewAddress;
			}
			return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.address_NotVerifiedMessage_ForNewAddress);
		}

		
		/**
		 * Same shape as the new-address getter, with its own saved-address resource.
		 */
		public String getAddressNotVerifiedMessageForSavedAddress() {
			if(!TextUtils.isEmpty(addressNotVerifiedMessageForSavedAddress)){
			   	return addressNotVerifiedMessageForSavedAddress;
			}
			return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.address_NotVerifiedMessage_ForSavedAddress);
		}

						
		/**
		 * No fallback; null until the key or setAchLookupErrorMsg supplies text.
		 */
		public String getAchLookupErrorMsg() {
			return achLookupErrorMsg;
		}

	    /*Zero Search recommended title*/
		@SerializedName("zero_search_recommendation_title")
		private String zeroSearchRecomTitle;

		
		/**
		 * getSignInUserPersonalisedSearchHint falls back to home_searchbar_hint_sign_user when
		 * this is empty.
		 */
		@SerializedName("signInUserPersonalisedSearchHint")
		private String signInUserPersonalisedSearchHint;

		/**
		 * Returned as received by getPleaseSelectDifferentStore; compare
		 * pleaseSelectADifferentStore, declared earlier.
		 */
		@SerializedName("please_select_different_store")
		private String pleaseSelectDifferentStore;

		@SerializedName("select_a_store")
		private String selectAStore;

		
		/**
		 * getToUse converts %@ to %s and saves the result here. When this is empty it returns
		 * kcc_expiry_date_case_4 instead.
		 */
		@SerializedName("toUse")
		private String toUse;

		
		/**
		 * Upper-case JSON key; getSalesAlertDetails returns the value as received.
		 */
		@SerializedName("SALES_ALERT_DETAILS")
		private String salesAlertDetails;

		
		/**
		 * saleAlerts, preferenceSaleAlerts and shippingMessage have no annotation and no fallback.
		 */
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

		
		/**
		 * The two scan-title getters cache their application-context fallbacks here. The setters
		 * can clear them to force a new lookup.
		 */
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

		
		/**
		 * getWcsUrlPromotip and getWcsUrlPromosalesalerts fall back to the same fixed image
		 * address; getWcsUrlPromokcc has its own.
		 */
		private String wcsUrlPromotip;

		private String wcsUrlPromokcc;

		private String wcsUrlPromorewards;

		private String wcsUrlPromosalesalerts;

		private String wcsUrlPromoenroll;

		
		/**
		 * textNotificationMessage
		 */
		private String textNotificationMessage;


	    /**
	     * The QR and PREQUAL keys are upper-case constants in the JSON while the fields are camel
	     * case; only the annotations link them.
	     */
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

		
		/**
		 * The shipping tax details and disclaimer are returned as received. The disclaimer key
		 * mixes case, and Gson matches it exactly.
		 */
		@SerializedName("SHIPPING_TAX_DETAILS")
		private String shippingTaxDetails;

 
		
		@SerializedName("Shipping_tax_disclaimer")
		private String shippingTaxDisclaimer;

		
		/**
		 * getViewStoreHoursBtnTitle falls back to view_store_hours when this is empty.
		 */
		@SerializedName("StoreDetailViewStoreHoursBtnTitle")
		private String viewStoreHoursBtnTitle;

		
		/**
		 * No annotation. Its getter falls back to label_rewards_invite_subtitle when this is
		 * empty.
		 */
		private String rewardInviteFriendWhenYouInviteAFriend;

		
		/**
		 * This field and the get-cash-invite-friend field share the fallback resource
		 * reward_invite_friend_get.
		 */
		@SerializedName("rewardInviteFriendGet")	  
	    private String rewardInviteFriendGet;

	  
		  
		/**
		 * Its getter converts %@ to %s and keeps the result, falling back to invite_friend_cash
		 * when this is empty.
		 */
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

		
		/**
		 * getRewardFreeShipping falls back to banner_free_shipping_text, the same resource the
		 * elite free-standard-shipping getter uses.
		 */
		private String rewardFreeShipping;

		
    	/**
    	 * No annotation. Its getter converts %@ to %s on each read without storing the result.
    	 */
    	private String rewardInviteFriendEarn;

		
		@SerializedName("rewardsYouShopLikeAChampion")
		private String rewardsYouShopLikeAChampion;

		
		@SerializedName("rewardInviteLoveMelvivex")
		private String rewardInviteLoveMelvivex;

		
		@SerializedName("rewardInviteMelvivexComMelvivexReward")
		private String rewardInviteMelvivexComMelvivexReward;

		
		@SerializedName("rewardInviteFriendWhenYouInvite")
		private String rewardInviteFriendWhenYouInvite;

		
		/**
		 * The New invite variants are converted and written back on read. The two receive texts
		 * share the invite_friend_disclaimer fallback, and the two will-get texts share
		 * invite_friend_msg2.
		 */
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

		
		/**
		 * The two tracker-spend texts are converted and stored on read, with
		 * pilot_reward_mini_tracker resources as fallbacks.
		 */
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

		
		/**
		 * Read by getRewardBalanceRewardIssued and getRewardBalanceRemainingMessage, whose names
		 * drop the doubled Reward. Both convert on each read without storing.
		 */
		private String rewardRewardBalanceRewardIssued;

		private String rewardTrackerSpendMessageKcc;

		private String rewardTrackerSpendMessageNoKcc;

		
		private String rewardRewardBalanceRemainingBalance;

		
		private String rewardBalanceErrorMessage;

		private String rewardBalanceTitle;

		private String rewardBalanceWillBeIssuedText;

		/**
		 * Read by getRewardRewardBalanceWillBeIssued, which converts %@ to %s on each read without
		 * storing.
		 */
		private String rewardBalanceWillBeIssuedWithAmount;

		private String rewardInWallet;

		
		/**
		 * The four review error getters each fall back to their own resource when empty.
		 */
		@SerializedName("reviewMaxImageSizeErrorMsg")
		private String reviewMaxImageSizeErrorMsg;

		
		@SerializedName("reviewMaxImageUploadErrorMsg")
		private String reviewMaxImageUploadErrorMsg;

		
		@SerializedName("reviewImageUploadErrorMsg")
		private String reviewImageUploadErrorMsg;

		
		@SerializedName("reviewVideoUrlErrorMsg")
		private String reviewVideoUrlErrorMsg;

		
		/**
		 * SMARTCART texts are returned as received and are null when absent.
		 */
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
		 * 
		 * @return - Value Added Icon details
		 */
		public HashMap<String, ValueAddedIconsVO> getBadgeURL() {			

			// Only a non-empty badgesInfo leads to the map. When it is empty this returns null,
			// even if another instance cached a map earlier.
			if (!TextUtils.isEmpty(badgesInfo)) {
				// Any exception from parsing is caught and not rethrown, so the shared map keeps
				// its earlier value. If that value is still null, this call returns null and the
				// next call parses again.
				try {
					// badgesInfo is parsed once and kept in the shared map
					if (getValueAddedIconsMap() == null) 
						setValueAddedIconsMap(UtilityMethods
								.parseValueAddedIcons(badgesInfo));									
				} catch (Exception e) {
					
				}			
				// Returns the live shared map, not a copy, so any edit by one caller is seen by
				// every Payload that reads the map later.
				return getValueAddedIconsMap();				
			} else {				
				return null;
			}
		}

		
		/**
		 * Falls back to continue_shopping_btn_txt; otherwise returns the server text unchanged.
		 */
		public String getBopusContinueShoppingBtnTxt() {
			if (TextUtils.isEmpty(bopusContinueShoppingBtnTxt)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.continue_shopping_btn_txt);
			} else {
				return bopusContinueShoppingBtnTxt;
			}
		}

		
		/**
		 * getPmpStoreFiltersChangePickup substitutes the pmp_store_Filters_Change_Pickup resource
		 * when this is empty.
		 */
		@SerializedName("pmp_store_Filters_Change_Pickup")
		private String pmpStoreFiltersChangePickup	;

		/**
		 * Read by getTopRatedBannerString and written by setTopSellerBannerString; the fallback is
		 * top_rated_title.
		 */
		@SerializedName("topSellerBannerString")
		private String topSellerBannerString;

		/**
		 * The key's spelling differs from the field name by one letter. Gson matches the key, so
		 * renaming the field alone keeps parsing intact.
		 */
		@SerializedName("sephoraExlusiveBannerString")
		private String sephoraExclusiveBannerString;

		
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

		
		/**
		 * Returned as received by getPmpPickupIncentiveMsg.
		 */
		@SerializedName("pmpPickupIncentiveMsg")
		private String pmpPickupIncentiveMsg;

		
		/**
		 * final fields cannot have setters. Their only values are the constructor's and whatever
		 * Gson writes into them.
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
			// Java requires each final field to be assigned exactly once here, so adding another
			// final field means adding its assignment in this constructor, or compilation fails.
			LookbookNoItemsIdentifiedForFilterErrorTitle = "I'm sorry, we don't currently have any items available for the selected filter.";
			LookbookNoItemsIdentifiedForFilterErrorMessage = "Try removing the filter or choosing a different one.";
			LookbookNoItemsIdentifiedErrorTitle = "Sorry, Snap & Shop doesn’t recognize this item.";
			LookbookNoItemsIdentifiedErrorMessage = "Try searching for it on northwind.example and check back again later - we are always adding more products to Snap & Shop!";
			LookbookCarrySimilarItemsMessage = "Here are similar items you may like.";
			LookbookImageUploadErrorMessage = "Sorry, Something went wrong. Please try again later!";
		}

		
		/**
		 * The five wallet add and no messages below fall back to resources of the same name. The
		 * later wallet texts, from walletNoOffers on, have no fallback.
		 */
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

		/**
		 * getRewardInviteErrorText falls back to reward_invitation_error_msg when this is empty.
		 */
		@SerializedName("rewardInviteErrorText")
		private String rewardInviteErrorText;

		
		@SerializedName("youCouldEarn")
		private String youCouldEarn;

		
		/**
		 * The remedy texts have no fallback.
		 */
		@SerializedName("remedyAccountLockedMessage")
		private String remedyAccountLockedMessage;

		
		@SerializedName("remedyHelpMessage")
		private String remedyHelpMessage;

		
		@SerializedName("remedyPlaceOrderHelpMessage")
		private String remedyPlaceOrderHelpMessage;

		
		/**
		 * Both price-label getters substitute label_product_price resources when empty.
		 */
		@SerializedName("productRegularPriceLabel")
		private String productRegularPriceLabel;

		@SerializedName("productOriginalPriceLabel")
		private String productOriginalPriceLabel;

		
		/**
		 * The spend-away texts are returned as received, with no placeholder conversion.
		 */
		@SerializedName("spendAwayEventMsg")
		private String spendAwayEventMsg;

		@SerializedName("spendAwayEverydayKccMsg")
		private String spendAwayEverydayKccMsg;

		@SerializedName("spendAwayEverydayNonKccMsg")
		private String spendAwayEverydayNonKccMsg;

		@SerializedName("shopNowTitle")
		private String shopNowTitle;

		
		/**
		 * Their getters convert and store these. Their setters keep nothing, so only Gson fills
		 * these two fields.
		 */
		@SerializedName("shopToRoundUpSpendValue")
		private String shopToRoundUpSpendValue;

		@SerializedName("shopToRoundUpTrackerValue")
		private String shopToRoundUpTrackerValue;

		/**
		 * The roundup getters fall back to roundup resources when empty.
		 */
		@SerializedName("roundupMemberExclusiveTitle")
		private String roundupMemberExclusiveTitle;

		@SerializedName("roundupSubTitle")
		private String roundupSubTitle;

 

		/**
		 * No fallback; returns null until filled.
		 */
		public String getAreaCodeErrorMessage() {
			return areaCodeErrorMessage;
		}


		/**
		 * Has no set prefix, yet stores its argument into the field of the same name. The matching
		 * get method reads that field with a resource fallback.
		 */
		public void MyMelvivexSephoraJoinOrFindAccount(
				String myMelvivexSephoraJoinOrFindAccount) {
			MyMelvivexSephoraJoinOrFindAccount = myMelvivexSephoraJoinOrFindAccount;
		}

		
		/**
		 * @return the bestSellerBannerString
		 */
		public String getBestSellerBannerString(){
			// Returns best_seller_title from resources when empty; nothing is cached.
			if(TextUtils.isEmpty(bestSellerBannerString)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.best_seller_title);
			}else{
				return bestSellerBannerString;
			}
			
		}

		/**
		 * @return the balance
		 */
		public String getBalanceText() {
			// Falls back to the balance resource; the getter name ends in Text, unlike the field
			// name.
			if(TextUtils.isEmpty(balance)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.balance);
			}else{
				return balance;
			}
			
		}


		/**
		 * getBopusHomeSetMyStoreHeader and getBopusHomeShopMyStoreHeader share shop_my_store as
		 * their fallback; the two sub-headers each have their own.
		 */
		public String getBopusHomeShopMyStoreSubHeader() {
			if(TextUtils.isEmpty(bopusHomeShopMyStoreSubHeader)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bopus_freepickup_txt);
			}else{
				return bopusHomeShopMyStoreSubHeader;
			}
		}


		public String getBopusHomeSetMyStoreHeader() {
			if(TextUtils.isEmpty(bopusHomeSetMyStoreHeader)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.shop_my_store);
			}else{
				return bopusHomeSetMyStoreHeader;
			}
		}


		public String getBopusHomeSetMyStoreSubHeader() {
			if(TextUtils.isEmpty(bopusHomeSetMyStoreSubHeader)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bopus_choose_store_txt);
			}else{
				return bopusHomeSetMyStoreSubHeader;
			}
		}


		public String getBopusHomeShopMyStoreHeader() {
			if(TextUtils.isEmpty(bopusHomeShopMyStoreHeader)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.shop_my_store);
			}else{
				return bopusHomeShopMyStoreHeader;
			}
		}

	  
	  /**
	   * No fallback; null until set.
	   */
	  public String getBopusHelpModalMessage() {
		  return bopusHelpModalMessage;
	  }


		/**
		 * No fallback; null until the key or its setter supplies text.
		 */
		public String getAddToCartFreeShippingMessage() {
			return addToCartFreeShippingMessage;
		}

		
		/**
		 * @return the androidInstantKcMsg
		 */
		public String getAndroidInstantKcMsg() {
			// Read through getInstance().getResources(), so the fallback follows the resources'
			// current configuration on every empty read.
			if(TextUtils.isEmpty(androidInstantKcMsg)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pdp_instant_kc_msg);
			}else{
				return androidInstantKcMsg;
			}
		}


        /**
         * The fraud OTP getters that fall back do not cache, so each empty read looks the resource
         * up again.
         */
        public String getFraudOTPActiveDurationMessage() {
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
         * Unlike getFraudOTPCallCustomerServiceMsg below, this one has no fallback and can return
         * null.
         */
        public String getFraudOTPCallCustomerServiceMessage() {
            return fraudOTPCallCustomerServiceMessage;
        }


        /**
         * Falls back to call_customer_service; the At and Msg variants use their own resources.
         */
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


        /**
         * The cancel-order, reset, check-link and place-order texts that follow have no fallback
         * and can be null.
         */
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


        /**
         * Has a fallback, call_customer_service_msg, although the similarly named Message getter
         * above does not.
         */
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


        /**
         * Returns the in-place default unless Gson or setDonate_points_per_day replaced it.
         */
        public String getDonate_points_per_day() {
            return donate_points_per_day;
        }


        /**
         * Returns the field as received; there is no resource fallback.
         */
        public String getCobrandAlertMessageForPayMyBill(Context context) {
            return cobrandAlertMessageForPayMyBill;
        }


        public String getCobrandAlertMessageForMyMelvivex(Context context) {
            return cobrandAlertMessageForMyMelvivex;
        }


        /**
         * Falls back to elite_banner_account_error when empty.
         */
        public String getEliteSomeThingWentWrong() {
            if (TextUtils.isEmpty(eliteSomeThingWentWrong))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_error);
            else
                return eliteSomeThingWentWrong;
        }


        /**
         * Returns the in-place default unless replaced.
         */
        public String getFollow_social_channel() {
            return follow_social_channel;
        }


        /**
         * Falls back to cap1_alert_dialgoe, a resource name that must be used exactly as spelled.
         */
        public String getCap1ConnectMessage() {
            if (TextUtils.isEmpty(cap1ConnectMessage))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.cap1_alert_dialgoe);
            else
                return cap1ConnectMessage;
        }


        /**
         * getText returns a CharSequence, and toString drops any styling, so the caller gets plain
         * text.
         */
        public String getCheckOtherStoreLinkText() {
            if (TextUtils.isEmpty(checkOtherStoreLinkText)) {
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


        /**
         * checkOtherStore has no fallback, unlike checkOtherStoreTxt and checkOtherStoreLinkText.
         */
        public String getCheckOtherStore() {
            return checkOtherStore;
        }


        /**
         * Null until Gson or setErrorMessage supplies text.
         */
        public String getErrorMessage() {
            return errorMessage;
        }


        /**
         * Falls back to cart_pickup_perk_msg when empty.
         */
        public String getCartPickupPerkMsg() {
            if (TextUtils.isEmpty(cartPickupPerkMsg))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.cart_pickup_perk_msg);
            else
                return cartPickupPerkMsg;
        }


        /**
         * The two branches mean the result is never null: empty input yields an empty string.
         */
        public String getDeliveryPageBannerText() {
            if (TextUtils.isEmpty(deliveryPageBannerText)) {
                return "";
            } else {
                return deliveryPageBannerText;
            }
        }


        /**
         * The field is filled from the earlyBirdDescription key.
         */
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
         * UtilityMethods.parseList does the parsing on each call; this getter keeps nothing.
         */
        public List<String> getDidYouKnow() {
            return UtilityMethods.parseList(didyouknow);
        }


        /**
         * Falls back to details_lowercase when empty.
         */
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


        /**
         * Returns an empty string, not null, when there is no server text.
         */
        public String getEventKCSpecificMsg() {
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
         * The earn-summary and breakdown getters from here to getBreakdownTotalEarningsMsg return
         * their fields as received, null when absent.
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


        /**
         * The fallback comes from the application context's getString and is looked up on each
         * empty read.
         */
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


        /**
         * Falls back to with_kc_subtittle when empty.
         */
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


        /**
         * Falls back to elite_banner_account_select when empty.
         */
        public String getEliteAllSet() {
            if (TextUtils.isEmpty(eliteAllSet))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_select);
            else
                return eliteAllSet;

        }


        /**
         * Example: stored "Spend %@ more" becomes "Spend %s more" and is saved. A later call finds
         * no %@ and returns the same text, which the caller can then format with one argument.
         */
        public String getEliteSpendAwayMessage() {
            if (!TextUtils.isEmpty(eliteSpendAwayMessage)) {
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


        /**
         * Falls back to banner_free_shipping_text, the same resource getRewardFreeShipping uses.
         */
        public String getEliteYouHaveFreeStandardShipping() {
            if (TextUtils.isEmpty(eliteYouHaveFreeStandardShipping)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.banner_free_shipping_text);
            }
            return eliteYouHaveFreeStandardShipping;
        }


        /**
         * Falls back to elite_banner_account_head_text when empty.
         */
        public String getEliteKccBannerDontMissOut() {
            if (TextUtils.isEmpty(eliteKccBannerDontMissOut))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_head_text);
            else
                return eliteKccBannerDontMissOut;
        }


        /**
         * Same conversion and write-back as the spend-away getter; returns the
         * elite_banner_account_kk_rewards resource when empty.
         */
        public String getEliteGetFreeShipping() {
            if (!TextUtils.isEmpty(eliteGetFreeShipping)) {
                eliteGetFreeShipping = eliteGetFreeShipping.replace("%@", "%s");
                return eliteGetFreeShipping;
            } else {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.elite_banner_account_kk_rewards);
            }
        }


        /**
         * No fallback; null until set.
         */
        public String getBopusReviewHeaderMessage() {
            return bopusReviewHeaderMessage;
        }


        /**
         * Both no-product getters fall back to pmp_no_products resources.
         */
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

            if (TextUtils.isEmpty(bopusLocationDisabledMsg))
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.no_store_set_txt);
            else {
                // The Java literal "\\n" is the two characters backslash and n, so this looks for
                // the marker in the server text, not for a newline character.
                if (this.bopusLocationDisabledMsg.contains("\\n")) {
                    // Takes the text before the last marker, minus two more characters, which
                    // drops the first marker of a doubled pair. Example: "Set Store now\\n\\nPick
                    // up today" has its last marker at index 15, so store is the first 13
                    // characters, "Set Store now".
                    String store = bopusLocationDisabledMsg.substring(0, bopusLocationDisabledMsg.lastIndexOf("\\n") - 2);
                    // Requires "Store" in that part with at least one character after it, so the
                    // split below yields non-empty text on both sides.
                    if (!TextUtils.isEmpty(store) && store.contains("Store") && ((store.indexOf("Store") + 5) < store.length())) {

                        // Continuing the example, indexOf gives 4, so the bold part is "Set Store"
                        // and the remainder is " now", with its leading space kept.
                        String defaultTxt = store.substring(0, (store.indexOf("Store") + 5));
                        String setYourStoreTxt = store.substring((store.indexOf("Store") + 5));
                        // Needs text after the last marker. In the example the marker ends at 17,
                        // and the 30-character message leaves "Pick up today".
                        if ((bopusLocationDisabledMsg.lastIndexOf("\\n") + 2) < bopusLocationDisabledMsg.length()) {
                            String pickupTxt = bopusLocationDisabledMsg.substring((bopusLocationDisabledMsg.lastIndexOf("\\n") + 2));

                            // Example result: "<b>Set Store</b>  now<br/><br/>Pick up today", with
                            // two spaces because the remainder keeps its own leading space.
                            return "<b>" + defaultTxt + "</b> " + setYourStoreTxt + "<br/><br/>" + pickupTxt;
                        }
                    }
                }
                // When any check above fails, the stored message is returned unchanged, markers
                // included. The field is never modified, so every call repeats the parsing.
                return this.bopusLocationDisabledMsg;
            }
        }



        /**
         * No fallback; null until the key or setter supplies text.
         */
        public String getBopusPickupMessage() {
            return bopusPickupMessage;
        }


        /**
         * No fallback; null when absent.
         */
        public String getDieNotAvailableToShipMsg() {
            return dieNotAvailableToShipMsg;
        }


        /**
         * Falls back to a default message if none is fetched.
         */
        public String getCantFindPurchaseAfterDateMsg() {

            if (TextUtils.isEmpty(cantFindPurchaseAfterDateMsg))

                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.omni_order_my_purchases_history_app_message);

            else

                return cantFindPurchaseAfterDateMsg;
        }


        /**
         * Falls back to please_select_county when empty.
         */
        public String getCountyRequiredErrorMessage() {

            if (TextUtils.isEmpty(countyRequiredErrorMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.please_select_county);
            } else {
                return countyRequiredErrorMessage;
            }
        }


        /**
         * No fallback; setCallCustomerServiceMessage can supply it.
         */
        public String getCallCustomerServiceMessage() {
            return callCustomerServiceMessage;
        }


        public String getCallTollFree() {
            return callTollFree;
        }


        /**
         * The menu texts fall back to bopus_set_my_store_txt and bopus_change_my_store_txt
         * respectively.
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


        /**
         * The three PMP tab getters each substitute their own bopus label resource.
         */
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


        /**
         * The store-details button texts fall back to SET_AS_MY_STORE and CHANGE_MY_STORE.
         */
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


        /**
         * Both error-handling getters fall back to error_handling_message resources.
         */
        public String getErrorhandlingMessage() {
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


		/**
		 * No placeholder conversion here, unlike the Empty variant below.
		 */
		public String getInstantBuyBreakDownTotalKcDesc() {
			if(TextUtils.isEmpty(instantBuyBreakDownTotalKcDesc))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.instant_buy_break_down_total_kc_desc);
			return instantBuyBreakDownTotalKcDesc;
		}


		/**
		 * Converts %@ to %s and saves the result, so repeated reads return the same text. The
		 * resource fallback is returned as stored.
		 */
		public String getInstantBuyBreakDownTotalKcEmptyDesc() {
			if(!TextUtils.isEmpty(instantBuyBreakDownTotalKcEmptyDesc)) {
				instantBuyBreakDownTotalKcEmptyDesc = instantBuyBreakDownTotalKcEmptyDesc.replace("%@", "%s");
				return instantBuyBreakDownTotalKcEmptyDesc;
			}
			return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.instant_buy_break_down_total_kc_empty_desc);
		}


		public String getInstantBuyBreakDownTotalNonKcDesc() {
			if(TextUtils.isEmpty(instantBuyBreakDownTotalNonKcDesc))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.instant_buy_break_down_total_non_kc_desc);
			return instantBuyBreakDownTotalNonKcDesc;
		}


		public String getInstantBuyBreakDownTotalNonKcEmptyDesc() {
			if(!TextUtils.isEmpty(instantBuyBreakDownTotalNonKcEmptyDesc))
			{
				instantBuyBreakDownTotalNonKcEmptyDesc = instantBuyBreakDownTotalNonKcEmptyDesc.replace("%@", "%s");
				return instantBuyBreakDownTotalNonKcEmptyDesc;
			}
			return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.instant_buy_break_down_total_non_kc_empty_desc);
		}


		/**
		 * The fallback is an English sentence fixed in code, not localized through resources.
		 */
		public String getKCCMError() {
			if(TextUtils.isEmpty(kccmError))
				return "Your Example Retail Card information is temporarily unavailable. Please try again later.";
			return kccmError;
		}


		/**
		 * Falls back to ib_eligibility_error_msg when empty.
		 */
		public String getIbNonEligibleMsg() {
			if (TextUtils.isEmpty(ibNonEligibleMsg))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.ib_eligibility_error_msg);
			else {
				// The server sends a literal backslash-n marker; it is turned into a blank line here.
				if (ibNonEligibleMsg.contains("\\n")) {
					// Cuts before the last marker minus two characters. Example: "Not
					// eligible.\\n\\nTry later" has its last marker at 15, so subMsg1 is the
					// 13-character "Not eligible.", with both markers dropped.
					String subMsg1 = ibNonEligibleMsg.substring(0, ibNonEligibleMsg.lastIndexOf("\\n")-2);
					String subMsg2 = "";
					// Takes a second part only when characters follow the marker; here that is
					// "Try later", from index 17.
					if (ibNonEligibleMsg.length() > (ibNonEligibleMsg.lastIndexOf("\\n") + 2))
						subMsg2 = ibNonEligibleMsg.substring(ibNonEligibleMsg.lastIndexOf("\\n")+2);
					// Joins with two real newline characters, so the example becomes "Not
					// eligible.", a blank line, then "Try later". With nothing after the marker,
					// only the first part is returned.
					if(!TextUtils.isEmpty(subMsg2))
						subMsg1 = subMsg1+"\n\n"+subMsg2;
					// The field keeps its marker form, so every call repeats this work.
					return subMsg1;
				} else
					return ibNonEligibleMsg;
			}
		}


		/**
		 * Falls back to home_searchbar_hint_guest_user when empty.
		 */
		public String getGuestUserPersonalisedSearchHint() {
			if(TextUtils.isEmpty(guestUserPersonalisedSearchHint)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.home_searchbar_hint_guest_user);
			}
			return guestUserPersonalisedSearchHint;
		}


		/**
		 * No fallback; null when absent.
		 */
		public String getGlobalSocialSharingMessage() {
			return globalSocialSharingMessage;
		}


		/**
		 * Returns an empty string, never null.
		 */
		public String getHolidayStoreClosedMessagePdp() {
			if(TextUtils.isEmpty(holidayStoreClosedMessagePdp))
				return "";
			return holidayStoreClosedMessagePdp;
		}


		public String getHolidayStoreClosedMessageStorePage() {
			if(TextUtils.isEmpty(holidayStoreClosedMessageStorePage))
				return "";
			return holidayStoreClosedMessageStorePage;
		}


		public String getHolidayStoreClosedMessageCart() {
			if(TextUtils.isEmpty(holidayStoreClosedMessageCart))
				return "";
			return holidayStoreClosedMessageCart;
		}


		public String getHolidayStoreClosedMessageCheckout() {
			if(TextUtils.isEmpty(holidayStoreClosedMessageCheckout))
				return "";
			return holidayStoreClosedMessageCheckout;
		}


		/**
		 * The KP getters in this run each substitute a bundled resource when their field is empty,
		 * without caching it.
		 */
		public String getKPOfferSelected() {
			if (TextUtils.isEmpty(KPOfferSelected))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.offer_selected);

			return KPOfferSelected;
		}


		/**
		 * Falls back to kp_offers.
		 */
		public String getKPNumberOfOffers() {
			if (TextUtils.isEmpty(KPNumberOfOffers))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_offers);

			return KPNumberOfOffers;
		}


		public String getKPLimitedOffersMsg() {
			if (TextUtils.isEmpty(KPLimitedOffersMsg))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_limited_offers_msg);

			return KPLimitedOffersMsg;
		}


		/**
		 * Falls back to the general apply resource.
		 */
		public String getKPApply() {
			if (TextUtils.isEmpty(KPApply))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.apply);

			return KPApply;
		}


		public String getKPApplied() {
			if (TextUtils.isEmpty(KPApplied))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_applied_text);

			return KPApplied;
		}


		public String getKPInYourWallet() {
			if (TextUtils.isEmpty(KPInYourWallet))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.in_your_wallet);

			return KPInYourWallet;
		}


		public String getKPGiftCardsAmount() {
			if (TextUtils.isEmpty(KPGiftCardsAmount))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.gift_cards);

			return KPGiftCardsAmount;
		}


		public String getKPLimitedGCMsg() {
			if (TextUtils.isEmpty(KPLimitedGCMsg))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_limited_gc_msg);

			return KPLimitedGCMsg;
		}


		public String getKPMelvivexCharge() {
			if (TextUtils.isEmpty(KPMelvivexCharge))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_melvivex_cash_card_ending);

			return KPMelvivexCharge;
		}


		public String getKPNoWalletGiftCard() {
			if (TextUtils.isEmpty(KPNoWalletGiftCard))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_no_gc);

			return KPNoWalletGiftCard;
		}


		public String getKPGiftCard() {
			if (TextUtils.isEmpty(KPGiftCard))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.gift_card);

			return KPGiftCard;
		}


		public String getKPLimitedKCMsg() {
			if (TextUtils.isEmpty(KPLimitedKCMsg))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_limited_kc_msg);

			return KPLimitedKCMsg;
		}


		public String getKPExpiringSoonKC() {
			if (TextUtils.isEmpty(KPExpiringSoonKC))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kc_expiring_soon);

			return KPExpiringSoonKC;
		}


		public String getKPNoWalletMelvivexCash() {
			if (TextUtils.isEmpty(KPNoWalletMelvivexCash))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_no_kc_card);

			return KPNoWalletMelvivexCash;
		}


		public String getKPKCAmount() {
			if (TextUtils.isEmpty(KPKCAmount))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kohl_s_cash);

			return KPKCAmount;
		}


		public String getKPNoWalletOffer() {
			if (TextUtils.isEmpty(KPNoWalletOffer))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_no_offers);

			return KPNoWalletOffer;
		}


		/**
		 * Falls back to kp_current_balance_text.
		 */
		public String getKPEarnedOnThisPurchase() {
			if (TextUtils.isEmpty(KPEarnedOnThisPurchase))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_current_balance_text);

			return KPEarnedOnThisPurchase;
		}


		public String getKPPreviousBalance() {
			if (TextUtils.isEmpty(KPPreviousBalance))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_previous_balance_text);

			return KPPreviousBalance;
		}


		public String getKPAvailableToUseNow() {
			if (TextUtils.isEmpty(KPAvailableToUseNow))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.available_to_use);

			return KPAvailableToUseNow;
		}


		/**
		 * Both resource strings are looked up on every call, before the flag check, even when a
		 * server value will be returned.
		 */
		public String getKPKCCardNumber() {
			String walletKPMelvivexCard= MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_offers_kc_card);
			String walletKPMelvivexCardV3 = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_offers_kc_card_v3);

			// The wallet flag only decides which resource is the fallback; a non-empty server
			// value wins in both branches.
			if(FeatureFlags.isWalletV3Enabled()) {
				return TextUtils.isEmpty(KPKCCardNumber) ? walletKPMelvivexCardV3 : KPKCCardNumber;
			}
			return TextUtils.isEmpty(KPKCCardNumber) ? walletKPMelvivexCard : KPKCCardNumber;

		}


		/**
		 * Follows the card-number getter above: both gift-card resources are read first, and the
		 * flag picks which one serves as the fallback.
		 */
		public String getKPGCCardNumber() {

			String walletKPGCCard= MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_offers_gc_card);
			String walletKPGCCardV3 = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_offers_gc_card_v3);

			if(FeatureFlags.isWalletV3Enabled()) {
				return TextUtils.isEmpty(KPKCCardNumber) ? walletKPGCCardV3 : KPKCCardNumber;
			}
			return TextUtils.isEmpty(KPKCCardNumber) ? walletKPGCCard : KPKCCardNumber;
		}


		public String getKPEarnings() {
			if (TextUtils.isEmpty(KPEarnings))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_earnings_text);

			return KPEarnings;
		}


		public String getKPCardEnding() {
			if (TextUtils.isEmpty(KPCardEnding))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.card_ending_in);

			return KPCardEnding;
		}


		public String getKPFindThisTransaction() {
			if (TextUtils.isEmpty(KPFindThisTransaction))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_find_transaction_text);

			return KPFindThisTransaction;
		}


		public String getKPMelvivexCashEarned() {
			if (TextUtils.isEmpty(KPMelvivexCashEarned))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_earned_kc_text);

			return KPMelvivexCashEarned;
		}


		/**
		 * Falls back to view_receipt_btn_text.
		 */
		public String getKPDone() {
			if (TextUtils.isEmpty(KPDone))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.view_receipt_btn_text);

			return KPDone;
		}


		public String getKPClearAll() {
			if (TextUtils.isEmpty(KPClearAll))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_clear_all);

			return KPClearAll;
		}


		/**
		 * Falls back to error_message_kp.
		 */
		public String getKPErrorMessage() {
			if (TextUtils.isEmpty(KPErrorMessage))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.error_message_kp);

			return KPErrorMessage;
		}


		public String getKPOffersSelected() {
			if (TextUtils.isEmpty(KPOffersSelected))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.offers_selected);

			return KPOffersSelected;
		}


		public String getKPOfferAvailable() {
			if (TextUtils.isEmpty(KPOfferAvailable))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.offer_available);

			return KPOfferAvailable;
		}


		public String getKPOffersAvailable() {
			if (TextUtils.isEmpty(KPOffersAvailable))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.offers_available);

			return KPOffersAvailable;
		}


		public String getKPOffersExpiringSoon() {
			if (TextUtils.isEmpty(KPOffersExpiringSoon))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.expiring_soon);

			return KPOffersExpiringSoon;
		}


		public String getKPPaymentMethod() {
			if (TextUtils.isEmpty(KPPaymentMethod))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_payment_method_text);

			return KPPaymentMethod;
		}


		public String getKPApproved() {
			if (TextUtils.isEmpty(KPApproved))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_approved_text);

			return KPApproved;
		}


		/**
		 * Falls back to i_authorize_payment.
		 */
		public String getIAuthorizePayment() {
			if (TextUtils.isEmpty(iauthorizepayment))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.i_authorize_payment);
			return iauthorizepayment;
		}


		/**
		 * No fallback; null when absent.
		 */
		public String getFraudOTPNoGoBackLable() {
			return fraudOTPNoGoBackLable;
		}


		public String getFraudOTPInvalidNumberMessage() {
			return fraudOTPInvalidNumberMessage;
		}


		/**
		 * The fraud OTP getters from here on that have fallbacks read resources through
		 * getInstance().getResources() each time.
		 */
		public String getFraudOTPPhoneNearByMessage() {
			if (TextUtils.isEmpty(fraudOTPPhoneNearByMessage))
				return MelvivexPhoneApplication.getInstance()
						.getResources()
						.getString(R.string.phone_near_by_message);
			return fraudOTPPhoneNearByMessage;
		}


		public String getFraudOTPValidPhoneNumberAlert() {
			if (TextUtils.isEmpty(fraudOTPValidPhoneNumberAlert))
				return MelvivexPhoneApplication.getInstance()
						.getResources()
						.getString(R.string.valid_phone_number_alert);

			return fraudOTPValidPhoneNumberAlert;
		}


		public String getFraudOTPMobilePhoneNumber() {
			if (TextUtils.isEmpty(fraudOTPMobilePhoneNumber))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.mobile_phone_number);

			return fraudOTPMobilePhoneNumber;
		}


		public String getFraudOTPVerifyIdentityMessage() {
			if (TextUtils.isEmpty(fraudOTPVerifyIdentityMessage))
				return MelvivexPhoneApplication.getInstance()
						.getResources()
						.getString(R.string.verify_identity_message);

			return fraudOTPVerifyIdentityMessage;
		}


		public String getFraudOTPTempLinkMessage() {
			if (TextUtils.isEmpty(fraudOTPTempLinkMessage))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.temp_link_message);

			return fraudOTPTempLinkMessage;
		}


		public String getFraudOTPSendTempLink() {
			if (TextUtils.isEmpty(fraudOTPSendTempLink))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.send_temp_link);

			return fraudOTPSendTempLink;
		}


		/**
		 * No fallback for the mobile-number message, unlike the mobile phone number and
		 * placeholder texts.
		 */
		public String getFraudOTPMobileNumberMessage() {
			return fraudOTPMobileNumberMessage;
		}


		public String getFraudOTPSomethingWentWrong() {
			if (TextUtils.isEmpty(fraudOTPSomethingWentWrong))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.went_wrong);

			return fraudOTPSomethingWentWrong;
		}


		public String getFraudOTPSendAnotherLinkMessage() {
			return fraudOTPSendAnotherLinkMessage;
		}


		public String getFraudOTPLinkSent() {
			if (TextUtils.isEmpty(fraudOTPLinkSent))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.link_sent);

			return fraudOTPLinkSent;
		}


		public String getFraudOTPMobileNumberPlaceholder() {
			if (TextUtils.isEmpty(fraudOTPMobileNumberPlaceholder))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.mobile_number_placeholder);

			return fraudOTPMobileNumberPlaceholder;
		}


		public String getFraudOTPLinkActiveDurationMessage() {
			return fraudOTPLinkActiveDurationMessage;
		}


		public String getFraudOTPKeepThePageOpen() {
			if (TextUtils.isEmpty(fraudOTPKeepThePageOpen))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.keep_the_page_open);

			return fraudOTPKeepThePageOpen;
		}


		public String getFraudOTPNotRecognizedMobileNumber() {
			if (TextUtils.isEmpty(fraudOTPNotRecognizedMobileNumber))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.not_recognized_mobile_number);

			return fraudOTPNotRecognizedMobileNumber;
		}


		public String getFraudOTPMailConfirmationMessage() {
			return fraudOTPMailConfirmationMessage;
		}


		public String getFraudOTPLinkInActiveMessage() {
			if (TextUtils.isEmpty(fraudOTPLinkInActiveMessage))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.link_inActive_message);

			return fraudOTPLinkInActiveMessage;
		}


		public String getFraudOTPLinkNoLongerActive() {
			if (TextUtils.isEmpty(fraudOTPLinkNoLongerActive))
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.link_no_longer_active);

			return fraudOTPLinkNoLongerActive;
		}


		/**
		 * The thanks, order-number, order-placed and not-placed texts have no fallback.
		 */
		public String getFraudOTPThanksYouMessage() {

			return fraudOTPThanksYouMessage;
		}


		public String getFraudOTPOrderNumberMessage() {
			return fraudOTPOrderNumberMessage;
		}


		public String getFraudOTPOrderPlacedMessage() {

			return fraudOTPOrderPlacedMessage;
		}


		public String getFraudOTPOrderNotPlacedMessage() {

			return fraudOTPOrderNotPlacedMessage;
		}


		/**
		 * Gift-wrap values are returned as received; their keys are the field names.
		 */
		public String getGiftWrapDetails() {
			return giftWrapDetails;
		}


		public String getInvalidOrder() {
			return invalidOrder;
		}


		public String getGiftwrapAmount() {
			return giftwrapAmount;
		}


		public String getGiftwrapAmountCart() {
			return giftwrapAmountCart;
		}


        /**
         * Falls back to a fixed remote image address written here, not to a resource.
         */
        public String getListBackgroundImage() {
            if (!TextUtils.isEmpty(listBackgroundImage)) {
                return listBackgroundImage;
            } else {
                return "https://media.shop.example/is/image/app-bts-20181213?scl=1&fmt=jpeg&qlt=80,1"
              ;
            }
        }


        /**
         * The purchase, saved, history, balance and rewards-ID getters fall back to kp resources.
         */
        public String getKPTodaysPurchase() {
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
         * No fallback.
         */
        public String getKcUpsellMessage() {
            return KcUpsellMessage;
        }


        /**
         * Falls back to a bundled menu-name resource when empty.
         */
        public String getMelvivexRewardsName() {
            if (TextUtils.isEmpty(melvivexRewardsMenuName)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.melvivex_rewards_menu_name);
            }
            return melvivexRewardsMenuName;
        }

        /** The Yes2You rewards menu name (key "yes2you_rewards"); null when the server sends none. */
        public String getYes2YouRewardName() {
            return kohlsyes2youRewardsMenuName;
        }


        /**
         * Falls back through the application context when empty.
         */
        public String getBralerioUpdateTitle() {
            if (TextUtils.isEmpty(bralerioUpdateTitle)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.bralerio_update_title);
            }
            return bralerioUpdateTitle;
        }


        public String getBralerioUpdateDescription() {
            if (TextUtils.isEmpty(bralerioUpdateDescription)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.bralerio_update_description);
            }
            return bralerioUpdateDescription;
        }


        /**
         * Writes the converted text back, so later reads of the field see %s. When the field is
         * empty, returns a rewards resource instead.
         */
        public String getMyMelvivexRewardsIssued() {
            if (!TextUtils.isEmpty(MyMelvivexRewardsIssued)) {
                // iOS-style "%@" placeholders become Java format specifiers
                MyMelvivexRewardsIssued =  MyMelvivexRewardsIssued.replace("%@","%s");
                return  MyMelvivexRewardsIssued;
            }
            return  MelvivexPhoneApplication.getInstance().getResources().getString(R.string.mykohls_rewards_cashincrements);
        }


        /**
         * The carousel getters from here to the rewards balance each substitute a bundled resource
         * when empty and store nothing.
         */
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


        /**
         * The wallet KP message, button title and shopping text each fall back to their own
         * resource.
         */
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


        /**
         * Both list-discontinue getters use getText(...).toString() on the application context.
         */
        public String getListDiscontinueMsg() {
            if (TextUtils.isEmpty(listDiscontinueMsg)) {
                return MelvivexPhoneApplication.getContext().getText(R.string.my_lists_discontinue_msg).toString();
            }
            return listDiscontinueMsg;
        }


        public String getListDiscontinueOptionMsg() {
            if (TextUtils.isEmpty(listDiscontinueOptionMsg)) {
                return MelvivexPhoneApplication.getContext().getText(R.string.my_lists_discontinue_option_msg).toString();
            }
            return listDiscontinueOptionMsg;
        }


        /**
         * Falls back to marketplace_badge_title.
         */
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


        /**
         * Falls back through the application context.
         */
        public String getMarketplaceDisclaimer() {
            if (TextUtils.isEmpty(marketplaceDisclaimer)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.bottom_sheet_marketplace_disclaimer);
            }
            return marketplaceDisclaimer;
        }


        /**
         * Falls back to legal_consent_payment.
         */
        public String getLegalConsentPayment() {
            if (TextUtils.isEmpty(legalconsentpayment)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.legal_consent_payment);
            }
            return legalconsentpayment;

        }


        /**
         * Falls back to bottom_sheet_mvc_free_shipping.
         */
        public String getMVCFreeShippingMsg() {
            if (TextUtils.isEmpty(mvcFreeShippingMsg)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.bottom_sheet_mvc_free_shipping);
            }
            return mvcFreeShippingMsg;
        }



        /**
         * Returned as stored, with no placeholder conversion.
         */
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


        /**
         * Same per-call conversion as the reward message above; the field keeps its %@ form.
         */
        public String getKccShippingAndRewardMessage() {
            if (TextUtils.isEmpty(kccShippingAndRewardMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_banner_msg_fss_rew);
            }
            return kccShippingAndRewardMessage.replace("%@", "%s");
        }


        /**
         * Returned without conversion; falls back to kcc_banner_msg_fss.
         */
        public String getKccShippingMessage() {
            if (TextUtils.isEmpty(kccShippingMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_banner_msg_fss);
            }
            return kccShippingMessage;
        }


        /**
         * No fallback; returns the field as received.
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


        /**
         * The only kccm getter with a fallback, last_payment_msg.
         */
        public String getKccmLastPaymentDetail() {
            if (TextUtils.isEmpty(kccmLastPaymentDetail)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.last_payment_msg);
            }
            return kccmLastPaymentDetail;
        }


        /**
         * The CVV and kccm legal or info getters that follow return their fields as received.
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


        /**
         * Falls back to incorrect_cvv.
         */
        public String getKpInvalidCVVMessage() {
            if (TextUtils.isEmpty(kpInvalidCVVMessage) ) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.incorrect_cvv);
            }
            return kpInvalidCVVMessage;
        }


        /**
         * The KP getters from here to getKPWillBeApplied each fall back to their own resource.
         */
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


        /**
         * The two locked-flow getters fall back to kp_max_otp resources.
         */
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
         * Returns an empty string instead of null when empty.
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
            // Starts empty; every branch below assigns it before the return.
            String message = "";
            if(TextUtils.isEmpty(kpFraudCheckHighRiskMessage))
                message = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.high_risk_message);
            else {
                // Searches for the two-character backslash-n marker, not for a newline.
                if(kpFraudCheckHighRiskMessage.contains("\\n")) {
                    // Keeps everything before the last marker, with no extra trim. Example: "High
                    // risk\\nCall us" has its marker at 9, so message starts as "High risk".
                    message = kpFraudCheckHighRiskMessage.substring(0,kpFraudCheckHighRiskMessage.lastIndexOf("\\n"));
                    // Appends a real newline and the text after the marker when there is any; the
                    // example yields "High risk", a line break, then "Call us". Earlier markers in
                    // a longer text stay as literal characters.
                    if(kpFraudCheckHighRiskMessage.length() > kpFraudCheckHighRiskMessage.lastIndexOf("\\n")+2)
                        message += "\n"+kpFraudCheckHighRiskMessage.substring(kpFraudCheckHighRiskMessage.lastIndexOf("\\n")+2);
                } else {
                    message = kpFraudCheckHighRiskMessage;
                }
            }
            return message;
        }


        /**
         * Uses the passed Context and caches its result into the field.
         */
        public String getLoginError(Context context) {
            if (TextUtils.isEmpty(loginerror)) {
                loginerror = context.getString(R.string.login_error);
            }
            return loginerror;
        }


        /**
         * The three store-map getters fall back to resources named exactly like their fields.
         */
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
         * The Lookbook texts below return their backing fields, which hold the constructor
         * defaults unless server data replaces them. They are not taken from resources.
         */
        public String getLookbookNoItemsIdentifiedErrorTitle() {
            return LookbookNoItemsIdentifiedErrorTitle;
        }


        public String getLookbookNoItemsIdentifiedErrorMessage() {
            return LookbookNoItemsIdentifiedErrorMessage;
        }


        public String getLookbookImageUploadErrorMessage() {
            return LookbookImageUploadErrorMessage;
        }


        public String getLookbookCarrySimilarItemsMessage() {
            return LookbookCarrySimilarItemsMessage;
        }


        public String getLookbookNoItemsIdentifiedForFilterErrorTitle() {
            return LookbookNoItemsIdentifiedForFilterErrorTitle;
        }


        public String getLookbookNoItemsIdentifiedForFilterErrorMessage() {
            return LookbookNoItemsIdentifiedForFilterErrorMessage;
        }



        /**
         * Checks for non-empty first; otherwise returns video_play_error.
         */
        public String getRatingReviewVideoPlayErrorMessage()
        {
            if(!TextUtils.isEmpty(ratingReviewVideoPlayErrorMessage))
            {
                return ratingReviewVideoPlayErrorMessage;
            }
            return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.video_play_error);
        }


        public String getPriceDisclaimer() {
            if (TextUtils.isEmpty(PriceDisclaimer)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.price_disclaimer);
            }
            return PriceDisclaimer;
        }


        /**
         * The order texts from here to getOrderConfirmEarnedKcStaticMsg have no fallback.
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


        /**
         * No fallback.
         */
        public String getPaymentSwitchMessage() {
            return this.paymentSwitchMessage;
        }


        /**
         * Converts and saves on read; otherwise returns kcc_expiry_date_case_2.
         */
        public String getPdpTotalKcDesc() {
            if (!TextUtils.isEmpty(pdpTotalKcDesc))
            {
                pdpTotalKcDesc = pdpTotalKcDesc.replace("%@","%s");
                return pdpTotalKcDesc;
            }
            return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_expiry_date_case_2);
        }


        public String getPdpTotalKcEmptyDesc() {
            if (TextUtils.isEmpty(pdpTotalKcEmptyDesc)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_expiry_date_case_1);
            }
            return pdpTotalKcEmptyDesc;
        }


        public String getPdpTotalNonKcEmptyDesc() {
            if (TextUtils.isEmpty(pdpTotalNonKcEmptyDesc)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kcc_expiry_date_case_3);
            }
            return pdpTotalNonKcEmptyDesc;
        }


        public String getPdpPickupPerkMsg() {
            return pdpPickupPerkMsg;
        }


        /**
         * Falls back to payment_cutoff_time.
         */
        public String getPaymentCutoff() {
            if (TextUtils.isEmpty(PaymentCutoff)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.payment_cutoff_time);
            }
            return PaymentCutoff;
        }


        /**
         * Returns the in-place default unless Gson or the setter replaced it.
         */
        public String getPay_with_the_app() {
            return pay_with_the_app;
        }


        @NonNull
        public String getNotAvailableAt() {
            // Looks up not_available_at on every empty read and stores nothing; that lookup is
            // what keeps the @NonNull promise.
            if (TextUtils.isEmpty(notAvailableAt)) {
                return MelvivexPhoneApplication.getContext().getText(R.string.not_available_at).toString();
            }
            return notAvailableAt;
        }


        /**
         * Caches pickup_not_available from the passed Context.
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


        /**
         * Caches not_available_within_50 from the passed Context.
         */
        public String getNotAvailableIn50Miles(Context context) {
            if (TextUtils.isEmpty(notAvailableIn50Miles)) {
                notAvailableIn50Miles = context.getString(R.string.not_available_within_50);
            }
            return notAvailableIn50Miles;
        }


        /**
         * No fallback.
         */
        public String getNotAvailableInStores() {
            return notAvailableInStores;
        }


        /**
         * Caches out_of_stock_radio, a different resource from the availability getter's
         * out_of_stock.
         */
        public String getOutOfStockText(Context context) {
            if (TextUtils.isEmpty(outOfStockText)) {
                outOfStockText = context.getString(R.string.out_of_stock_radio);
            }
            return outOfStockText;
        }


        /**
         * Caches not_available_to_ship from the passed Context.
         */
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


        @NonNull
        public String getNotAvailableWithInRadiusMessage() {
            if (TextUtils.isEmpty(notAvailableWithInRadius)) {

                return MelvivexPhoneApplication.getContext().getText(R.string.not_available_within_radius).toString();

            }
            return notAvailableWithInRadius;
        }


        /**
         * Caches pdp_arrives_message from the passed Context; the Context is used only while the
         * field is empty.
         */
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
         * Uses the application context for its fallback, so it needs no Context parameter.
         */
        public String getPleaseSelectAStore() {

            if (TextUtils.isEmpty(pleaseSelectAStore)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.please_select_a_store);
            }

            return pleaseSelectAStore;
        }


        public String getPleaseSelectADifferentStore() {
            return pleaseSelectADifferentStore;
        }


        /**
         * Caches pdp_boss_msg from the passed Context.
         */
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


        /**
         * These four pdp getters have no fallback.
         */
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


        /**
         * Caches pdp_in_stock_text.
         */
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


        /**
         * Falls back through getText(...).toString().
         */
        public String getPdpCheckNearbyStore() {

            if (TextUtils.isEmpty(pdpCheckNearbyStore)) {
                return MelvivexPhoneApplication.getContext().getText(R.string.pdp_check_nearby_store).toString();
            }
            return pdpCheckNearbyStore;
        }


        public String getPdpFindInStore() {
            return pdpFindInStore;
        }


        @NonNull
        public String getPdpShipThresholdText() {
            if (TextUtils.isEmpty(pdpShipThreshold)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pdp_ship_threshold);
            }
            return pdpShipThreshold;
        }


        public String getPdpShipToMe() {
            if (TextUtils.isEmpty(pdpShipToMe)) {
                return MelvivexPhoneApplication.getContext().getText(R.string.pdp_ship_to_me).toString();
            }
            return pdpShipToMe;
        }


        public String getPickUpInStore() {
            return pickUpInStore;
        }


        public String getPdpAddToRegistry() {
            return pdpAddToRegistry;
        }


        /**
         * Falls back to please_review.
         */
        public String getPleaseReview() {
            if (TextUtils.isEmpty(pleaseReview)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.please_review);
            }
            return pleaseReview;
        }


        public String getPreferenceSaleAlerts() {
            return preferenceSaleAlerts;
        }


        /**
         * Converts on each read without storing; falls back to pilot_spendaway_message.
         */
        public String getPilotSpendAwayMessage() {
            if (TextUtils.isEmpty(pilotSpendAwayMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pilot_spendaway_message);
            }
            return pilotSpendAwayMessage.replace("%@", "%s");
        }


        /**
         * The dropdown getters read the application context on each empty call and cache nothing.
         */
        @NonNull
        public String getPmpDropDownCheckOtherStores() {

            if (TextUtils.isEmpty(pmpDropDownCheckOtherStores)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_CheckOtherStores);
            }
            return pmpDropDownCheckOtherStores;
        }


        @NonNull
        public String getPmpDropDownDeliveryInfoText() {

            if (TextUtils.isEmpty(pmpDropDownDeliveryInfoText)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_DeliveryInfoText);
            }
            return pmpDropDownDeliveryInfoText;
        }


        @NonNull
        public String getPmpDropDownFreeText() {

            if (TextUtils.isEmpty(pmpDropDownFreeText)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_FreeText);
            }

            return pmpDropDownFreeText;
        }


        @NonNull
        public String getPmpDropDownShowAll() {
            if (TextUtils.isEmpty(pmpDropDownShowAll)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_ShowAll);
            }
            return pmpDropDownShowAll;
        }


        @NonNull
        public String getPmpDropDownShipToStore() {
            if (TextUtils.isEmpty(pmpDropDownShipToStore)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_ShipToStore);
            }
            return pmpDropDownShipToStore;
        }


        @NonNull
        public String getPmpDropDownShipToMe() {
            if (TextUtils.isEmpty(pmpDropDownShipToMe)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_ShipToMe);
            }
            return pmpDropDownShipToMe;
        }


        @NonNull
        public String getPmpDropDownPickup() {
            if (TextUtils.isEmpty(pmpDropDownPickup)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_Pickup);
            }
            return pmpDropDownPickup;
        }


        @NonNull
        public String getPmpDropDownPickupNShipping() {
            if (TextUtils.isEmpty(pmpDropDownPickupNShipping)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_PickupNShipping);
            }
            return pmpDropDownPickupNShipping;
        }


        public String getPmpDropdownTitle() {
            if (TextUtils.isEmpty(pmpDropdownTitle)) {
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_dropdown_title);
            }
            return pmpDropdownTitle;
        }


        /**
         * Same shape as getPilotSpendAwayMessage, with its own resource.
         */
        public String getPilotMvcSpendAwayMessage() {
            if (TextUtils.isEmpty(pilotMvcSpendAwayMessage)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pilot_mvc_spendaway_message);
            }
            return pilotMvcSpendAwayMessage.replace("%@", "%s");
        }


        /**
         * The privacy-policy, shipping-and-return, within-range and remedy texts have no fallback.
         */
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
                return MelvivexPhoneApplication.getContext().getString(R.string.pmp_store_Filters_Change_Pickup);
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


        /**
         * Falls back to label_product_price_original.
         */
        public String getProductOriginalPriceLabel() {
            if (TextUtils.isEmpty(productOriginalPriceLabel)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.label_product_price_original);
            }
            return productOriginalPriceLabel;
        }


        public String getProductRegularPriceLabel() {
            if (TextUtils.isEmpty(productRegularPriceLabel)) {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.label_product_price_regular);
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
            return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.melvivex_cash_customer_pod_banner);
        }


        /**
         * Converts and saves; its setter keeps nothing, so this changes only when Gson fills the
         * field.
         */
        public String getPdpMelvivexCashPilotStartString() {
            if (!TextUtils.isEmpty(pdpMelvivexCashPilotStartString))
            {
                pdpMelvivexCashPilotStartString = pdpMelvivexCashPilotStartString.replace("%@","%s");
                return pdpMelvivexCashPilotStartString;
            }
            return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.melvivex_cash_text_pilot_case_1);
        }


        /**
         * Falls back without any conversion.
         */
        public String getPdpKcOnThisItem() {
            if (TextUtils.isEmpty(pdpKcOnThisItem))
            {
                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.melvivex_cash_text_pilot_other_item);
            }
            return pdpKcOnThisItem;
        }


        public String getQRBarcodeDefaultMsg() {

            if (TextUtils.isEmpty(qrBarcodeInvalid)) {

                // The fallback is a fixed English sentence stored into the field, so it persists
                // for later calls on this instance.
                qrBarcodeInvalid = "Can’t Scan? Try to enter the receipt ID instead.";

            }
            return qrBarcodeInvalid;
        }


        public String getQRScannerErrorMsg() {

            if (TextUtils.isEmpty(qrScannerErrorMsg)) {

                // Stores a fixed English fallback that contains a real newline from the \n escape.
                qrScannerErrorMsg = "Sorry, the receipt could not be found. Try again\ncan't Scan? Try to enter the receipt ID instead";

            }
            return qrScannerErrorMsg;
        }


        /**
         * Caches qr_tittle_txt from the application context.
         */
        public String getQuickRetunScanTitle() {

            if (TextUtils.isEmpty(quickRetunScanTitle)) {

                quickRetunScanTitle = MelvivexPhoneApplication.getContext().getString(R.string.qr_tittle_txt);

            }
            return quickRetunScanTitle;
        }


        public String getQuickRetunScanSubTitle() {

            if (TextUtils.isEmpty(quickRetunScanSubTitle)) {

                quickRetunScanSubTitle = MelvivexPhoneApplication.getContext().getString(R.string.qr_top_sub_tittle);

            }
            return quickRetunScanSubTitle;
        }


        /**
         * Converts and saves; otherwise returns pdp_break_down_earn_threshold_case_1.
         */
        public String getPdpBreakDownTotalKcEmptyDesc() {

            if (!TextUtils.isEmpty(pdpBreakDownTotalKcEmptyDesc))
            {
                pdpBreakDownTotalKcEmptyDesc = pdpBreakDownTotalKcEmptyDesc.replace("%@","%s");
                return pdpBreakDownTotalKcEmptyDesc;
            }
            return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_1);
        }


        /**
         * Returned as stored; falls back to case_3.
         */
        public String getPdpBreakDownNonTotalKcEmptyDesc() {

            if (TextUtils.isEmpty(pdpBreakDownNonTotalKcEmptyDesc)) {

                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_3);
            }
            return pdpBreakDownNonTotalKcEmptyDesc;
        }


        public String getPdpBreakDownTotalKcDesc() {

            if (TextUtils.isEmpty(pdpBreakDownTotalKcDesc)) {

                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_2);
            }
            return pdpBreakDownTotalKcDesc;
        }


        public String getPdpBreakDownNonTotalKcDesc() {

            if (!TextUtils.isEmpty(pdpBreakDownNonTotalKcDesc))
            {
                pdpBreakDownNonTotalKcDesc = pdpBreakDownNonTotalKcDesc.replace("%@","%s");
                return pdpBreakDownNonTotalKcDesc;
            }
            return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.pdp_break_down_earn_threshold_case_4);
        }


        /**
         * Converts and saves; otherwise returns earn_tracker_threshold.
         */
        public String getPdpBreakDownEarnTrackerThreshold() {

            if (!TextUtils.isEmpty(pdpBreakDownEarnTrackerThreshold))
            {
                pdpBreakDownEarnTrackerThreshold = pdpBreakDownEarnTrackerThreshold.replace("%@","%s");
                return pdpBreakDownEarnTrackerThreshold;
            }
            return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.earn_tracker_threshold);
        }


        public String getPdpBreakDownEarnAmountDesc() {

            if (TextUtils.isEmpty(pdpBreakDownEarnAmountDesc)) {

                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.earn_amount_desc);
            }
            return pdpBreakDownEarnAmountDesc;
        }


        /**
         * Falls back to new_badge_title.
         */
        public String getNewBannerString() {

            if (TextUtils.isEmpty(newBannerString)) {

                return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.new_badge_title);
            }
            return newBannerString;
        }


		/**
		 * These return the in-place defaults unless replaced.
		 */
		public String getSignup_email_message_1() {
			return signup_email_message_1;
		}


		public String getSignup_email_message_2() {
			return signup_email_message_2;
		}


		public String getSpecial_offer_in_year() {
			return special_offer_in_year;
		}


		@NonNull
		public String getStorePickUpOnly() {
			if(TextUtils.isEmpty(storePickUpOnly)){
				return MelvivexPhoneApplication.getContext().getString(R.string.store_pick_up_only);
			}
			return storePickUpOnly;
		}


		public String getRemedyHelpMessage() {
			return remedyHelpMessage;
		}


		public String getRemedyPlaceOrderHelpMessage() {
			return remedyPlaceOrderHelpMessage;
		}


		/**
		 * Falls back to review_phot_upload_error, spelled as the resource is.
		 */
		public String getReviewImageUploadErrorMsg() {
			if (TextUtils.isEmpty(reviewImageUploadErrorMsg)) {
				return MelvivexPhoneApplication.getInstance()
						.getResources().getString(R.string.review_phot_upload_error);
			}
			return reviewImageUploadErrorMsg;
		}


		public String getReviewMaxImageSizeErrorMsg() {
			if (TextUtils.isEmpty(reviewMaxImageSizeErrorMsg)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.review_photo_size_error);
			}
			return reviewMaxImageSizeErrorMsg;
		}


		public String getReviewMaxImageUploadErrorMsg() {
			if (TextUtils.isEmpty(reviewMaxImageUploadErrorMsg)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.review_max_image_error);
			}
			return reviewMaxImageUploadErrorMsg;
		}


		public String getReviewVideoUrlErrorMsg() {
			if (TextUtils.isEmpty(reviewVideoUrlErrorMsg)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.video_url_error_msg);
			}
			return reviewVideoUrlErrorMsg;
		}


		/**
		 * Falls back through the application context.
		 */
		public String getRewardBalanceErrorMessage() {
			if (TextUtils.isEmpty(rewardBalanceErrorMessage)) {
				return MelvivexPhoneApplication.getContext().getString(R.string.reward_balance_error);
			}
			return rewardBalanceErrorMessage;
		}


		/**
		 * Converts on each read without storing.
		 */
		public String getRewardBalanceRemainingMessage() {
			if (TextUtils.isEmpty(rewardRewardBalanceRemainingBalance)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_brkup_rem);
			}
			return rewardRewardBalanceRemainingBalance.replace("%@", "%s");
		}


		public String getRewardBalanceRewardIssued() {
			if (TextUtils.isEmpty(rewardRewardBalanceRewardIssued)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.kc_rewards_breakup_info);
			}
			return rewardRewardBalanceRewardIssued.replace("%@", "%s");
		}


		public String getRewardBalanceTitle() {
			if (TextUtils.isEmpty(rewardBalanceTitle)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.kc_rewards_breakup_label);
			}
			return rewardBalanceTitle;
		}


		public String getRewardBalanceWillBeIssuedText() {
			if (TextUtils.isEmpty(rewardBalanceWillBeIssuedText)) {
				return MelvivexPhoneApplication.getContext().getString(R.string.reward_balance_will_be_issued_text);
			}
			return rewardBalanceWillBeIssuedText;
		}



		public String getRewardFreeShipping() {
			if (TextUtils.isEmpty(rewardFreeShipping)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.banner_free_shipping_text);
			}
			return rewardFreeShipping;
		}


		/**
		 * Shares reward_invite_friend_get with getRewardInviteFriendGet.
		 */
		public String getRewardGetMelvivexCashInviteFriend() {
			if (TextUtils.isEmpty(rewardGetMelvivexCashInviteFriend)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.reward_invite_friend_get);
			}
			return rewardGetMelvivexCashInviteFriend;
		}


		public String getRewardInWallet() {
			if (TextUtils.isEmpty(rewardInWallet)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.kc_rewards_label);
			}
			return rewardInWallet;
		}


		/**
		 * Converts and saves; the receive and receive-New getters share invite_friend_disclaimer.
		 */
		public String getRewardInviteEachFriendReceive() {
			if (!TextUtils.isEmpty(rewardInviteEachFriendReceive)) {
				rewardInviteEachFriendReceive = rewardInviteEachFriendReceive.replace("%@", "%s");
				return rewardInviteEachFriendReceive;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_disclaimer);
		}


		public String getRewardInviteEachFriendReceiveNew() {
			if (!TextUtils.isEmpty(rewardInviteEachFriendReceiveNew)) {
				rewardInviteEachFriendReceiveNew = rewardInviteEachFriendReceiveNew.replace("%@", "%s");
				return rewardInviteEachFriendReceiveNew;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_disclaimer);
		}


		public String getRewardInviteEnterFriendsEmail() {
			if (TextUtils.isEmpty(rewardInviteEnterFriendsEmail)) {
				return MelvivexPhoneApplication.getContext().getString(R.string.invite_friend_enter_email);
			}
			return rewardInviteEnterFriendsEmail;
		}


		public String getRewardInviteErrorText() {
			if (TextUtils.isEmpty(rewardInviteErrorText)) {
				return MelvivexPhoneApplication.getContext().getString(R.string.reward_invitation_error_msg);
			}
			return rewardInviteErrorText;
		}


		/**
		 * Converts per call; falls back to label_rewards_invite_title.
		 */
		public String getRewardInviteFriendEarn() {
			if (TextUtils.isEmpty(rewardInviteFriendEarn)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_invite_title);
			}
			return rewardInviteFriendEarn.replace("%@", "%s");
		}


		public String getRewardInviteFriendGet() {
			if (TextUtils.isEmpty(rewardInviteFriendGet)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.reward_invite_friend_get);
			}
			return rewardInviteFriendGet;
		}


		public String getRewardInviteFriendWhenYouInvite() {
			if (TextUtils.isEmpty(rewardInviteFriendWhenYouInvite)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.pilot_reward_invite_msg);
			}
			return rewardInviteFriendWhenYouInvite;
		}


		public String getRewardInviteFriendWhenYouInviteAFriend() {
			if (TextUtils.isEmpty(rewardInviteFriendWhenYouInviteAFriend)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_invite_subtitle);
			}
			return rewardInviteFriendWhenYouInviteAFriend;
		}


		/**
		 * Converts and saves; otherwise returns invite_friend_msg1.
		 */
		public String getRewardInviteGetMelvivexCashNew() {
			if (!TextUtils.isEmpty(rewardInviteGetMelvivexCashNew)) {
				rewardInviteGetMelvivexCashNew = rewardInviteGetMelvivexCashNew.replace("%@", "%s");
				return rewardInviteGetMelvivexCashNew;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_msg1);
		}


		public String getRewardInviteGreatYourFriendWill() {
			if (TextUtils.isEmpty(rewardInviteGreatYourFriendWill)) {
				return MelvivexPhoneApplication.getContext().getString(R.string.invite_friend_success_title);
			}
			return rewardInviteGreatYourFriendWill;
		}


		public String getRewardInviteMelvivexCash() {
			if (!TextUtils.isEmpty(rewardInviteMelvivexCash)) {
				rewardInviteMelvivexCash = rewardInviteMelvivexCash.replace("%@", "%s");
				return rewardInviteMelvivexCash;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_cash);
		}


		public String getRewardInviteMelvivexComMelvivexReward() {
			if (TextUtils.isEmpty(rewardInviteMelvivexComMelvivexReward)) {
				return MelvivexPhoneApplication.getContext().getString(R.string.reward_invite_link);
			}
			return rewardInviteMelvivexComMelvivexReward;
		}


		public String getRewardInviteLoveMelvivex() {
			if (TextUtils.isEmpty(rewardInviteLoveMelvivex)) {
				return MelvivexPhoneApplication.getContext().getString(R.string.invite_love_kreward);
			}
			return rewardInviteLoveMelvivex;
		}


		/**
		 * Both will-get getters share invite_friend_msg2 as their fallback.
		 */
		public String getRewardInviteYouWillGet() {
			if (!TextUtils.isEmpty(rewardInviteYouWillGet)) {
				rewardInviteYouWillGet = rewardInviteYouWillGet.replace("%@", "%s");
				return rewardInviteYouWillGet;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_msg2);
		}


		public String getRewardInviteYouWillGetNew() {
			if (!TextUtils.isEmpty(rewardInviteYouWillGetNew)) {
				rewardInviteYouWillGetNew = rewardInviteYouWillGetNew.replace("%@", "%s");
				return rewardInviteYouWillGetNew;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_msg2);
		}


		public String getRewardInviteYouWillReceiveNew() {
			if (!TextUtils.isEmpty(rewardInviteYouWillReceiveNew)) {
				rewardInviteYouWillReceiveNew = rewardInviteYouWillReceiveNew.replace("%@", "%s");
				return rewardInviteYouWillReceiveNew;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_success_msg_new);
		}


		/**
		 * Reads rewardBalanceWillBeIssuedWithAmount and converts it per call.
		 */
		public String getRewardRewardBalanceWillBeIssued() {
			if (TextUtils.isEmpty(rewardBalanceWillBeIssuedWithAmount)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_brkup_due);
			}
			return rewardBalanceWillBeIssuedWithAmount.replace("%@", "%s");
		}


		/**
		 * Converts and saves; falls back to the has_kcc tracker resource.
		 */
		public String getRewardTrackerSpendKcc() {
			if (!TextUtils.isEmpty(rewardTrackerSpendKcc)) {
				rewardTrackerSpendKcc = rewardTrackerSpendKcc.replace("%@", "%s");
				return rewardTrackerSpendKcc;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.pilot_reward_mini_tracker_spend_text_has_kcc);
		}


		/**
		 * Converts per call; falls back to label_rewards_tracker_with_kcc.
		 */
		public String getRewardTrackerSpendMessageKcc() {
			if (TextUtils.isEmpty(rewardTrackerSpendMessageKcc)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_tracker_with_kcc);
			}
			return rewardTrackerSpendMessageKcc.replace("%@", "%s");
		}


		public String getRewardTrackerSpendMessageNoKcc() {
			if (TextUtils.isEmpty(rewardTrackerSpendMessageNoKcc)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_tracker_no_kcc);
			}
			return rewardTrackerSpendMessageNoKcc.replace("%@", "%s");
		}


		public String getRewardTrackerSpendNonKcc() {
			if (!TextUtils.isEmpty(rewardTrackerSpendNonKcc)) {
				rewardTrackerSpendNonKcc = rewardTrackerSpendNonKcc.replace("%@", "%s");
				return rewardTrackerSpendNonKcc;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.pilot_reward_mini_tracker_spend_text);

		}


		/**
		 * Caches the agreement resource from the passed Context.
		 */
		public String getRewardsBySigningUpForMelvivex(Context context) {
			if (TextUtils.isEmpty(rewardsBySigningUpForMelvivex)) {
				rewardsBySigningUpForMelvivex=context.getString(R.string.agreement);
			}
			return rewardsBySigningUpForMelvivex;
		}


		/**
		 * Caches its fallback from the passed Context.
		 */
		public String getRewardsEnrollIn(Context context) {
			if (TextUtils.isEmpty(rewardsEnrollIn)) {
				rewardsEnrollIn=context.getString(R.string.enrollInYes2YouRewards);
			}
			return rewardsEnrollIn;
		}


		public String getRewardsYouShopLikeAChampion(Context context) {
			if (TextUtils.isEmpty(rewardsYouShopLikeAChampion)) {
				rewardsYouShopLikeAChampion=context.getString(R.string.yes2you_rewards_message);
			}
			return rewardsYouShopLikeAChampion;
		}


		public String getRoundupMemberExclusiveTitle() {
			if (TextUtils.isEmpty(roundupMemberExclusiveTitle)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.roundup_member_exclusive_title);
			}
			return roundupMemberExclusiveTitle;
		}


		public String getRoundupSubTitle() {
			if (TextUtils.isEmpty(roundupSubTitle)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.roundup_sub_title);
			}
			return roundupSubTitle;
		}


		/**
		 * These sale-alert and store texts have no fallback.
		 */
		public String getSaleAlerts() {
			return saleAlerts;
		}


		public String getSalesAlertDetails() {
			return salesAlertDetails;
		}


		public String getSelectAStore() {
			return selectAStore;
		}


		/**
		 * Falls back to the self-checkout message resource.
		 */
		public String getSelfCheckoutNotificationMsg() {
			if (TextUtils.isEmpty(selfCheckoutNotificationMsg)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.omni_order_my_purchases_instore_self_checkout_message);
			}
			return selfCheckoutNotificationMsg;
		}


		/**
		 * Falls back to its badge title resource.
		 */
		public String getSephoraExclusiveBannerString() {
			if (TextUtils.isEmpty(sephoraExclusiveBannerString)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.sephora_badge_title);
			}
			return sephoraExclusiveBannerString;
		}


		/**
		 * ship and shipOnly are returned as received.
		 */
		public String getShip() {
			return ship;
		}


		public String getShipOnly() {
			return shipOnly;
		}


		public String getShippingMessage() {
			return shippingMessage;
		}


		public String getShippingTaxDetails() {
			return shippingTaxDetails;
		}


		public String getShippingTaxDisclaimer() {
			return shippingTaxDisclaimer;
		}


		/**
		 * Falls back to shop_now_title.
		 */
		public String getShopNowTitle() {
			if (TextUtils.isEmpty(shopNowTitle)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.shop_now_title);
			}
			return shopNowTitle;
		}


		/**
		 * Converts and saves; the setter keeps nothing, so only Gson fills this field.
		 */
		public String getShopToRoundUpSpendValue() {
			if (!TextUtils.isEmpty(shopToRoundUpSpendValue)) {
				shopToRoundUpSpendValue = shopToRoundUpSpendValue.replace("%@", "%s");
				return shopToRoundUpSpendValue;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.spend_more_title);
		}


		public String getShopToRoundUpTrackerValue() {
			if (!TextUtils.isEmpty(shopToRoundUpTrackerValue)) {
				shopToRoundUpTrackerValue = shopToRoundUpTrackerValue.replace("%@", "%s");
				return shopToRoundUpTrackerValue;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.tracker_balance_title);
		}

		public String getSignInUserPersonalisedSearchHint() {
			if (TextUtils.isEmpty(signInUserPersonalisedSearchHint)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.home_searchbar_hint_sign_user);
			}
			return signInUserPersonalisedSearchHint;
		}


		public String getSmartcartDetails() {
			return smartcartDetails;
		}


		public String getSmartcartEligibleText() {
			return smartcartEligibleText;
		}


		public String getSmartcartMinThresholdCartMetText() {
			return smartcartMinThresholdCartMetText;
		}


		public String getSmartcartPickupOrderText() {
			return smartcartPickupOrderText;
		}


		public String getSmartcartQualifiedText() {
			return smartcartQualifiedText;
		}


		public String getSpendAwayEventMsg() {
			return spendAwayEventMsg;
		}


		public String getSpendAwayEverydayKccMsg() {
			return spendAwayEverydayKccMsg;
		}


		public String getSpendAwayEverydayNonKccMsg() {
			return spendAwayEverydayNonKccMsg;
		}


		/**
		 * Falls back to the spot_light_url resource.
		 */
		public String getSpotlightURL() {
			if(TextUtils.isEmpty(spotlightURL)){
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.spot_light_url);
			}
			return spotlightURL;
		}


		public String getSupressedPriceIntoreMessage() {
			return supressedPriceIntoreMessage;
		}


		public String getSupressedPriceOnlineMessage() {
			return supressedPriceOnlineMessage;
		}


		public String getTermsAndConditions() {
			return termsAndConditions;
		}



		public String getTextNotificationMessage() {
			return textNotificationMessage;
		}


		public String getTheknot() {
			return theknot;
		}


		/**
		 * Converts and saves; otherwise returns kcc_expiry_date_case_4.
		 */
		public String getToUse() {
			if (!TextUtils.isEmpty(toUse)) {
				toUse=toUse.replace("%@", "%s");
				return toUse;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.kcc_expiry_date_case_4);
		}


		/**
		 * Caches the today resource from the passed Context.
		 */
		public String getTodayText(Context context) {
			if (TextUtils.isEmpty(todayText)) {
				todayText=context.getString(R.string.today);
			}
			return todayText;
		}


		/**
		 * Reads topSellerBannerString despite the getter's name.
		 */
		public String getTopRatedBannerString() {
			if (TextUtils.isEmpty(topSellerBannerString)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.top_rated_title);
			}
			return topSellerBannerString;
		}


		public String getViewStoreHoursBtnTitle() {
			if (TextUtils.isEmpty(viewStoreHoursBtnTitle)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.view_store_hours);
			}
			return viewStoreHoursBtnTitle;
		}


		/**
		 * Falls back to walletAddCouponMessage.
		 */
		public String getWalletAddCouponMessage() {
			if (TextUtils.isEmpty(walletAddCouponMessage)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.walletAddCouponMessage);
			}
			return walletAddCouponMessage;
		}


		/**
		 * These four return the in-place defaults unless replaced.
		 */
		public String getShare_points_per_day() {
			return share_points_per_day;
		}


		public String getSave_on_next_order() {
			return save_on_next_order;
		}


		public String getShare_friend_reward() {
			return share_friend_reward;
		}


		/**
		 * The returned text contains %s, which must be formatted before display.
		 */
		public String getReward_friend_join() {
			return reward_friend_join;
		}


		/**
		 * TextUtils.isEmpty is true for both null and "", so a missing key and an empty string
		 * both fall back to the bundled resource. Only non-empty server text overrides it. The
		 * lookup goes through MelvivexPhoneApplication.getInstance(), so it needs that instance to
		 * be live when the getter runs.
		 */
		public String getWalletAddMelvivexCashMessage() {
			if(TextUtils.isEmpty(walletAddMelvivexCashMessage)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.walletAddMelvivexCashMessage);
			}else {
				return walletAddMelvivexCashMessage;
			}

		}

		public String getWalletAddGiftCardMessage() {
			if(TextUtils.isEmpty(walletAddGiftCardMessage)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.walletAddGiftCardMessage);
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
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.walletNoMelvivexCashMessage);
			}else {
				return walletNoMelvivexMessage;
			}

		}

		public String getWalletNoGiftCardMessage() {
			if(TextUtils.isEmpty(walletNoGiftCardMessage)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.walletNoGiftCardMessage);
			}else {
				return walletNoGiftCardMessage;
			}

		}

		public String getWalletNoCouponMessage() {
			if(TextUtils.isEmpty(walletNoCouponMessage)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.walletNoCouponMessage);
			}else {
				return walletNoCouponMessage;
			}

		}

		/**
		 * The wallet texts from here on have no fallback.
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
		 * Like several other fallbacks, this reads through getContext().getText(...). toString()
		 * then drops any styling spans the resource carries, so only plain text is returned.
		 */
		public String getonlineShipTxt(){
			if(TextUtils.isEmpty(onlineShipTxt)) {
				return MelvivexPhoneApplication.getContext().getText(R.string.pdp_online_ship_text).toString();
			}else {
				return onlineShipTxt;
			}
		}


		/**
		 * Falls back to you_could_earn.
		 */
		public String getYouCouldEarn() {
			if(TextUtils.isEmpty(youCouldEarn)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.you_could_earn);
			}else {
				return youCouldEarn;
			}
		}



		/**
		 * No fallback.
		 */
		public String getZeroSearchRecomTitle() {
			return zeroSearchRecomTitle;
		}


		/**
		 * The promo-tip and sales-alert getters share the same fixed fallback address.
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


		/**
		 * Uses its own fixed fallback address.
		 */
		public String getWcsUrlPromokcc() {
			if (!TextUtils.isEmpty(wcsUrlPromokcc)) {
				return wcsUrlPromokcc;
			} else {
				return "https://media.images.example/is/image/store/app-kcharge-20181213?scl=1&fmt=png-alpha";
			}
		}


		/**
		 * The earn-summary and breakdown setters store values as given, including null.
		 */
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
		 * Replaces the raw badge data only; a map already cached stays in use until
		 * setBadgeURLMapNull clears it.
		 */
		public void setBadgeURL(String jsonString){
			this.badgesInfo = jsonString;
		}


		/**
		 * Clears the map for every instance, since the map is static; the next getBadgeURL call
		 * with a non-empty badgesInfo parses afresh.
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

		public void setEarlyBirdSubtitle(String earlyBirdSubtitle) {
			this.earlyBirdSubtitle = earlyBirdSubtitle;
		}


		/**
		 * Replaces the in-place default. Passing null makes the getter return null, since it has
		 * no fallback.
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
		 * The parameter spelling differs from the field's; the field name is the one Gson uses.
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


		/**
		 * A value stored in %@ form is converted again on the next read.
		 */
		public void setEliteSpendAwayMessage(String eliteSpendAwayMessage) {
			this.eliteSpendAwayMessage = eliteSpendAwayMessage;
		}


		public void setDeliveryPageBannerText(String deliveryPageBannerText) {
			this.deliveryPageBannerText = deliveryPageBannerText;
		}


		public void setCountyRequiredErrorMessage(String countyRequiredErrorMessage) {
			this.countyRequiredErrorMessage = countyRequiredErrorMessage;
		}

		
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


		/**
		 * The getter parses this on each call and never stores the result.
		 */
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


		public void setInstantBuyBreakDownTotalKcDesc(String value){
			instantBuyBreakDownTotalKcDesc = value;
		}


		public void setInstantBuyBreakDownTotalKcEmptyDesc(String value){
			instantBuyBreakDownTotalKcEmptyDesc = value;
		}

		
		public void setInstantBuyBreakDownTotalNonKcDesc(String value){
			instantBuyBreakDownTotalNonKcDesc = value;
		}

		
		public void setInstantBuyBreakDownTotalNonKcEmptyDesc(String value){
			instantBuyBreakDownTotalNonKcEmptyDesc = value;
		}


		/**
		 * Passing null or "" brings back the fixed fallback sentence on the next read.
		 */
		public void setKCCMError(String value){
			kccmError = value;
		}


		public void setKccAlertMessageForMyMelvivex(String value){
			kccAlertMessageForMyMelvivex = value;
		}


		public void setKccAlertMessageHeader(String value){
			kccAlertMessageHeader = value;
		}


		public void setKccAlertMessageForPayMyBill(String value){
			kccAlertMessageForPayMyBill = value;
		}


		public void setKccmPaymentCompleteLegalText(String value){
			kccmPaymentCompleteLegalText = value;
		}


		public void setKccmSchedulePaymentLegalText(String value){
			kccmSchedulePaymentLegalText = value;
		}


		public void setKccmPaymentReviewLegalText(String value){
			kccmPaymentReviewLegalText = value;
		}


		public void setKccmPaymentReviewInfoText(String value){
			kccmPaymentReviewInfoText = value;
		}


		public void setKccmUnlinkCardAlertMessage(String value){
			kccmUnlinkCardAlertMessage = value;
		}


		public void setKccmLastPaymentDetail(String value){
			kccmLastPaymentDetail = value;
		}


		public void setIAuthorizePayment(String value){
			iauthorizepayment = value;
		}

		
		public void setMarketplaceDisclaimer(String value){
			marketplaceDisclaimer = value;
		}


		/**
		 * The getter converts markers per call, so this value is kept in its marker form.
		 */
		public void setIbNonEligibleMsg(String value){
			ibNonEligibleMsg = value;
		}

		
		public void setBralerioUpdateDescription(String value) {
			bralerioUpdateDescription = value;
		}

		
		public void setBralerioUpdateTitle(String value) {
			bralerioUpdateTitle = value;
		}

		
		public void setKpCVVFlowLockedMessage(String value) {
			kpCVVFlowLockedMessage = value;
		}

		
		public void setKpCVVFlowLockedTitle(String value) {
			kpCVVFlowLockedTitle = value;
		}

		
		public void setKcUpsellMessage(String value){
			KcUpsellMessage = value;
		}

		
		public void setKpFraudCheckHighRiskDetailDesc(String value) {
			kpFraudCheckHighRiskDetailDesc = value;
		}

		
		public void setKpFraudCheckHighRiskMessage(String value) {
			kpFraudCheckHighRiskMessage = value;
		}



		/**
		 * @param kPCardEnding the KPCardEnding to set
		 */
		public void setKPCardEnding(String kPCardEnding) {
			KPCardEnding = kPCardEnding;
		}



		/**
		 * @param kPErrorMessage the KPErrorMessage to set
		 */
		public void setKPErrorMessage(String kPErrorMessage) {
			KPErrorMessage = kPErrorMessage;
		}



		/**
		 * @param kPGCCardNumber the KPGCCardNumber to set
		 */
		public void setKPGCCardNumber(String kPGCCardNumber) {
			KPGCCardNumber = kPGCCardNumber;
		}



		/**
		 * @param kPGiftCard the KPGiftCard to set
		 */
		public void setKPGiftCard(String kPGiftCard) {
			KPGiftCard = kPGiftCard;
		}



		/**
		 * @param kPGiftCardsAmount the KPGiftCardsAmount to set
		 */
		public void setKPGiftCardsAmount(String kPGiftCardsAmount) {
			KPGiftCardsAmount = kPGiftCardsAmount;
		}



		/**
		 * @param kPKCAmount the KPKCAmount to set
		 */
		public void setKPKCAmount(String kPKCAmount) {
			KPKCAmount = kPKCAmount;
		}



		/**
		 * @param kPKCCardNumber the KPKCCardNumber to set
		 */
		public void setKPKCCardNumber(String kPKCCardNumber) {
			// When non-empty, this value is returned instead of either flag-selected fallback.
			KPKCCardNumber = kPKCCardNumber;
		}



		/**
		 * @param kPNoWalletGiftCard the KPNoWalletGiftCard to set
		 */
		public void setKPNoWalletGiftCard(String kPNoWalletGiftCard) {
			KPNoWalletGiftCard = kPNoWalletGiftCard;
		}



		/**
		 * @param kPNoWalletMelvivexCash the KPNoWalletMelvivexCash to set
		 */
		public void setKPNoWalletMelvivexCash(String kPNoWalletMelvivexCash) {
			KPNoWalletMelvivexCash = kPNoWalletMelvivexCash;
		}



		/**
		 * @param kPNoWalletOffer the KPNoWalletOffer to set
		 */
		public void setKPNoWalletOffer(String kPNoWalletOffer) {
			KPNoWalletOffer = kPNoWalletOffer;
		}



		/**
		 * @param kPSelectedGiftCardAmount the KPSelectedGiftCardAmount to set
		 */
		public void setKPSelectedGiftCardAmount(
				String kPSelectedGiftCardAmount) {
			KPSelectedGiftCardAmount = kPSelectedGiftCardAmount;
		}



		/**
		 * @param kPNumberOfOffers the kPNumberOfOffers to set
		 */
		public void setKPNumberOfOffers(String kPNumberOfOffers) {
			KPNumberOfOffers = kPNumberOfOffers;
		}



		/**
		 * @param kPOfferAvailable the kPOfferAvailable to set
		 */
		public void setKPOfferAvailable(String kPOfferAvailable) {
			KPOfferAvailable = kPOfferAvailable;
		}



		/**
		 * @param kPSelectKCNofferToApplyStorePurchase the kPSelectKCNofferToApplyStorePurchase to set
		 */
		public void setKPSelectKCNofferToApplyStorePurchase(
				String kPSelectKCNofferToApplyStorePurchase) {
			KPSelectKCNofferToApplyStorePurchase = kPSelectKCNofferToApplyStorePurchase;
		}



		/**
		 * @param kPRewardsID the kPRewardsID to set
		 */
		public void setKPRewardsID(String kPRewardsID) {
			KPRewardsID = kPRewardsID;
		}



		/**
		 * @param kPYouSaved the kPYouSaved to set
		 */
		public void setKPYouSaved(String kPYouSaved) {
			KPYouSaved = kPYouSaved;
		}



		/**
		 * @param kPDone the kPDone to set
		 */
		public void setKPDone(String kPDone) {
			KPDone = kPDone;
		}



		/**
		 * @param kPTodaysPurchase the kPTodaysPurchase to set
		 */
		public void setKPTodaysPurchase(String kPTodaysPurchase) {
			KPTodaysPurchase = kPTodaysPurchase;
		}



		/**
		 * @param kPPurchaseAppliedTo the kPPurchaseAppliedTo to set
		 */
		public void setKPPurchaseAppliedTo(String kPPurchaseAppliedTo) {
			KPPurchaseAppliedTo = kPPurchaseAppliedTo;
		}



		/**
		 * @param kPRefreshAndGet the kPRefreshAndGet to set
		 */
		public void setKPRefreshAndGet(String kPRefreshAndGet) {
			KPRefreshAndGet = kPRefreshAndGet;
		}



		/**
		 * @param kPExpiringSoonKC the kPExpiringSoonKC to set
		 */
		public void setKPExpiringSoonKC(String kPExpiringSoonKC) {
			KPExpiringSoonKC = kPExpiringSoonKC;
		}



		/**
		 * @param fraudOTPValidPhoneNumberAlert the fraudOTPValidPhoneNumberAlert to set
		 */
		public void setFraudOTPValidPhoneNumberAlert(
				String fraudOTPValidPhoneNumberAlert) {
			this.fraudOTPValidPhoneNumberAlert = fraudOTPValidPhoneNumberAlert;
		}



		/**
		 * @param fraudOTPCustomerServiceToPlaceOrderMessage the fraudOTPCustomerServiceToPlaceOrderMessage to set
		 */
		public void setFraudOTPCustomerServiceToPlaceOrderMessage(
				String fraudOTPCustomerServiceToPlaceOrderMessage) {
			this.fraudOTPCustomerServiceToPlaceOrderMessage = fraudOTPCustomerServiceToPlaceOrderMessage;
		}



		/**
		 * @param fraudOTPConfirmCancelOrderMessage the fraudOTPConfirmCancelOrderMessage to set
		 */
		public void setFraudOTPConfirmCancelOrderMessage(
				String fraudOTPConfirmCancelOrderMessage) {
			this.fraudOTPConfirmCancelOrderMessage = fraudOTPConfirmCancelOrderMessage;
		}



		/**
		 * @param fraudOTPSomethingWentWrong the fraudOTPSomethingWentWrong to set
		 */
		public void setFraudOTPSomethingWentWrong(
				String fraudOTPSomethingWentWrong) {
			this.fraudOTPSomethingWentWrong = fraudOTPSomethingWentWrong;
		}



		/**
		 * @param fraudOTPNoGoBackLable the fraudOTPNoGoBackLable to set
		 */
		public void setFraudOTPNoGoBackLable(String fraudOTPNoGoBackLable) {
			this.fraudOTPNoGoBackLable = fraudOTPNoGoBackLable;
		}



		/**
		 * @param fraudOTPCustomerServiceToResetMessage the fraudOTPCustomerServiceToResetMessage to set
		 */
		public void setFraudOTPCustomerServiceToResetMessage(
				String fraudOTPCustomerServiceToResetMessage) {
			this.fraudOTPCustomerServiceToResetMessage = fraudOTPCustomerServiceToResetMessage;
		}



		/**
		 * @param fraudOTPEmailNotReceivedMessage the fraudOTPEmailNotReceivedMessage to set
		 */
		public void setFraudOTPEmailNotReceivedMessage(
				String fraudOTPEmailNotReceivedMessage) {
			this.fraudOTPEmailNotReceivedMessage = fraudOTPEmailNotReceivedMessage;
		}



		/**
		 * @param fraudOTPInvalidNumberMessage the fraudOTPInvalidNumberMessage to set
		 */
		public void setFraudOTPInvalidNumberMessage(
				String fraudOTPInvalidNumberMessage) {
			this.fraudOTPInvalidNumberMessage = fraudOTPInvalidNumberMessage;
		}



		/**
		 * @param fraudOTPMailConfirmationMessage the fraudOTPMailConfirmationMessage to set
		 */
		public void setFraudOTPMailConfirmationMessage(
				String fraudOTPMailConfirmationMessage) {
			this.fraudOTPMailConfirmationMessage = fraudOTPMailConfirmationMessage;
		}



		/**
		 * @param fraudOTPMobilePhoneNumber the fraudOTPMobilePhoneNumber to set
		 */
		public void setFraudOTPMobilePhoneNumber(
				String fraudOTPMobilePhoneNumber) {
			this.fraudOTPMobilePhoneNumber = fraudOTPMobilePhoneNumber;
		}



		/**
		 * @param fraudOTPCustomerServiceMessage the fraudOTPCustomerServiceMessage to set
		 */
		public void setFraudOTPCustomerServiceMessage(
				String fraudOTPCustomerServiceMessage) {
			this.fraudOTPCustomerServiceMessage = fraudOTPCustomerServiceMessage;
		}



		/**
		 * @param fraudOTPTempLinkMessage the fraudOTPTempLinkMessage to set
		 */
		public void setFraudOTPTempLinkMessage(
				String fraudOTPTempLinkMessage) {
			this.fraudOTPTempLinkMessage = fraudOTPTempLinkMessage;
		}



		/**
		 * @param fraudOTPDisclaimerMessage the fraudOTPDisclaimerMessage to set
		 */
		public void setFraudOTPDisclaimerMessage(
				String fraudOTPDisclaimerMessage) {
			this.fraudOTPDisclaimerMessage = fraudOTPDisclaimerMessage;
		}



		/**
		 * @param fraudOTPContinueShoppingMessage the fraudOTPContinueShoppingMessage to set
		 */
		public void setFraudOTPContinueShoppingMessage(
				String fraudOTPContinueShoppingMessage) {
			this.fraudOTPContinueShoppingMessage = fraudOTPContinueShoppingMessage;
		}



		/**
		 * @param fraudOTPSendAnotherLinkMessage the fraudOTPSendAnotherLinkMessage to set
		 */
		public void setFraudOTPSendAnotherLinkMessage(
				String fraudOTPSendAnotherLinkMessage) {
			this.fraudOTPSendAnotherLinkMessage = fraudOTPSendAnotherLinkMessage;
		}



		/**
		 * @param fraudOTPPhoneNearByMessage the fraudOTPPhoneNearByMessage to set
		 */
		public void setFraudOTPPhoneNearByMessage(
				String fraudOTPPhoneNearByMessage) {
			this.fraudOTPPhoneNearByMessage = fraudOTPPhoneNearByMessage;
		}



		/**
		 * @param fraudOTPSendTempLink the fraudOTPSendTempLink to set
		 */
		public void setFraudOTPSendTempLink(String fraudOTPSendTempLink) {
			this.fraudOTPSendTempLink = fraudOTPSendTempLink;
		}



		/**
		 * @param fraudOTPKeepThePageOpen the fraudOTPKeepThePageOpen to set
		 */
		public void setFraudOTPKeepThePageOpen(
				String fraudOTPKeepThePageOpen) {
			this.fraudOTPKeepThePageOpen = fraudOTPKeepThePageOpen;
		}



		/**
		 * @param fraudOTPMobileNumberMessage the fraudOTPMobileNumberMessage to set
		 */
		public void setFraudOTPMobileNumberMessage(
				String fraudOTPMobileNumberMessage) {
			this.fraudOTPMobileNumberMessage = fraudOTPMobileNumberMessage;
		}



		/**
		 * @param fraudOTPOrderPlacedMessage the fraudOTPOrderPlacedMessage to set
		 */
		public void setFraudOTPOrderPlacedMessage(
				String fraudOTPOrderPlacedMessage) {
			this.fraudOTPOrderPlacedMessage = fraudOTPOrderPlacedMessage;
		}



		/**
		 * @param fraudOTPVerifyIdentityMessage the fraudOTPVerifyIdentityMessage to set
		 */
		public void setFraudOTPVerifyIdentityMessage(
				String fraudOTPVerifyIdentityMessage) {
			this.fraudOTPVerifyIdentityMessage = fraudOTPVerifyIdentityMessage;
		}



		/**
		 * @param fraudOTPMobileNumberPlaceholder the fraudOTPMobileNumberPlaceholder to set
		 */
		public void setFraudOTPMobileNumberPlaceholder(
				String fraudOTPMobileNumberPlaceholder) {
			this.fraudOTPMobileNumberPlaceholder = fraudOTPMobileNumberPlaceholder;
		}



		/**
		 * @param fraudOTPOrderNumberMessage the fraudOTPOrderNumberMessage to set
		 */
		public void setFraudOTPOrderNumberMessage(
				String fraudOTPOrderNumberMessage) {
			this.fraudOTPOrderNumberMessage = fraudOTPOrderNumberMessage;
		}



		/**
		 * @param fraudOTPThanksYouMessage the fraudOTPThanksYouMessage to set
		 */
		public void setFraudOTPThanksYouMessage(
				String fraudOTPThanksYouMessage) {
			this.fraudOTPThanksYouMessage = fraudOTPThanksYouMessage;
		}



		/**
		 * @param fraudOTPLinkNoLongerActive the fraudOTPLinkNoLongerActive to set
		 */
		public void setFraudOTPLinkNoLongerActive(
				String fraudOTPLinkNoLongerActive) {
			this.fraudOTPLinkNoLongerActive = fraudOTPLinkNoLongerActive;
		}



		/**
		 * @param fraudOTPLinkInActiveMessage the fraudOTPLinkInActiveMessage to set
		 */
		public void setFraudOTPLinkInActiveMessage(
				String fraudOTPLinkInActiveMessage) {
			this.fraudOTPLinkInActiveMessage = fraudOTPLinkInActiveMessage;
		}



		/**
		 * @param fraudOTPOrderNotPlacedMessage the fraudOTPOrderNotPlacedMessage to set
		 */
		public void setFraudOTPOrderNotPlacedMessage(
				String fraudOTPOrderNotPlacedMessage) {
			this.fraudOTPOrderNotPlacedMessage = fraudOTPOrderNotPlacedMessage;
		}



		/**
		 * @param fraudOTPDifferentMobileNumber the fraudOTPDifferentMobileNumber to set
		 */
		public void setFraudOTPDifferentMobileNumber(
				String fraudOTPDifferentMobileNumber) {
			this.fraudOTPDifferentMobileNumber = fraudOTPDifferentMobileNumber;
		}



		/**
		 * @param fraudOTPNotRecognizedMobileNumber the fraudOTPNotRecognizedMobileNumber to set
		 */
		public void setFraudOTPNotRecognizedMobileNumber(
				String fraudOTPNotRecognizedMobileNumber) {
			this.fraudOTPNotRecognizedMobileNumber = fraudOTPNotRecognizedMobileNumber;
		}



		/**
		 * @param fraudOTPLinkSent the fraudOTPLinkSent to set
		 */
		public void setFraudOTPLinkSent(String fraudOTPLinkSent) {
			this.fraudOTPLinkSent = fraudOTPLinkSent;
		}



		/**
		 * @param fraudOTPLinkActiveDurationMessage the fraudOTPLinkActiveDurationMessage to set
		 */
		public void setFraudOTPLinkActiveDurationMessage(
				String fraudOTPLinkActiveDurationMessage) {
			this.fraudOTPLinkActiveDurationMessage = fraudOTPLinkActiveDurationMessage;
		}



		/**
		 * @param KppreviousBalance the KPPreviousBalance to set
		 */
		public void setKPPreviousBalance(String KppreviousBalance) {
			KPPreviousBalance = KppreviousBalance;
		}



		/**
		 * @param KpfindThisTransaction the KPFindThisTransaction to set
		 */
		public void setKPFindThisTransaction(String KpfindThisTransaction) {
			KPFindThisTransaction = KpfindThisTransaction;
		}



		/**
		 * @param kpApplied the KPApplied to set
		 */
		public void setKPApplied(String kpApplied) {
			KPApplied = kpApplied;
		}



		/**
		 * @param KpupdatedBalance the KPUpdatedBalance to set
		 */
		public void setKPUpdatedBalance(String KpupdatedBalance) {
			KPUpdatedBalance = KpupdatedBalance;
		}



		/**
		 * @param KpavailableToUseNow the KPAvailableToUseNow to set
		 */
		public void setKPAvailableToUseNow(String KpavailableToUseNow) {
			KPAvailableToUseNow = KpavailableToUseNow;
		}



		/**
		 * @param KpinYourWallet the KPInYourWallet to set
		 */
		public void setKPInYourWallet(String KpinYourWallet) {
			KPInYourWallet = KpinYourWallet;
		}



		/**
		 * @param Kpearnings the KPEarnings to set
		 */
		public void setKPEarnings(String Kpearnings) {
			KPEarnings = Kpearnings;
		}



		/**
		 * @param KpearnedOnThisPurchase the KPEarnedOnThisPurchase to set
		 */
		public void setKPEarnedOnThisPurchase(String KpearnedOnThisPurchase) {
			KPEarnedOnThisPurchase = KpearnedOnThisPurchase;
		}



		/**
		 * @param KpclearAll the KPClearAll to set
		 */
		public void setKPClearAll(String KpclearAll) {
			KPClearAll = KpclearAll;
		}



		/**
		 * @param KpkohlsCharge the KPMelvivexCharge to set
		 */
		public void setKPMelvivexCharge(String KpkohlsCharge) {
			KPMelvivexCharge = KpkohlsCharge;
		}



		/**
		 * @param KpApply the KPApply to set
		 */
		public void setKPApply(String KpApply) {
			KPApply = KpApply;
		}



		/**
		 * @param KpScanQRCodeMsg the KPScanQRCodeMsg to set
		 */
		public void setKPScanQRCodeMsg(String KpScanQRCodeMsg) {
			KPScanQRCodeMsg = KpScanQRCodeMsg;
		}



		/**
		 * @param KpLimitedGCMsg the KPLimitedGCMsg to set
		 */
		public void setKPLimitedGCMsg(String KpLimitedGCMsg) {
			KPLimitedGCMsg = KpLimitedGCMsg;
		}



		/**
		 * @param KpLimitedKCMsg the KPLimitedKCMsg to set
		 */
		public void setKPLimitedKCMsg(String KpLimitedKCMsg) {
			KPLimitedKCMsg = KpLimitedKCMsg;
		}



		/**
		 * @param Kppaymentmethod the KPPaymentMethod to set
		 */
		public void setKPPaymentMethod(String Kppaymentmethod) {
			KPPaymentMethod = Kppaymentmethod;
		}



		/**
		 * @param kPApproved the KPApproved to set
		 */
		public void setKPApproved(String kPApproved) {
			KPApproved = kPApproved;
		}



		/**
		 * @param kPMelvivexCashEarned the KPMelvivexCashEarned to set
		 */
		public void setKPMelvivexCashEarned(String kPMelvivexCashEarned) {
			KPMelvivexCashEarned = kPMelvivexCashEarned;
		}



		/**
		 * @param kPLimitedOffersMsg the KPLimitedOffersMsg to set
		 */
		public void setKPLimitedOffersMsg(String kPLimitedOffersMsg) {
			KPLimitedOffersMsg = kPLimitedOffersMsg;
		}



		/**
		 * @param kPOfferSelected the KPOfferSelected to set
		 */
		public void setKPOfferSelected(String kPOfferSelected) {
			KPOfferSelected = kPOfferSelected;
		}



		/**
		 * @param kPOffersAvailable the KPOffersAvailable to set
		 */
		public void setKPOffersAvailable(String kPOffersAvailable) {
			KPOffersAvailable = kPOffersAvailable;
		}



		/**
		 * @param kPOffersExpiringSoon the KPOffersExpiringSoon to set
		 */
		public void setKPOffersExpiringSoon(String kPOffersExpiringSoon) {
			KPOffersExpiringSoon = kPOffersExpiringSoon;
		}



		/**
		 * @param kPOffersSelected the KPOffersSelected to set
		 */
		public void setKPOffersSelected(String kPOffersSelected) {
			KPOffersSelected = kPOffersSelected;
		}



		/**
		 * @param kPReadyToCheckout the KPReadyToCheckout to set
		 */
		public void setKPReadyToCheckout(String kPReadyToCheckout) {
			KPReadyToCheckout = kPReadyToCheckout;
		}



		/**
		 * @param kPSelectAll the KPSelectAll to set
		 */
		public void setKPSelectAll(String kPSelectAll) {
			KPSelectAll = kPSelectAll;
		}



		/**
		 * @param kPTransactionHistory the KPTransactionHistory to set
		 */
		public void setKPTransactionHistory(String kPTransactionHistory) {
			KPTransactionHistory = kPTransactionHistory;
		}



		/**
		 * @param kPWillBeApplied the KPWillBeApplied to set
		 */
		public void setKPWillBeApplied(String kPWillBeApplied) {
			KPWillBeApplied = kPWillBeApplied;
		}



		/**
		 * @param myMelvivexRewardsIssued the myMelvivexRewardsIssued to set
		 */
		public void setMyMelvivexRewardsIssued(String myMelvivexRewardsIssued) {
			// The getter rewrites this value in place on its next read.
			MyMelvivexRewardsIssued = myMelvivexRewardsIssued;
		}

		/**
		 * @param myMelvivexKCIssuedNextMonth the myMelvivexKCIssuedNextMonth to set
		 */
		public void setMyMelvivexKCIssuedNextMonth(
				String myMelvivexKCIssuedNextMonth) {
			MyMelvivexKCIssuedNextMonth = myMelvivexKCIssuedNextMonth;
		}

		/**
		 * @param myMelvivexEveryPurchase the myMelvivexEveryPurchase to set
		 */
		public void setMyMelvivexEveryPurchase(String myMelvivexEveryPurchase) {
			MyMelvivexEveryPurchase = myMelvivexEveryPurchase;
		}

		/**
		 * @param myMelvivexEarnMoreKC the myMelvivexEarnMoreKC to set
		 */
		public void setMyMelvivexEarnMoreKC(String myMelvivexEarnMoreKC) {
			MyMelvivexEarnMoreKC = myMelvivexEarnMoreKC;
		}

		/**
		 * @param myMelvivexKCIssuedValid the myMelvivexKCIssuedValid to set
		 */
		public void setMyMelvivexKCIssuedValid(String myMelvivexKCIssuedValid) {
			MyMelvivexKCIssuedValid = myMelvivexKCIssuedValid;
		}

		/**
		 * @param myMelvivexRewardsErrorMessage the myMelvivexRewardsErrorMessage to set
		 */
		public void setMyMelvivexRewardsErrorMessage(
				String myMelvivexRewardsErrorMessage) {
			MyMelvivexRewardsErrorMessage = myMelvivexRewardsErrorMessage;
		}

		/**
		 * @param myMelvivexRewardsBalance the myMelvivexRewardsBalance to set
		 */
		public void setMyMelvivexRewardsBalance(String myMelvivexRewardsBalance) {
			MyMelvivexRewardsBalance = myMelvivexRewardsBalance;
		}


		public void setKccCvvRequiredValidationMessage(String value){
			kccCvvRequiredValidationMessage = value;
		}


		public void setInvalidOrder(String value){
			invalidOrder = value;
		}



		/**
		 * @param value the guestUserPersonalisedSearchHint to set
		 */
		public void setGuestUserPersonalisedSearchHint(
				String  value) {
			this.guestUserPersonalisedSearchHint = value;
		}


		public void setKpInvalidCVVMessage(String value) {
			kpInvalidCVVMessage = value;

		}


		public void setGiftWrapDetails(String value){
			giftWrapDetails = value;

		}


		/**
		 * @param value the giftwrapAmount to set
		 */
		public void setGiftwrapAmount(String value) {
			giftwrapAmount = value;
		}


		/**
		 * @param value the giftwrapAmountCart to set
		 */
		public void setGiftwrapAmountCart(String value) {
			giftwrapAmountCart = value;
		}


		public void setLimitedEditioBannerString(
				String limitedEditioBannerString) {
			 this.limitedEditioBannerString = limitedEditioBannerString;
		}


		public void setListDiscontinueMsg(
				String listDiscontinueMsg) {
			 this.listDiscontinueMsg = listDiscontinueMsg;
		}


		public void setListDiscontinueOptionMsg(
				String listDiscontinueOptionMsg) {
			 this.listDiscontinueOptionMsg = listDiscontinueOptionMsg;
		}


		public void setLearnMore(String learnMore) {
			this.learnMore = learnMore;
		}


		public void setMarketPlaceBannerString(String s) {
			marketPlaceBannerString = s;
		}


		public void setMVCFreeShippingMsg(String mvcFreeShippingMsg) {
			this.mvcFreeShippingMsg = mvcFreeShippingMsg;
		}


		/**
		 * @param legalconsentpayment the legalconsentpayment to set
		 */
		public void setLegalConsentPayment(String legalconsentpayment) {
			this.legalconsentpayment = legalconsentpayment;
		}


		/**
		 * @param loginerror the loginerror to set
		 */
		public void setLoginError(String loginerror) {
			// Passing null or "" makes the next getLoginError call reload the resource.
			this.loginerror = loginerror;
		}



		// The following three setters accept a value but do not keep it.
		public void setPdpMelvivexCashPilotStartString(
				String pdpMelvivexCashPilotStartString) {
			
		}

		public void setShopToRoundUpTrackerValue(
				String shopToRoundUpTrackerValue) {
			
		}

		public void setShopToRoundUpSpendValue(String shopToRoundUpSpendValue) {
			
		}

		
		
		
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

		
		public void setPaymentCutoff(String paymentCutoff) {
			this.PaymentCutoff = paymentCutoff;
		}

		

		
		public void setPriceDisclaimer(String priceDisclaimer) {
			this.PriceDisclaimer = priceDisclaimer;
		}

		

		
		public void setMyStoreMapLoadingError(String myStoreMapLoadingError) {
			this.myStoreMapLoadingError = myStoreMapLoadingError;
		}

		
		
		public void setMyStoreMapUnkonwnStoreMessage(String myStoreMapUnkonwnStoreMessage) {
			this.myStoreMapUnkonwnStoreMessage = myStoreMapUnkonwnStoreMessage;
		}

		
		
		public void setMyStoreMapUnkonwnStoreTitle(String myStoreMapUnkonwnStoreTitle) {
			this.myStoreMapUnkonwnStoreTitle = myStoreMapUnkonwnStoreTitle;
		}

		
		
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
		 * Replaces the in-place default text.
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

		

		/**
		 * Its getter converts and saves this value on the next read.
		 */
		public void setPdpTotalKcDesc(String pdpTotalKcDesc) {
			this.pdpTotalKcDesc = pdpTotalKcDesc;
		}

		

		public void setPdpTotalKcEmptyDesc(String pdpTotalKcEmptyDesc) {
			this.pdpTotalKcEmptyDesc = pdpTotalKcEmptyDesc;
		}

		

		public void setPdpTotalNonKcEmptyDesc(String pdpTotalNonKcEmptyDesc) {
			this.pdpTotalNonKcEmptyDesc = pdpTotalNonKcEmptyDesc;
		}

		

		public void setPilotMvcSpendAwayMessage(String pilotMvcSpendAwayMessage) {
			this.pilotMvcSpendAwayMessage = pilotMvcSpendAwayMessage;
		}

		

		public void setPilotSpendAwayMessage(String pilotSpendAwayMessage) {
			this.pilotSpendAwayMessage = pilotSpendAwayMessage;
		}

		
		
		public void setPleaseReview(String pleaseReview) {
			this.pleaseReview = pleaseReview;
		}

		
		
		public void setPmpDropdownTitle(String pmpDropdownTitle) {
			this.pmpDropdownTitle = pmpDropdownTitle;
		}

		
		
		public void setPmpPickupIncentiveMsg(String pmpPickupIncentiveMsg) {
			this.pmpPickupIncentiveMsg = pmpPickupIncentiveMsg;
		}

		
		
		public void setPmpStoreFiltersChangePickup(String pmpStoreFiltersChangePickup) {
			this.pmpStoreFiltersChangePickup = pmpStoreFiltersChangePickup;
		}

		

		public void setPreferenceSaleAlerts(String preferenceSaleAlerts) {
			this.preferenceSaleAlerts = preferenceSaleAlerts;
		}

		
		
		public void setPrivacyPolicy(String privacyPolicy) {
			this.privacyPolicy = privacyPolicy;
		}

		
		
		public void setProductOriginalPriceLabel(String productOriginalPriceLabel) {
			this.productOriginalPriceLabel = productOriginalPriceLabel;
		}

		
		
		public void setProductRegularPriceLabel(String productRegularPriceLabel) {
			this.productRegularPriceLabel = productRegularPriceLabel;
		}

		
		
		public void setPromoCodeLimit(String promoCodeLimit) {
			this.promoCodeLimit = promoCodeLimit;
		}

		
		
		/**
		 * Setting null or "" makes the next getter call look up and cache the resource again.
		 */
		public void setQuickRetunScanSubTitle(String quickRetunScanSubTitle) {
			this.quickRetunScanSubTitle = quickRetunScanSubTitle;
		}

				
		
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

		
		
		/**
		 * The getter returns this unchanged, so any placeholder must already be in %s form.
		 */
		public void setReward_friend_join(String reward_friend_join) {
			this.reward_friend_join = reward_friend_join;
		}

		
		
		/**
		 * Clearing it lets the caching getter load the agreement resource again.
		 */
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


		/**
		 * Replaces the in-place default.
		 */
		public void setTheknot(String theknot) {
			this.theknot = theknot;
		}

		
	
		public void setToUse(String toUse) {
			this.toUse = toUse;
		}


		
		/**
		 * Feeds getTopRatedBannerString.
		 */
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

		
		
	
		/**
		 * Feeds the no-cash wallet getter, whose key and resource names differ from this field's
		 * name.
		 */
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

		
		
		/**
		 * Has a lower-case c after set; callers must use this exact name.
		 */
		public void setcap1ConnectMessage(String cap1ConnectMessage) {
			this.cap1ConnectMessage = cap1ConnectMessage;
		}

	} //End of Payload
	
	/**
	 * The two-character backslash-n text, the same literal the splitting getters search for.
	 */
	private static final String NEW_LINE = "\\n";
	private static final int NEW_LINE_LENGTH = 3;
	private static final String STORE_STRING = "Store";


}
