package com.melvivex.mcommerce.opal.framework.vo;
import com.google.gson.annotations.SerializedName;

/**
 * Holder type for server message text. Its only member is the nested Payload type, so an instance
 * of this outer class carries no values of its own.
 */
public class ServerMessagesWCSMapper implements IValueObject {

	/**
	 * Static nested, so Gson can build it by reflection without an enclosing instance. Every field
	 * is one display string from the response. A key missing from the JSON leaves its field null.
	 */
	public static class Payload{

		@SerializedName("instantBuyBreakDownTotalKcDesc")
		private String instantBuyBreakDownTotalKcDesc;

		@SerializedName("instantBuyBreakDownTotalKcEmptyDesc")
		private String instantBuyBreakDownTotalKcEmptyDesc;
		
		/**
		 * The Kc and NonKc pairs, with and without the Empty suffix, are four separate keys.
		 * Filling one never fills another, so each can be null on its own.
		 */
		@SerializedName("instantBuyBreakDownTotalNonKcDesc")
		private String instantBuyBreakDownTotalNonKcDesc;
		
		@SerializedName("instantBuyBreakDownTotalNonKcEmptyDesc")
		private String instantBuyBreakDownTotalNonKcEmptyDesc;

		/**
		 * Gson writes fields directly by reflection and does not call these setters. Logic added
		 * to a setter therefore runs only when code calls it, never during parsing. Every setter
		 * stores the argument as given, including null or an empty string, with no check.
		 */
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

		@SerializedName("kccAlertMessageForMyMelvivex")
		private String kccAlertMessageForMyMelvivex;

		@SerializedName("kccAlertMessageHeader")
		private String kccAlertMessageHeader;

		@SerializedName("kccAlertMessageForPayMyBill")
		private String kccAlertMessageForPayMyBill;

		/**
		 * The key is the upper-case "KCCMError" while the field is kccmError. Only the annotation
		 * decides the match, so a response sending "kccmError" would leave this field null.
		 */
		@SerializedName("KCCMError")
		private String kccmError;

		@SerializedName("kccmLastPaymentDetail")
		private String kccmLastPaymentDetail;

		/**
		 * The key "IAuthorizePayment" keeps its capitals even though the field is all lower case.
		 * Change the annotation, not the field name, if the key changes.
		 */
		@SerializedName("IAuthorizePayment")
		private String iauthorizepayment;

		/**
		 * The setter name follows the key's casing, not the field's. Method names play no part in
		 * JSON binding.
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
		 * A snake_case key mapped onto a camelCase field. The annotation is the only link between
		 * the two spellings.
		 */
		@SerializedName("ib_noneligible_message")
		private String ibNonEligibleMsg;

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
		
		/**
		 * The field starts with a capital letter to mirror the key. The annotation would bind it
		 * even if the field were renamed to lower case.
		 */
		@SerializedName("KcUpsellMessage")
		private String KcUpsellMessage;
		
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
			// The parameter kPCardEnding and the field KPCardEnding differ only in case. Java
			// treats them as separate names, so the plain assignment writes the field without
			// needing this.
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
			// Amounts are kept as String, exactly as received. Nothing here parses them or
			// enforces a number format, so "$10.00" and "10" are stored alike.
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
		 * These fields carry no annotation. Under Gson's default naming the JSON key is the field
		 * name letter for letter, so KPApplied is filled only by "KPApplied". Renaming a field,
		 * even just its case, stops it from being read.
		 */
		private String KPApplied;
		private String KPApply;
		private String KPApproved;
		private String KPAvailableToUseNow;
		private String KPCardEnding;
		private String KPClearAll;
		private String KPDone;
		private String KPEarnedOnThisPurchase;
		private String KPEarnings;
		private String KPErrorMessage;
		private String KPFindThisTransaction;
		private String KPGCCardNumber;
		private String KPGiftCard;
		private String KPGiftCardsAmount;
		private String KPInYourWallet;
		private String KPKCAmount;
		private String KPKCCardNumber;
		private String KPMelvivexCashEarned;
		private String KPMelvivexCharge;
		private String KPLimitedGCMsg;
		private String KPLimitedKCMsg;
		private String KPLimitedOffersMsg;
		private String KPNoWalletGiftCard;
		private String KPNoWalletMelvivexCash;
		private String KPNoWalletOffer;
		private String KPSelectedGiftCardAmount;
		private String KPNumberOfOffers;
		private String KPOfferAvailable;
		private String KPOfferSelected;
		private String KPOffersAvailable;
		private String KPOffersExpiringSoon;
		private String KPOffersSelected;
		private String KPPaymentMethod;
		private String KPPreviousBalance;
		private String KPPurchaseAppliedTo;
		private String KPReadyToCheckout;
		private String KPRefreshAndGet;
		private String KPScanQRCodeMsg;
		private String KPSelectAll;
		private String KPTodaysPurchase;
		private String KPTransactionHistory;
		private String KPUpdatedBalance;
		private String KPWillBeApplied;
		private String KPYouSaved;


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
			// The field is assigned here but declared further down. Java allows a method body to
			// use a field declared later, so declaration order within the class has no effect.
			KPSelectKCNofferToApplyStorePurchase = kPSelectKCNofferToApplyStorePurchase;
		}


		private String KPSelectKCNofferToApplyStorePurchase;

		private String KPRewardsID;

		/**
		 * No annotation, so under default naming this binds only to the key "invalidOrder". Its
		 * setter appears much further down.
		 */
		private String invalidOrder;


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


		private String KPExpiringSoonKC;

		/**
		 * The same default-naming rule applies to every fraudOTP field. Each key must match the
		 * field name exactly, case included.
		 */
		private String fraudOTPConfirmCancelOrderMessage;
		private String fraudOTPContinueShoppingMessage;
		private String fraudOTPCustomerServiceMessage;
		private String fraudOTPCustomerServiceToPlaceOrderMessage;
		private String fraudOTPCustomerServiceToResetMessage;
		private String fraudOTPDifferentMobileNumber;
		private String fraudOTPDisclaimerMessage;
		private String fraudOTPEmailNotReceivedMessage;
		private String fraudOTPInvalidNumberMessage;
		private String fraudOTPKeepThePageOpen;
		private String fraudOTPLinkActiveDurationMessage;
		private String fraudOTPLinkInActiveMessage;
		private String fraudOTPLinkNoLongerActive;
		private String fraudOTPLinkSent;
		private String fraudOTPMailConfirmationMessage;
		private String fraudOTPMobileNumberMessage;
		private String fraudOTPMobileNumberPlaceholder;
		private String fraudOTPMobilePhoneNumber;
		/**
		 * The key is matched letter for letter, so this field name must keep its spelling.
		 * Otherwise the response value is no longer read into it.
		 */
		private String fraudOTPNoGoBackLable;
		private String fraudOTPNotRecognizedMobileNumber;
		private String fraudOTPOrderNotPlacedMessage;
		private String fraudOTPOrderNumberMessage;
		private String fraudOTPOrderPlacedMessage;
		private String fraudOTPPhoneNearByMessage;
		private String fraudOTPSendAnotherLinkMessage;
		private String fraudOTPSendTempLink;
		private String fraudOTPSomethingWentWrong;
		private String fraudOTPTempLinkMessage;
		private String fraudOTPThanksYouMessage;
		private String fraudOTPValidPhoneNumberAlert;
		private String fraudOTPVerifyIdentityMessage;


		/**
		 * @param fraudOTPValidPhoneNumberAlert the fraudOTPValidPhoneNumberAlert to set
		 */
		public void setFraudOTPValidPhoneNumberAlert(
				String fraudOTPValidPhoneNumberAlert) {
			// The parameter shares the field's name, so this. is required. Without it the
			// parameter is assigned to itself and the field stays null, yet the code still
			// compiles.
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
			// The parameter and the field differ only in letter case, so no this. is needed.
			// Giving the parameter the field's exact name would make this. required.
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

		/**
		 * The quoted key, spelled "Personalised", is what Gson matches. The Java spelling could
		 * change without effect, but the annotation string cannot.
		 */
		@SerializedName("guestUserPersonalisedSearchHint")
		private String guestUserPersonalisedSearchHint;

		/**
		 * Unannotated, so the JSON key must be exactly "kccCvvRequiredValidationMessage".
		 */
		private String kccCvvRequiredValidationMessage;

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

		private String kpInvalidCVVMessage;

		public void setKpInvalidCVVMessage(String value) {
			kpInvalidCVVMessage = value;

		}

		public void setGiftWrapDetails(String value){
			giftWrapDetails = value;

		}

		/**
		 * Under default naming the key here is "giftWrapDetails" with a capital W. The two
		 * giftwrap fields below use a lower-case w, so making the casing uniform would stop one
		 * side from binding.
		 */
		private String giftWrapDetails;

		/**
		 * @param value the giftwrapAmount to set
		 */
		public void setGiftwrapAmount(String value) {
			giftwrapAmount = value;
		}
		/**
		 * "giftwrapAmount" and "giftwrapAmountCart" are separate keys. Either can arrive without
		 * the other, leaving the missing one null.
		 */
		private String giftwrapAmount;

		/**
		 * @param value the giftwrapAmountCart to set
		 */
		public void setGiftwrapAmountCart(String value) {
			giftwrapAmountCart = value;
		}
		private String giftwrapAmountCart;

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

		/**
		 * The method name uses "MVC" in capitals, but binding follows the field name only. The
		 * parameter matches the field name, so this. must stay.
		 */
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
			this.loginerror = loginerror;
		}



	}



}
