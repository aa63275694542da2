/*
 * Static factory methods that each build one controller and return it. Almost every method returns
 * it typed by its interface; ProductPriceController and RewardController come back as their
 * concrete classes. Callers pass what the controller needs (a listener, a raw WeakReference, a
 * fragment, a Context or plain data), and each method forwards those arguments unchanged and in
 * order to a constructor. The class keeps no fields, and no method depends on another, so they can
 * be called in any order. Apart from the refresh-token method, every call creates a new object, so
 * two calls never share a controller.
 */
package app.controller;

import android.content.Context;

import com.melvivex.mcommerce.opal.framework.controller.iface.IAddToWalletController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IAskAQuestionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.ICategoryController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordInitiateOTPController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IForgotPasswordOTPStatusController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IHomeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPApproveChargeAmtController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPAutoProvisionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPChargeAmountController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPCloseSessionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPCreateQRCodeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPDeleteAmountController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPDiscountSelectionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPEducationScreenController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPGetWalletDataController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPLinkToPOSController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPProvisionController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPPurchaseHistoryController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPReceiptV2Controller;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPReloadQRCodeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPRetrievePaymentStatusController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPSessionStatusController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPTransactionReceiptController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IPrequalEligibilityController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IProductDetailForRatingAndReviewController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnADetailSortController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnALikeDislikeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IQnASearchController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRatingReviewController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRewardMiniTrackerController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IStoreLocatorController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IUpdatePreferredPaymentTypeController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IWelcomeOverlayController;
import com.melvivex.mcommerce.opal.framework.listener.AddToWalletListener;
import com.melvivex.mcommerce.opal.framework.listener.KPApproveChargeAmtListener;
import com.melvivex.mcommerce.opal.framework.listener.KPAutoProvisionListener;
import com.melvivex.mcommerce.opal.framework.listener.KPChargeAmtListener;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateQRCodeListener;
import com.melvivex.mcommerce.opal.framework.listener.KPDiscountSelectionListener;
import com.melvivex.mcommerce.opal.framework.listener.KPEducationScreenListener;
import com.melvivex.mcommerce.opal.framework.listener.KPLinkToPOSListener;
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener;
import com.melvivex.mcommerce.opal.framework.listener.KPPurchaseHistoryListener;
import com.melvivex.mcommerce.opal.framework.listener.KPReceiptV2Listener;
import com.melvivex.mcommerce.opal.framework.listener.KPReloadQRListener;
import com.melvivex.mcommerce.opal.framework.listener.KPRetrivePaymentStatusListener;
import com.melvivex.mcommerce.opal.framework.listener.KPSessionStatusListener;
import com.melvivex.mcommerce.opal.framework.listener.KPTransactionReceiptListener;
import com.melvivex.mcommerce.opal.framework.listener.KPWalletItemsListener;
import com.melvivex.mcommerce.opal.framework.listener.PrequalEligibilityListener;
import com.melvivex.mcommerce.opal.framework.listener.RewardMiniTrackerListener;
import com.melvivex.mcommerce.opal.framework.listener.UpdatePreferredPaymentTypeListener;
import com.melvivex.mcommerce.opal.framework.listener.WelcomeOverlayListener;
import com.melvivex.mcommerce.opal.framework.price.helper.ProductPriceUtil;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import adapter.AbstractKPAutoProvisionController;
import com.melvivex.mcommerce.opal.framework.controller.impl.AskAQuestionControllerImpl;
import com.melvivex.mcommerce.opal.framework.controller.impl.CategoryControllerImpl;
import adapter.ChargeAmountController;
import adapter.CloseSessionController;
import adapter.ForgotPasswordController;
import adapter.ForgotPasswordInitiateOTPController;
import adapter.ForgotPasswordOTPStatusController;
import adapter.HomeController;
import com.melvivex.mcommerce.opal.framework.controller.impl.KPApproveChargeAmtControllerImpl;
import adapter.KPEducationScreenController;
import adapter.KPGetWalletDataController;
import adapter.KPReceiptV2Controller;
import adapter.KPReloadQRCodeController;
import com.melvivex.mcommerce.opal.framework.controller.impl.KPRetrievepaymentStatusControllerImpl;
import adapter.BraleRioAmountDeleter;
import adapter.LinkToPosController;
import adapter.ProductDetailForRatingAndReviewController;
import adapter.ProductPriceController;
import adapter.ProvisionController;
import adapter.PrequalEligibilityController;
import adapter.PurchaseHistoryController;
import adapter.QRCodeController;
import adapter.QnADetailController;
import adapter.QnADetailSortController;
import adapter.QnALikeDislikeController;
import adapter.QnASearchController;
import adapter.RatingReviewController;
import adapter.RefreshTokenControllerImpl;
import adapter.RewardController;
import adapter.RewardMiniTrackerController;
import adapter.SessionStatusController;
import adapter.StoreLocatorController;
import adapter.TransactionReceiptController;
import adapter.UpdatePreferredPaymentTypeController;
import adapter.WelcomeOverlayController;
import adapter.DiscountSelectionController;
import app.wallet.AddToWalletController;

/**
 * Declared abstract and holding only static methods, so it is used through the class name; `new
 * ControllerFactory()` does not compile.
 */
public abstract class ControllerFactory {
	/**
	 * factory method to create instance of IUpdatePreferredPaymentTypeController interface
	 *
	 * @param	updatePreferredPaymentTypeListener  UpdatePreferredPaymentTypeListener listener
	 */
	public static IUpdatePreferredPaymentTypeController createUpdatePreferredPaymentTypeController(UpdatePreferredPaymentTypeListener updatePreferredPaymentTypeListener){
		// The braces after the constructor call define an anonymous subclass of
		// UpdatePreferredPaymentTypeController. The returned object is an instance of that unnamed
		// subclass, and this form still compiles if the named class is abstract. The listener is
		// the only argument and goes to the superclass constructor.
		IUpdatePreferredPaymentTypeController updatePreferredPaymentTypeController=new UpdatePreferredPaymentTypeController(updatePreferredPaymentTypeListener){};
		return updatePreferredPaymentTypeController;
	}

	/**
	 * factory method to create instance of IPrequalEligibilityController interface
	 *
	 * @param	prequalEligibilityListener  PrequalEligibilityListener listener
	 */
	public static IPrequalEligibilityController createPrequalEligibilityController(PrequalEligibilityListener prequalEligibilityListener){
		// The listener is passed straight through; a null listener is not rejected here, so any
		// check on it is left to the constructor.
		IPrequalEligibilityController controller = new PrequalEligibilityController(prequalEligibilityListener);
		return controller;
	}

	/**
	 * factory method to create instance of IProductDetailForRatingAndReviewController interface
	 *
	 * @param	weakReference  weak reference passed to the controller
	 * @param	productPriceUtil  The ProductPriceUtil instance to be used for utility
	 */
	public static IProductDetailForRatingAndReviewController createProductDetailForRatingAndReviewController(WeakReference weakReference, ProductPriceUtil productPriceUtil){
		// The arguments keep their order: the raw WeakReference first, then the ProductPriceUtil.
		// Because the reference is raw, the compiler does not check what it points to.
		// createProductPriceController below takes the same pair.
		IProductDetailForRatingAndReviewController controller = new ProductDetailForRatingAndReviewController(weakReference, productPriceUtil);
		return controller;
	}

	/**
	 * Takes the fragment itself rather than a WeakReference, so the controller is given a direct
	 * reference to it.
	 */
	public static IQnADetailController createQnADetailController(BaseFragment fragment){
		IQnADetailController qnadetailcontroller=new QnADetailController(fragment);
		return qnadetailcontroller;
	}

	/**
	 * Same fragment-based construction as the QnA detail factory above; only the implementing
	 * class differs.
	 */
	public static IQnADetailSortController createQnADetailSortController(BaseFragment fragment){
		IQnADetailSortController qnadetailorderbycontroller=new QnADetailSortController(fragment);
		return qnadetailorderbycontroller;
	}

	/**
	 * Narrower than the other QnA factories: the parameter is QnADetailFragment, so passing a
	 * plain BaseFragment will not compile.
	 */
	public static IQnALikeDislikeController createQnALikeDislikeController(QnADetailFragment fragment){
		IQnALikeDislikeController qnalikeanddislikecontroller=new QnALikeDislikeController(fragment);
		return qnalikeanddislikecontroller;
	}

	/**
	 * Built from the fragment, like the other BaseFragment-based QnA factories.
	 */
	public static IQnASearchController createQnASearchController(BaseFragment fragment){
		IQnASearchController qnasearchcontroller=new QnASearchController(fragment);
		return qnasearchcontroller;
	}

	/**
	 * factory method to create instance of IRatingReviewController interface
	 *
	 * @param	weakReference  weak reference passed to the controller
	 */
	public static IRatingReviewController createRatingReviewController(WeakReference weakReference){
		// A single raw WeakReference is forwarded; the factory never dereferences it, so a cleared
		// reference is not detected here.
		IRatingReviewController controller = new RatingReviewController(weakReference);
		return controller;
	}

	/**
	 * factory method to obtain an IRefreshTokenController.
	 *
	 * @return 	IRefreshTokenController handle to object of IRefreshTokenController
	 */
	public static IRefreshTokenController createRefreshTokenController(){
		// Unlike every other method in this class, this one calls no constructor. It returns
		// whatever RefreshTokenControllerImpl.getInstance() yields, so repeated calls may hand out
		// the same object, and any state it holds is then shared between callers.
		IRefreshTokenController controller = RefreshTokenControllerImpl.getInstance();
		return controller;
	}

	/**
	 * factory method to create instance of IRewardMiniTrackerController interface
	 *
	 * @param	rewardMiniTrackerListener  RewardMiniTrackerListener
	 */
	public static IRewardMiniTrackerController createRewardMiniTrackerController(RewardMiniTrackerListener rewardMiniTrackerListener){
		// Listener-only construction; each call builds a separate tracker controller with its own
		// listener.
		IRewardMiniTrackerController controller = new RewardMiniTrackerController(rewardMiniTrackerListener);
		return controller;
	}

	/**
	 * factory method to create instance of IStoreLocatorController interface
	 *
	 * @param	weakReference  weak reference passed to the controller
	 * @param	weakActivityReference  second weak reference passed to the controller
	 */
	public static IStoreLocatorController createStoreLocatorController(WeakReference weakReference,WeakReference weakActivityReference){
		// Both parameters are raw WeakReference, so passing them in swapped order still compiles.
		// The controller receives them exactly in this order: first reference, then activity
		// reference.
		IStoreLocatorController controller = new StoreLocatorController(weakReference,weakActivityReference);
		return controller;
	}

	public static IWelcomeOverlayController createWelcomeOverlayController(WelcomeOverlayListener listener){
		// As with the preferred-payment-type factory, the trailing braces create an anonymous
		// subclass, here of WelcomeOverlayController, around the given listener.
		IWelcomeOverlayController iWelcomeOverlayController=new WelcomeOverlayController(listener){};
		return iWelcomeOverlayController;
	}

	public static IAddToWalletController createAddToWalletController(WeakReference fragmentWeakReference, AddToWalletListener listener){
		// Pairs a raw WeakReference with a listener, in that order. The implementing class comes
		// from the app.wallet package rather than the adapter package used by most factories here.
		IAddToWalletController iAddToWalletController=new AddToWalletController(fragmentWeakReference,listener);
		return iAddToWalletController;
	}

	public static IAskAQuestionController createAskAQuestionController(BaseFragment fragment){
		// The implementation comes from the framework impl package, not an adapter class, and is
		// given the fragment directly, not through a WeakReference.
		IAskAQuestionController askaquestioncontroller=new AskAQuestionControllerImpl(fragment);
		return askaquestioncontroller;
	}

	public static ICategoryController createCategoryController(WeakReference weakReference,Context mContext){
		// A Context is passed alongside the weak reference; both are forwarded in this order to
		// CategoryControllerImpl.
		ICategoryController controller = new CategoryControllerImpl(weakReference,mContext);
		return controller;
	}

	public static IForgotPasswordController createForgotPasswordController(WeakReference fragmentWeakReference){
		// The three forgot-password factories share one shape: a raw WeakReference goes in and a
		// new controller comes out, with no listener passed.
		IForgotPasswordController iForgotPasswordController=new ForgotPasswordController(fragmentWeakReference);
		return iForgotPasswordController;
	}

	public static IForgotPasswordInitiateOTPController createForgotPasswordInitiateOTPController(WeakReference fragmentWeakReference){
		// Same WeakReference-only construction as the forgot-password controller, with its own
		// implementing class.
		IForgotPasswordInitiateOTPController iForgotPasswordInitiateOTPController=new ForgotPasswordInitiateOTPController(fragmentWeakReference);
		return iForgotPasswordInitiateOTPController;
	}

	public static IForgotPasswordOTPStatusController createForgotPasswordOTPStatusController(WeakReference fragmentWeakReference){
		// Also WeakReference-only; each of the three forgot-password controllers is built
		// independently, so creating one does not create the others.
		IForgotPasswordOTPStatusController iForgotPasswordOTPStatusController=new ForgotPasswordOTPStatusController(fragmentWeakReference);
		return iForgotPasswordOTPStatusController;
	}

	public static ProductPriceController createProductPriceController(WeakReference weakReference, ProductPriceUtil productPriceUtil){
		// Returns the concrete ProductPriceController rather than an interface, so callers depend
		// on that class directly. Its arguments match the rating-and-review product detail
		// factory.
		ProductPriceController controller = new ProductPriceController(weakReference, productPriceUtil);
		return controller;
	}

	/**
	 * factory method to create instance of IHomeController interface
	 *
	 * @param	homeWeakReference  weak reference passed to the controller
	 */
	public static IHomeController createHomeController(WeakReference homeWeakReference){
		// Only the weak reference is forwarded; no listener is attached by this factory.
		IHomeController controller = new HomeController(homeWeakReference);
		return controller;
	}

	/**
	 * factory method to create instance of IKPApproveChargeAmtController interface
	 *
	 * @param	approveChargeAmtListener  KPApproveChargeAmtListener Listener
	 */
	public static IKPApproveChargeAmtController createKPApproveChargeAmtController(KPApproveChargeAmtListener approveChargeAmtListener){
		// The implementation comes from the framework impl package, and the listener is its only
		// argument.
		IKPApproveChargeAmtController controller = new KPApproveChargeAmtControllerImpl(approveChargeAmtListener);
		return controller;
	}

	/**
	 * factory method to create instance of IKPAutoProvisionController interface
	 *
	 * @param	kpAutoProvisionListener  KPAutoProvisionListener listener
	 */
	public static IKPAutoProvisionController createKPAutoProvisionController(KPAutoProvisionListener kpAutoProvisionListener){
		// The trailing braces again create an anonymous subclass. This lets the call compile when
		// AbstractKPAutoProvisionController is abstract, and each call yields a new instance of
		// that unnamed subclass.
		IKPAutoProvisionController controller = new AbstractKPAutoProvisionController(kpAutoProvisionListener){};
		return controller;
	}	

	public static IKPChargeAmountController createKPChargeAmountController(KPChargeAmtListener chargeAmtListener){
		// Built from the charge-amount listener alone.
		IKPChargeAmountController controller = new ChargeAmountController(chargeAmtListener);
		return controller;
	}

	public static IKPCloseSessionController createKPCloseSessionController(){
		// Takes no arguments, so no listener or reference is attached at creation; the
		// delete-amount factory below has the same shape.
		IKPCloseSessionController controller = new CloseSessionController();
		return controller;
	}	


	public static IKPCreateQRCodeController createKPCreateQRCodeController(KPCreateQRCodeListener listener){
		// The create listener goes to QRCodeController. Reloading a QR code uses a separate
		// controller, built by createKPReloadQRCodeController with a different listener type.
		IKPCreateQRCodeController controller = new QRCodeController(listener);
		return controller;
	}

	/**
	 * factory method to create instance of IKPDeleteAmountController interface
	 */
	public static IKPDeleteAmountController createKPDeleteAmountController(){
		// No listener is passed in. The implementing class is BraleRioAmountDeleter, whose name
		// does not follow the Controller naming used by the others.
		IKPDeleteAmountController controller = new BraleRioAmountDeleter();
		return controller;
	}

	/**
	 * factory method to create instance of IKPEducationScreenController interface
	 *
	 * @param	educationScreenListener  KPEducationScreenListener Listener
	 */
	public static IKPEducationScreenController createKPEducationScreenController(KPEducationScreenListener educationScreenListener){
		// Another anonymous subclass made with trailing braces, this time of
		// KPEducationScreenController, built around the education screen listener.
		IKPEducationScreenController controller = new KPEducationScreenController(educationScreenListener){};
		return controller;
	}

	/**
	 * factory method to create instance of IKPLinkToPOSController interface
	 *
	 * @param	kpLinkToPOSListener  KPLinkToPOSListener listener
	 */
	public static IKPLinkToPOSController createKPLinkToPOSController(KPLinkToPOSListener kpLinkToPOSListener){
		// The listener is forwarded unchanged to LinkToPosController.
		IKPLinkToPOSController controller = new LinkToPosController(kpLinkToPOSListener);
		return controller;
	}

	/**
	 * factory method to create instance of IKPPurchaseHistoryController interface
	 *
	 * @param	purchaseHistoryListener  KPPurchaseHistoryListener Listener
	 */
	public static IKPPurchaseHistoryController createKPPurchaseHistoryController(KPPurchaseHistoryListener purchaseHistoryListener){
		// Listener-only construction for the purchase history controller.
		IKPPurchaseHistoryController controller = new PurchaseHistoryController(purchaseHistoryListener);
		return controller;
	}	

	/**
	 * factory method to create instance of IKPReceiptV2Controller interface
	 *
	 * @param	kpReceiptV2Listener  KPReceiptV2Listener listener
	 */
	public static IKPReceiptV2Controller createKPReceiptV2Controller(KPReceiptV2Listener kpReceiptV2Listener){
		// Listener-only construction for the V2 receipt controller. It is separate from the
		// transaction receipt controller built further down.
		IKPReceiptV2Controller controller = new KPReceiptV2Controller(kpReceiptV2Listener);
		return controller;
	}

	public static IKPReloadQRCodeController createKPReloadQRCodeController(KPReloadQRListener kpReloadQRListener){
		// Uses the reload listener type, not the create listener that QRCodeController receives.
		IKPReloadQRCodeController controller = new KPReloadQRCodeController(kpReloadQRListener);
		return controller;
	}


	/**
	 * factory method to create instance of IKPRetrievePaymentStatusController interface
	 *
	 * @param	kpRetrivePaymentStatusListener  KPRetrivePaymentStatusListener listener
	 */
	public static IKPRetrievePaymentStatusController createKPRetrievePaymentStatusController(KPRetrivePaymentStatusListener kpRetrivePaymentStatusListener){
		// Like the approve-charge factory, this builds a class from the framework impl package
		// rather than the adapter package.
		IKPRetrievePaymentStatusController controller = new KPRetrievepaymentStatusControllerImpl(kpRetrivePaymentStatusListener);
		return controller;
	}

	/**
	 * factory method to create instance of IKPSessionStatusController interface
	 *
	 * @param	sessionStatusListener  KPSessionStatusListener Listener
	 * @param	melvivexCashEarned  ArrayList
	 * @param	appliedChargeCards  ArrayList
	 **/
	public static IKPSessionStatusController createKPSessionStatusController(KPSessionStatusListener sessionStatusListener, ArrayList melvivexCashEarned, ArrayList appliedChargeCards){
		// The two raw ArrayLists are forwarded as given: the cash-earned list first, then
		// appliedChargeCards. Both are raw ArrayList, so swapping them compiles without any type
		// error.
		IKPSessionStatusController controller = new SessionStatusController(sessionStatusListener, melvivexCashEarned, appliedChargeCards);
		return controller;
	}

	/**
	 * factory method to create instance of IKPTransactionReceiptController interface
	 *
	 * @param	transactionReceiptListener  KPTransactionReceiptListener Listener
	 */
	public static IKPTransactionReceiptController createKPTransactionReceiptController(KPTransactionReceiptListener transactionReceiptListener){
		// Listener-only construction for the transaction receipt controller.
		IKPTransactionReceiptController controller = new TransactionReceiptController(transactionReceiptListener);
		return controller;
	}	

	/**
	 * factory method to create instance of IKPGetWalletDataController interface
	 * @param	weakReference  weak reference passed to the controller
	 * @param	kpWalletItemsListener  KPWalletItemsListener Listener
	 */
	public static IKPGetWalletDataController createKPGetWalletDataController(WeakReference weakReference, KPWalletItemsListener kpWalletItemsListener){
		// The weak reference comes first and the wallet items listener second, the same order as
		// the parameters.
		IKPGetWalletDataController controller = new KPGetWalletDataController(weakReference, kpWalletItemsListener);
		return controller;
	}

	/**
	 * factory method to create instance of IKPDiscountSelectionController interface
	 * @param	discountSelectionListener  KPDiscountSelectionListener Listener
	 */
	public static IKPDiscountSelectionController createKPDiscountSelectionController(KPDiscountSelectionListener discountSelectionListener){

		// The discount selection listener is the only argument.
		IKPDiscountSelectionController controller = new DiscountSelectionController(discountSelectionListener);
		return controller;
	}

	/**
	 * factory method to create instance of IKPProvisionController interface
	 *
	 * @param	provisionListener  KPProvisionListener listener
	 * @param	providerId  The providerId to be provisioned
	 */
	public static IKPProvisionController createKPProvisionController(KPProvisionListener provisionListener, String providerId){
		// providerId is forwarded as is, after the listener; the factory does not check it for
		// null or empty values.
		IKPProvisionController controller = new ProvisionController(provisionListener, providerId);
		return controller;
	}	

	/**
	 * factory method to create instance of RewardController.
	 *
	 * @param	rewardFragment  weak reference passed to the controller
	 * @return 	the RewardController
	 */
	public static RewardController createRewardController(WeakReference rewardFragment){
		// Returns the concrete RewardController. The parameter named rewardFragment is a raw
		// WeakReference, not a fragment, and is passed through unchanged.
		RewardController hiwController = new RewardController(rewardFragment);
		return hiwController;
	}
}
