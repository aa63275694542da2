package com.melvivex.mcommerce.opal.framework.vo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

/**
 * Value object for the server message payload. Payload's getters supply local string resources
 * where the server leaves a message out.
 */
public class ServerMessagesWCSMapper implements IValueObject {
	public static class Payload {

		@SerializedName("remedyHelpMessage")
		private String remedyHelpMessage;

		@SerializedName("remedyPlaceOrderHelpMessage")
		private String remedyPlaceOrderHelpMessage;

		@SerializedName("reviewImageUploadErrorMsg")
		private String reviewImageUploadErrorMsg;

		@SerializedName("reviewMaxImageSizeErrorMsg")
		private String reviewMaxImageSizeErrorMsg;

		@SerializedName("reviewMaxImageUploadErrorMsg")
		private String reviewMaxImageUploadErrorMsg;

		@SerializedName("reviewVideoUrlErrorMsg")
		private String reviewVideoUrlErrorMsg;

		private String rewardBalanceErrorMessage;

		private String rewardBalanceTitle;

		private String rewardBalanceWillBeIssuedText;

		private String rewardBalanceWillBeIssuedWithAmount;

		private String rewardFreeShipping;

		@SerializedName("rewardGetMelvivexCashInviteFriend")
		private String rewardGetMelvivexCashInviteFriend;

		private String rewardInWallet;

		@SerializedName("rewardInviteEachFriendReceive")
		private String rewardInviteEachFriendReceive;

		@SerializedName("rewardInviteEachFriendReceiveNew")
		private String rewardInviteEachFriendReceiveNew;

		@SerializedName("rewardInviteEnterFriendsEmail")
		private String rewardInviteEnterFriendsEmail;

		@SerializedName("rewardInviteErrorText")
		private String rewardInviteErrorText;

		private String rewardInviteFriendEarn;

		@SerializedName("rewardInviteFriendGet")
		private String rewardInviteFriendGet;

		@SerializedName("rewardInviteFriendWhenYouInvite")
		private String rewardInviteFriendWhenYouInvite;

		private String rewardInviteFriendWhenYouInviteAFriend;

		@SerializedName("rewardInviteGetMelvivexCashNew")
		private String rewardInviteGetMelvivexCashNew;

		@SerializedName("rewardInviteGreatYourFriendWill")
		private String rewardInviteGreatYourFriendWill;

		@SerializedName("rewardInviteMelvivexCash")
		private String rewardInviteMelvivexCash;

		@SerializedName("rewardInviteMelvivexComMelvivexReward")
		private String rewardInviteMelvivexComMelvivexReward;

		@SerializedName("rewardInviteLoveMelvivex")
		private String rewardInviteLoveMelvivex;
		/**
		 * These four fields have no annotation and carry in-code defaults. Gson builds Payload
		 * through its implicit no-arg constructor, so the defaults stay unless the response has a
		 * key equal to the field name, which then replaces them.
		 */
		private String share_points_per_day="You can share up to 500 points per day.";
		private String save_on_next_order="PLUS\n\nGet another 15% off on your next shopping trip when your card arrives in the mail.";
		private String share_friend_reward="Each friend will receive an email invitation to join Yes2You Rewards. Once a friend enrolls and makes a purchase, 100 points will be awarded to you. Your friend will receive 100 points after creating an account and making a purchase.";
		/**
		 * The "%s" is left for the caller to fill with String.format. The getter returns the raw
		 * pattern.
		 */
		private String reward_friend_join="You could get a $%s reward for every friend who joins!";


		@SerializedName("rewardInviteYouWillGet")
		private String rewardInviteYouWillGet;

		@SerializedName("rewardInviteYouWillGetNew")
		private String rewardInviteYouWillGetNew;

		@SerializedName("rewardInviteYouWillReceiveNew")
		private String rewardInviteYouWillReceiveNew;

		private String rewardRewardBalanceRemainingBalance;

		private String rewardRewardBalanceRewardIssued;

		@SerializedName("rewardTrackerSpendKcc")
		private String rewardTrackerSpendKcc;

		private String rewardTrackerSpendMessageKcc;

		private String rewardTrackerSpendMessageNoKcc;

		@SerializedName("rewardTrackerSpendNonKcc")
		private String rewardTrackerSpendNonKcc;

		@SerializedName("rewardsBySigningUpForMelvivex")
		private String rewardsBySigningUpForMelvivex;


		@SerializedName("rewardsEnrollIn")
		private String rewardsEnrollIn;

		@SerializedName("rewardsYouShopLikeAChampion")
		private String rewardsYouShopLikeAChampion;

		@SerializedName("roundupMemberExclusiveTitle")
		private String roundupMemberExclusiveTitle;

		@SerializedName("roundupSubTitle")
		private String roundupSubTitle;

		private String saleAlerts;

		/**
		 * The JSON key is upper case and differs from the field name. The field can be renamed
		 * freely; the annotation value must keep matching the server key.
		 */
		@SerializedName("SALES_ALERT_DETAILS")
		private String salesAlertDetails;

		@SerializedName("select_a_store")
		private String selectAStore;

		@SerializedName("selfCheckoutNotificationMsg")
		private String selfCheckoutNotificationMsg;

		/**
		 * The annotation value, not the field name, has to match the server key character for
		 * character, spelling included.
		 */
		@SerializedName("sephoraExlusiveBannerString")
		private String sephoraExclusiveBannerString;

		@SerializedName("ship")
		private String ship;

		private String shipOnly;

		private String shippingMessage;

		@SerializedName("SHIPPING_TAX_DETAILS")
		private String shippingTaxDetails;

		@SerializedName("Shipping_tax_disclaimer")
		private String shippingTaxDisclaimer;

		@SerializedName("shopNowTitle")
		private String shopNowTitle;

		@SerializedName("shopToRoundUpSpendValue")
		private String shopToRoundUpSpendValue;

		/**
		 * No fallback here: each returns null when the key was absent, so callers must check.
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
			// TextUtils.isEmpty treats null and "" alike, so an empty server string also falls
			// back to the resource.
			if(TextUtils.isEmpty(storePickUpOnly)){
				return MelvivexPhoneApplication.getAppContext().getString(R.string.store_pick_up_only);
			}
			return storePickUpOnly;
		}

		public String getRemedyHelpMessage() {
			return remedyHelpMessage;
		}

		public String getRemedyPlaceOrderHelpMessage() {
			return remedyPlaceOrderHelpMessage;
		}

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

		public String getRewardBalanceErrorMessage() {
			if (TextUtils.isEmpty(rewardBalanceErrorMessage)) {
				return MelvivexPhoneApplication.getAppContext().getString(R.string.reward_balance_error);
			}
			return rewardBalanceErrorMessage;
		}

		/**
		 * Backed by rewardRewardBalanceRemainingBalance. The JSON key is that field name, not the
		 * getter name.
		 */
		public String getRewardBalanceRemainingMessage() {
			if (TextUtils.isEmpty(rewardRewardBalanceRemainingBalance)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_brkup_rem);
			}
			// Turns each "%@" placeholder into "%s" so the server text works with String.format,
			// which would otherwise throw UnknownFormatConversionException. The field is not
			// updated, so the replacement runs again on every call. The resource fallback above is
			// returned as is.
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
				return MelvivexPhoneApplication.getAppContext().getString(R.string.reward_balance_will_be_issued_text);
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

		public String getRewardInviteEachFriendReceive() {
			if (!TextUtils.isEmpty(rewardInviteEachFriendReceive)) {
				// Writes the converted text back into the field, so the swap happens once per
				// value. Repeat calls find no "%@" left and return the same string. Java's
				// Formatter rejects "%@" as an unknown conversion, so turning it into "%s" is what
				// lets callers pass the result to String.format.
				rewardInviteEachFriendReceive = rewardInviteEachFriendReceive.replace("%@", "%s");
				return rewardInviteEachFriendReceive;
			}
			// The fallback text is not passed through the "%@" replacement. It is the same
			// resource as the one getRewardInviteEachFriendReceiveNew falls back to.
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
				return MelvivexPhoneApplication.getAppContext().getString(R.string.invite_friend_enter_email);
			}
			return rewardInviteEnterFriendsEmail;
		}

		public String getRewardInviteErrorText() {
			if (TextUtils.isEmpty(rewardInviteErrorText)) {
				return MelvivexPhoneApplication.getAppContext().getString(R.string.reward_invitation_error_msg);
			}
			return rewardInviteErrorText;
		}

		public String getRewardInviteFriendEarn() {
			if (TextUtils.isEmpty(rewardInviteFriendEarn)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_invite_title);
			}
			// The converted text is not stored back, so the replacement runs on each call.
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
				return MelvivexPhoneApplication.getAppContext().getString(R.string.invite_friend_success_title);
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
				return MelvivexPhoneApplication.getAppContext().getString(R.string.reward_invite_link);
			}
			return rewardInviteMelvivexComMelvivexReward;
		}

		public String getRewardInviteLoveMelvivex() {
			if (TextUtils.isEmpty(rewardInviteLoveMelvivex)) {
				return MelvivexPhoneApplication.getAppContext().getString(R.string.invite_love_kreward);
			}
			return rewardInviteLoveMelvivex;
		}

		public String getRewardInviteYouWillGet() {
			if (!TextUtils.isEmpty(rewardInviteYouWillGet)) {
				rewardInviteYouWillGet = rewardInviteYouWillGet.replace("%@", "%s");
				return rewardInviteYouWillGet;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.invite_friend_msg2);
		}

		/**
		 * Falls back to the same resource as getRewardInviteYouWillGet.
		 */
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
		 * Backed by rewardBalanceWillBeIssuedWithAmount. The JSON key is that field name, not the
		 * getter name.
		 */
		public String getRewardRewardBalanceWillBeIssued() {
			if (TextUtils.isEmpty(rewardBalanceWillBeIssuedWithAmount)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.label_rewards_brkup_due);
			}
			return rewardBalanceWillBeIssuedWithAmount.replace("%@", "%s");
		}

		public String getRewardTrackerSpendKcc() {
			if (!TextUtils.isEmpty(rewardTrackerSpendKcc)) {
				rewardTrackerSpendKcc = rewardTrackerSpendKcc.replace("%@", "%s");
				return rewardTrackerSpendKcc;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.pilot_reward_mini_tracker_spend_text_has_kcc);
		}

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

		public String getRewardsBySigningUpForMelvivex(Context context) {
			if (TextUtils.isEmpty(rewardsBySigningUpForMelvivex)) {
				// Stores the resource text in the field. Once it is set, later calls return it
				// without reading resources, even when a different Context is passed.
				rewardsBySigningUpForMelvivex=context.getString(R.string.agreement);
			}
			return rewardsBySigningUpForMelvivex;
		}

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
		 * Returns null when the key is absent; nothing is substituted.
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

		public String getSelfCheckoutNotificationMsg() {
			if (TextUtils.isEmpty(selfCheckoutNotificationMsg)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.omni_order_my_purchases_instore_self_checkout_message);
			}
			return selfCheckoutNotificationMsg;
		}

		public String getSephoraExclusiveBannerString() {
			if (TextUtils.isEmpty(sephoraExclusiveBannerString)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.sephora_badge_title);
			}
			return sephoraExclusiveBannerString;
		}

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

		public String getShopNowTitle() {
			if (TextUtils.isEmpty(shopNowTitle)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.shop_now_title);
			}
			return shopNowTitle;
		}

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

		public String getToUse() {
			if (!TextUtils.isEmpty(toUse)) {
				toUse=toUse.replace("%@", "%s");
				return toUse;
			}
			return MelvivexPhoneApplication.getInstance().getResources()
					.getString(R.string.kcc_expiry_date_case_4);
		}

		/**
		 * Caches like the other Context getters: the first empty read stores R.string.today in
		 * todayText, and later calls return that.
		 */
		public String getTodayText(Context context) {
			if (TextUtils.isEmpty(todayText)) {
				todayText=context.getString(R.string.today);
			}
			return todayText;
		}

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

		public String getWalletAddCouponMessage() {
			if (TextUtils.isEmpty(walletAddCouponMessage)) {
				return MelvivexPhoneApplication.getInstance().getResources()
						.getString(R.string.walletAddCouponMessage);
			}
			return walletAddCouponMessage;
		}

		public String getShare_points_per_day() {
			return share_points_per_day;
		}

		public String getSave_on_next_order() {
			return save_on_next_order;
		}

		public String getShare_friend_reward() {
			return share_friend_reward;
		}

		public String getReward_friend_join() {
			return reward_friend_join;
		}
	}
}
