package com.melvivex.mcommerce.opal.framework.vo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

import app.typeface.FeatureFlags;

/*
 * The nested Payload class holds the server-supplied display strings. Most of
 * its getters return a default (usually from the app resources) whenever the
 * server value is empty.
 */
public class ServerMessagesWCSMapper implements IValueObject {

    /**
     * Getters resolve their defaults through MelvivexPhoneApplication.getInstance(), so they can only
     * be called once that instance exists. TextUtils.isEmpty counts only null and "" as empty, so
     * a whitespace-only server value is returned as is.
     */
    public static class Payload {
		@SerializedName("instantBuyBreakDownTotalKcDesc")
		private String instantBuyBreakDownTotalKcDesc;

		@SerializedName("instantBuyBreakDownTotalKcEmptyDesc")
		private String instantBuyBreakDownTotalKcEmptyDesc;

		@SerializedName("instantBuyBreakDownTotalNonKcDesc")
		private String instantBuyBreakDownTotalNonKcDesc;

		@SerializedName("instantBuyBreakDownTotalNonKcEmptyDesc")
		private String instantBuyBreakDownTotalNonKcEmptyDesc;

		@SerializedName("KCCMError")
		private String kccmError;

		@SerializedName("ib_noneligible_message")
		private String ibNonEligibleMsg;

		@SerializedName("guestUserPersonalisedSearchHint")
		private String guestUserPersonalisedSearchHint;

		@SerializedName("global_social_sharing_message")
		private String globalSocialSharingMessage;

		@SerializedName("HolidayStoreClosedMessagePdp")
		private String holidayStoreClosedMessagePdp;

		@SerializedName("HolidayStoreClosedMessageStorePage")
		private String holidayStoreClosedMessageStorePage;

		@SerializedName("HolidayStoreClosedMessageCart")
		private String holidayStoreClosedMessageCart;

		@SerializedName("HolidayStoreClosedMessageCheckout")
		private String holidayStoreClosedMessageCheckout;

		private String KPOfferSelected;
		private String KPNumberOfOffers;
		private String KPLimitedOffersMsg;
		private String KPApply;
		private String KPApplied;
		private String KPInYourWallet;
		private String KPGiftCardsAmount;
		private String KPLimitedGCMsg;
		private String KPMelvivexCharge;
		private String KPNoWalletGiftCard;
		private String KPGiftCard;
		private String KPLimitedKCMsg;
		private String KPExpiringSoonKC;
		private String KPNoWalletMelvivexCash;
		private String KPKCAmount;
		private String KPNoWalletOffer;
		private String KPEarnedOnThisPurchase;
		private String KPAvailableToUseNow;
		private String KPPreviousBalance;
		private String KPKCCardNumber;
		private String KPEarnings;
		private String KPCardEnding;
		private String KPFindThisTransaction;
		private String KPMelvivexCashEarned;
		private String KPDone;
		private String KPClearAll;
		private String KPErrorMessage;
		private String KPOffersSelected;
		private String KPOfferAvailable;
		private String KPOffersAvailable;
		private String KPOffersExpiringSoon;
		private String KPPaymentMethod;
		private String KPApproved;
		/**
		 * The JSON key starts with a capital letter and does not match the field name, so this
		 * annotation is the only thing binding the two.
		 */
		@SerializedName("IAuthorizePayment")
		private String iauthorizepayment;
		private String fraudOTPSendTempLink;
		private String fraudOTPTempLinkMessage;
		private String fraudOTPVerifyIdentityMessage;
		private String fraudOTPMobilePhoneNumber;
		private String fraudOTPPhoneNearByMessage;
		private String fraudOTPMobileNumberPlaceholder;
		private String fraudOTPLinkActiveDurationMessage;
		private String fraudOTPValidPhoneNumberAlert;
		private String fraudOTPNotRecognizedMobileNumber;
		private String fraudOTPLinkSent;
		private String fraudOTPMobileNumberMessage;
		private String fraudOTPKeepThePageOpen;
		private String fraudOTPInvalidNumberMessage;
		private String fraudOTPMailConfirmationMessage;
		private String fraudOTPLinkInActiveMessage;
		private String fraudOTPLinkNoLongerActive;
		private String fraudOTPSomethingWentWrong;
		private String fraudOTPSendAnotherLinkMessage;
		private String fraudOTPNoGoBackLable;
		private String fraudOTPThanksYouMessage;
		private String fraudOTPOrderNumberMessage;
		private String fraudOTPOrderPlacedMessage;
		private String fraudOTPOrderNotPlacedMessage;
		private String giftWrapDetails;
		private String invalidOrder;
		private String giftwrapAmount;
		private String giftwrapAmountCart;

		public String getInstantBuyBreakDownTotalKcDesc() {
			if(TextUtils.isEmpty(instantBuyBreakDownTotalKcDesc))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.instant_buy_break_down_total_kc_desc);
			return instantBuyBreakDownTotalKcDesc;
		}

		public String getInstantBuyBreakDownTotalKcEmptyDesc() {
			if(!TextUtils.isEmpty(instantBuyBreakDownTotalKcEmptyDesc)) {
				// The server string uses "%@" placeholders and Java formatting needs "%s", so
				// callers can pass the result to String.format. The converted text is written back
				// into the field; later calls find no "%@" and return the same string. The
				// resource fallback below is returned unchanged, so it must already use "%s".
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
				// Same "%@" to "%s" conversion and write-back as the Kohl's Cash empty
				// description. The resource fallback is returned unchanged.
				instantBuyBreakDownTotalNonKcEmptyDesc = instantBuyBreakDownTotalNonKcEmptyDesc.replace("%@", "%s");
				return instantBuyBreakDownTotalNonKcEmptyDesc;
			}
			return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.instant_buy_break_down_total_non_kc_empty_desc);
		}

		public String getKCCMError() {
			if(TextUtils.isEmpty(kccmError))
				return "Your Example Retail Card information is temporarily unavailable. Please try again later.";
			return kccmError;
		}

		public String getIbNonEligibleMsg() {
			if (TextUtils.isEmpty(ibNonEligibleMsg))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.ib_eligibility_error_msg);
			else {
				// The server sends a literal backslash-n marker; it is turned into a blank line here.
				if (ibNonEligibleMsg.contains("\\n")) {
					// Two more characters before the last marker are also dropped, on the
					// assumption that the server puts a separator such as ". " there. Example:
					// "Not eligible. \\nCall us" has the marker at index 14, so subMsg1 is "Not
					// eligible" (indices 0 to 11) and the result is "Not eligible\n\nCall us". The
					// message therefore needs at least two characters before the last marker, or
					// the end index is negative and substring throws.
					String subMsg1 = ibNonEligibleMsg.substring(0, ibNonEligibleMsg.lastIndexOf("\\n")-2);
					// Only the last marker is converted; any earlier marker stays in subMsg1 as
					// literal text.
					String subMsg2 = "";
					// The text after the marker is kept only if something follows the two marker
					// characters; a message ending in the marker has no second part.
					if (ibNonEligibleMsg.length() > (ibNonEligibleMsg.lastIndexOf("\\n") + 2))
						subMsg2 = ibNonEligibleMsg.substring(ibNonEligibleMsg.lastIndexOf("\\n")+2);
					// With an empty second part, no blank line is added and only the shortened
					// first part is returned.
					if(!TextUtils.isEmpty(subMsg2))
						subMsg1 = subMsg1+"\n\n"+subMsg2;
					return subMsg1;
				} else
					return ibNonEligibleMsg;
			}
		}

		public String getGuestUserPersonalisedSearchHint() {
			if(TextUtils.isEmpty(guestUserPersonalisedSearchHint)) {
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.home_searchbar_hint_guest_user);
			}
			return guestUserPersonalisedSearchHint;
		}

		/**
		 * No default: returns null when the server omits the field, so callers must handle null.
		 */
		public String getGlobalSocialSharingMessage() {
			return globalSocialSharingMessage;
		}

		/**
		 * Returns "" rather than null when the server gives nothing, so callers can test for
		 * emptiness without a null check. The other holiday getters behave the same way.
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

		public String getKPOfferSelected() {
			if (TextUtils.isEmpty(KPOfferSelected))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.offer_selected);

			return KPOfferSelected;
		}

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

		public String getKPKCCardNumber() {
			// Both default strings are loaded before the flag is read. The flag only decides which
			// default is used; a non-empty server value is returned under either flag setting.
			String walletKPMelvivexCard= MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_offers_kc_card);
			String walletKPMelvivexCardV3 = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.kp_offers_kc_card_v3);

			if(FeatureFlags.isWalletV3Enabled()) {
				return TextUtils.isEmpty(KPKCCardNumber) ? walletKPMelvivexCardV3 : KPKCCardNumber;
			}
			return TextUtils.isEmpty(KPKCCardNumber) ? walletKPMelvivexCard : KPKCCardNumber;

		}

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
		 * Falls back to a resource when the "IAuthorizePayment" key is missing or empty.
		 */
		public String getIAuthorizePayment() {
			if (TextUtils.isEmpty(iauthorizepayment))
				return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.i_authorize_payment);
			return iauthorizepayment;
		}

		/**
		 * This getter and the other fraud-OTP getters that return the field directly have no
		 * default and return null when the key is missing from the payload.
		 */
		public String getFraudOTPNoGoBackLable() {
			return fraudOTPNoGoBackLable;
		}

		public String getFraudOTPInvalidNumberMessage() {
			return fraudOTPInvalidNumberMessage;
		}

		public String getFraudOTPPhoneNearByMessage() {
			// Unlike the getters that return the field directly, the fraud-OTP getters with a
			// resource fallback never return null or "".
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
		 * The gift-wrap fields and invalidOrder are returned as received, null included.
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
	}
}
