/*
 * Shows a bottom-sheet drawer for buying one product instantly, with the option to add it to the
 * bag instead. onCreate reads a profile model and analytics strings from the fragment arguments,
 * and setupDialog then builds the sheet and registers observers on four singleton event sources:
 * wallet, error, loading and payment status. Wallet events attach the Buy Now click listener and
 * re-enable the button. Its click trims non-applicable wallet offers, passes the model to
 * PlaceOrderTask and blocks closing through mDisableBack until onPlaceOrderSuccess or
 * onPlaceOrderFailed arrives. UI work triggered by events is posted to the main looper, and
 * onDestroy deletes every observer from ten event singletons.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.utils.enums.ScreenNames;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.toast.ToastHelper;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.core.listener.OrderActionListener;
import com.melvivex.mcommerce.opal.framework.controller.impl.AddToCartType;
import com.melvivex.mcommerce.opal.framework.view.activity.AddToCartActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.BopusTabView;
import com.melvivex.mcommerce.opal.framework.view.component.views.WalletOfferView;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.analytics.InstantBuyAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.instantorder.task.PlaceOrderTask;
import com.melvivex.mcommerce.opal.instantorder.events.BopusAnalytics;
import com.melvivex.mcommerce.opal.instantorder.events.CartEvents;
import com.melvivex.mcommerce.opal.instantorder.events.ErrorEvents;
import com.melvivex.mcommerce.opal.instantorder.events.IBProfileStorage;
import com.melvivex.mcommerce.opal.instantorder.events.LoadingIndicator;
import com.melvivex.mcommerce.opal.instantorder.events.OfferEvents;
import com.melvivex.mcommerce.opal.instantorder.events.OrderEvents;
import com.melvivex.mcommerce.opal.instantorder.events.PaymentStatusEvents;
import com.melvivex.mcommerce.opal.instantorder.events.PlaceOrderListener;
import com.melvivex.mcommerce.opal.instantorder.events.ProfileChangeNotifier;
import com.melvivex.mcommerce.opal.instantorder.events.WalletEvents;
import com.melvivex.mcommerce.opal.instantbuy.model.IBProfileModel;
import com.melvivex.mcommerce.opal.instantbuy.model.OrderPlacementResult;
import com.melvivex.mcommerce.opal.instantbuy.view.IBOrderConfirmationActivity;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own click listener, as the order-placement callback target for PlaceOrderTask, and
 * as the cart-result listener passed to UtilityMethods.addToCart.
 */
public class InstantBuyDrawerFragment extends BottomSheetDialogFragment implements View.OnClickListener, PlaceOrderListener, OrderActionListener {

    /**
     * Deserialized from the "ib_profile" argument and null when there are no arguments.
     * launchAddToCart reads it without a check, so it is only reached from onClick after a
     * non-null test.
     */
    @Nullable
    private IBProfileModel mIbProfileModel;
    /**
     * Used for both the peek height and the sheet height, so the sheet opens fully to that share
     * of the screen; for example, a 2000 px screen gives 2000 * 0.82 = 1640 px.
     */
    private final double mDrawerHeightPercent = 0.82;
    private TextView mTxtKCCCard;
    private BottomSheetBehavior mBottomSheetBehavior;
    private RelativeLayout mBuyNowBtn;
    private TextView mBuyNowBtnTxt;
    private WalletOfferView mWalletOfferView;
    private String mProductStringForOmniture;
    private BopusTabView mBopusTabView;
    /**
     * Set to true from the Buy Now click until onPlaceOrderFailed or a wallet event clears it;
     * while true, closeDrawer does nothing, so back, cancel, dismiss and cart callbacks cannot
     * close the drawer mid-order.
     */
    private boolean mDisableBack;
    private View mDialogView;
    private String mImageUrlFromBundle;
    private String mTitleFromBundle;
    private String mShippingMessage;
    private boolean isSponsoredProduct;

    /**
     * Hides the sheet and then finishes the host activity, so closing ends the whole screen, not
     * only the drawer; it is skipped entirely while mDisableBack is true.
     */
    private void closeDrawer() {
        if (!mDisableBack) {
            if (mBottomSheetBehavior != null) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Fills the card line only when the profile, its preferred payment type and a non-empty card
     * number all exist; otherwise the text view keeps its layout default. The number goes through
     * UtilityMethods.formatCardNumber before being placed into the kcc_card format string.
     */
    private void setUpViews() {
        if (mIbProfileModel != null && mIbProfileModel.getPreferredPaymentType() != null) {
            if (!TextUtils.isEmpty(mIbProfileModel.getPreferredPaymentType().getCardNum())) {
                String kccNumber = mIbProfileModel.getPreferredPaymentType().getCardNum();
                mTxtKCCCard.setText(String.format(getResources().getString(R.string.kcc_card), UtilityMethods.formatCardNumber(kccNumber)));
            }
        }
    }

    /**
     * Runs after onCreate, so mIbProfileModel is already read from the arguments when it is handed
     * to the bopus tab below.
     */
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        mDialogView = View.inflate(getContext(), R.layout.drawer_instant_buy, null);
        dialog.setContentView(mDialogView);

        mBuyNowBtn = mDialogView.findViewById(R.id.instant_buy_btn);
        mBuyNowBtnTxt = mDialogView.findViewById(R.id.btn_pay_txt);
        TextView textView_cancel = mDialogView.findViewById(R.id.txInstantBuyCancel);
        Button addToBagBtn = mDialogView.findViewById(R.id.add_to_bag_btn);

        // When "ib_addtobag" is false or absent, the add-to-bag button keeps its layout visibility
        // and Buy Now is given a 200 px high, weight 1 layout so it fills the row alone.
        boolean shouldAddItemToCart = getArguments() != null && getArguments().getBoolean("ib_addtobag");

        if (shouldAddItemToCart) {
            addToBagBtn.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
            params.weight = 1.0f;
            mBuyNowBtn.setLayoutParams(params);
        }

        // The content view's parent is the sheet container, so setContentView must come before
        // this lookup or there would be no parent to take the behavior from.
        mBottomSheetBehavior = BottomSheetBehavior.from((View) mDialogView.getParent());
        //peek height as a share of the screen height
        mBottomSheetBehavior.setPeekHeight((int) (UtilityMethods.getScreenHeight(getContext()) * mDrawerHeightPercent));
        //this is to manipulate the drawer's height
        ViewGroup.LayoutParams params = mDialogView.getLayoutParams();
        // This changes the view's own LayoutParams object, so it takes effect at the next layout
        // pass without calling setLayoutParams.
        params.height = (int) (UtilityMethods.getScreenHeight(getContext()) * mDrawerHeightPercent);
        mWalletOfferView = mDialogView.findViewById(R.id.view_wallet_offer);

        // Requests the wallet offers; the Buy Now button gets no click listener until the
        // WalletEvents observer below runs.
        mWalletOfferView.getWalletOffers();
        textView_cancel.setOnClickListener(this);

        addToBagBtn.setOnClickListener(this);

        mTxtKCCCard = mDialogView.findViewById(R.id.ib_kc_card);
        mBopusTabView = mDialogView.findViewById(R.id.instant_buy_bopus_tab);
        mBopusTabView.setIBProfileInfo(mIbProfileModel);

        setUpViews();

        // Reacts to any wallet event: a WalletItems payload is stored on the model, and then,
        // whatever the payload, back is re-enabled, Buy Now is restyled as enabled and both
        // buttons get this fragment as their click listener on the main thread.
        Observer walletEventsObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if (data instanceof WalletItems && mIbProfileModel != null) {
                    mIbProfileModel.setWalletItems((WalletItems) data);
                }
                if (mBuyNowBtn != null) {
                    mDisableBack = false;
                    enableBuyNowButton();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mBuyNowBtn.setOnClickListener(InstantBuyDrawerFragment.this);
                        }
                    });
                }

                if (addToBagBtn != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            addToBagBtn.setEnabled(true);
                            addToBagBtn.setOnClickListener(InstantBuyDrawerFragment.this);
                        }
                    });
                }
            }
        };
        // Stays registered on the singleton until onDestroy clears all of its observers.
        WalletEvents.getInstance().addObserver(walletEventsObserver);

        // Forwards only Error payloads to displayError; other payload types are ignored.
        Observer errorEventsObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof Error) {
                    displayError((Error) arg);
                }
            }
        };
        ErrorEvents.getInstance().addObserver(errorEventsObserver);

        // A Boolean payload shows (true) or hides (false) the progress box; other payload types
        // are ignored.
        Observer loadingEventsObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof Boolean) {
                    displayProgressBar((Boolean) arg);
                }
            }
        };
        LoadingIndicator.getInstance().addObserver(loadingEventsObserver);

        // Switches the Buy Now label between the done text (true) and the pay text (false). The
        // isAdded and getActivity checks keep getResources from being called on a detached
        // fragment, where it would throw.
        Observer payStatusEventsObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof Boolean) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBuyNowBtnTxt != null && getActivity() != null && isAdded()) {
                                if ((Boolean) arg) {
                                    mBuyNowBtnTxt.setText(getResources().getString(R.string.text_instant_buy_done));
                                } else {
                                    mBuyNowBtnTxt.setText(getResources().getString(R.string.text_instant_buy_pay));
                                }
                            }
                        }
                    });
                }
            }
        };
        PaymentStatusEvents.getInstance().addObserver(payStatusEventsObserver);

        // The spinner shows from the start and is hidden by a false loading event, an error or an
        // order result; hiding it is also what makes the wallet and bopus sections expandable.
        displayProgressBar(true);
        // The view must be focusable and focused to receive key events, or the back-key listener
        // below would never fire.
        mDialogView.setFocusableInTouchMode(true);
        mDialogView.requestFocus();

        // The back key is always consumed, even when closeDrawer declines to close, so back has no
        // effect while an order is being placed.
        mDialogView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //overwriting backpress event. handle the event of tap on back button
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDrawer();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the spinner first, then on the main thread shows the error layout and picks a message
     * from the error code. Codes are compared ignoring case, so "cart4000" matches the first
     * group. A null error, an empty code or any unlisted code gets ib_default_error.
     */
    private void displayError(@Nullable Error error) {
        displayProgressBar(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View errorscreen = mDialogView.findViewById(R.id.errormsg_layout);
                if (errorscreen != null) {
                    errorscreen.setVisibility(View.VISIBLE);

                    TextView errorText = mDialogView.findViewById(R.id.errortext_view);
                    if (errorText != null) {
                        if (error != null && !TextUtils.isEmpty(error.getErrorCode())) {
                            if (error.getErrorCode().equalsIgnoreCase("ORDER3000")
                                    || error.getErrorCode().equalsIgnoreCase("ORDER4000")
                                    || error.getErrorCode().equalsIgnoreCase("CART4000")
                                    || error.getErrorCode().equalsIgnoreCase("CART3000")) {
                                errorText.setText(getResources().getString(R.string.ib_stock_error));
                            } else if (error.getErrorCode().equalsIgnoreCase("ORDER3015")
                                    || error.getErrorCode().equalsIgnoreCase("CART3002")
                                    || error.getErrorCode().equalsIgnoreCase("CART3002")) {
                                errorText.setText(getResources().getString(R.string.ib_bopus_stock_error));
                            } else if (error.getErrorCode().equalsIgnoreCase("CART5000")) {
                                errorText.setText(getResources().getString(R.string.ib_address_error));
                            } else if (error.getErrorCode().equalsIgnoreCase("ORDER2001")) {
                                errorText.setText(getResources().getString(R.string.ib_multicounty_error));
                            } else if (error.getErrorCode().equalsIgnoreCase("ORDER3019")) {
                                errorText.setText(getResources().getString(R.string.ib_nomore_bopus_error));
                            } else {
                                errorText.setText(getResources().getString(R.string.ib_default_error));
                            }
                        } else {
                            errorText.setText(getResources().getString(R.string.ib_default_error));
                        }
                        // Error analytics are sent only for a non-null error, carrying its code
                        // and the product analytics string.
                        Error loggedError = error;
                        if (loggedError != null)
                            InstantBuyAnalyticsHelper.sendIBOverlayErrorAnalytics(ScreenNames.INSTANTBUY_OVERLAY_MODAL, "instant buy|modal",
                                loggedError.getErrorCode(), mProductStringForOmniture);
                    }
                }
            }
        });
    }

    /**
     * Posted to the main looper so callers on any thread can use it. Showing also hides the error
     * layout, so a new load clears an earlier error; hiding makes the wallet and bopus sections
     * expandable. Nothing changes if the layout has no progressBox.
     */
    private void displayProgressBar(boolean shouldShowLoading) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LinearLayout progressBox = mDialogView.findViewById(R.id.progressBox);
                if (progressBox != null) {
                    if (shouldShowLoading) {

                        progressBox.setVisibility(View.VISIBLE);
                        if (mDialogView != null) {
                            View errorScreen = mDialogView.findViewById(R.id.errormsg_layout);
                            errorScreen.setVisibility(View.GONE);
                        }
                    } else {
                        progressBox.setVisibility(View.GONE);
                        if (mWalletOfferView != null) {
                            mWalletOfferView.setExpandable(true);
                        }
                        if (mBopusTabView != null) {
                            mBopusTabView.setExpandable(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * object passsed from previous view
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the drawer's inputs from the arguments; without arguments every field stays null
        // or false and no overlay analytics are sent.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIbProfileModel = (IBProfileModel) bundle.getSerializable("ib_profile");
            mProductStringForOmniture = bundle.getString("ib_prod_omni");
            boolean isBopusOnly = bundle.getBoolean("isBopusOnly", false);
            mImageUrlFromBundle = bundle.getString("EXTRA_KEY_PRODUCT_IMAGE_URL", null);
            mTitleFromBundle = bundle.getString("EXTRA_KEY_PRODUCT_TITLE", null);
            mShippingMessage = bundle.getString("EXTRA_KEY_SHIPPING_MESSAGE", null);
            isSponsoredProduct = bundle.getBoolean("EXTRA_KEY_IS_SPONSORED_PRODUCT", false);
            boolean IsEmailIB = bundle.getBoolean("emailIB", false);

            // Email-started flows report with the isBopusOnly flag; other flows report with the
            // "ib_qrcode" argument, which may be absent and therefore null.
            if (IsEmailIB) {
                InstantBuyAnalyticsHelper.sendIBOverlayAnalyticsForEmail(ScreenNames.INSTANTBUY_OVERLAY_MODAL, "instant buy|modal", mProductStringForOmniture, isBopusOnly);
            } else {
                String qrCode = bundle.getString("ib_qrcode");
                InstantBuyAnalyticsHelper.sendIBOverlayAnalytics(ScreenNames.INSTANTBUY_OVERLAY_MODAL, "instant buy|modal", qrCode, mProductStringForOmniture);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Deletes every observer from each singleton, not only the ones this fragment added, so
        // any other component observing them loses its subscription too.
        CartEvents.getInstance().deleteObservers();
        OrderEvents.getInstance().deleteObservers();
        IBProfileStorage.getInstance().deleteObservers();
        WalletEvents.getInstance().deleteObservers();
        OfferEvents.getInstance().deleteObservers();
        ErrorEvents.getInstance().deleteObservers();
        LoadingIndicator.getInstance().deleteObservers();
        BopusAnalytics.getInstance().deleteObservers();
        ProfileChangeNotifier.getInstance().deleteObservers();
        PaymentStatusEvents.getInstance().deleteObservers();

        super.onDestroy();
    }

    @Override
    public void onClick(@NonNull View v) {
        // Routes clicks by view id; the Buy Now case only fires after a wallet event has attached
        // its listener.
        switch (v.getId()) {
            case R.id.instant_buy_btn:
                // The button is disabled and the spinner shown before the order is sent, so a
                // second tap cannot place a second order while the first is pending.
                disableBuyNowButton();
                displayProgressBar(true);
                mDisableBack = true;
                // An order counts as bopus when a store is selected in the profile's store array;
                // this flag is used only for the analytics call below.
                boolean isBopus = false;
                if (!TextUtils.isEmpty(getBopusStoreNum())) {
                    isBopus = true;
                }
                if (mIbProfileModel != null) {
                    if (mIbProfileModel.getWalletItems() != null) {
                        List<WalletItems.WalletItem> walletItemList = mIbProfileModel.getWalletItems().getWalletItems();
                        // Non-applicable offers are removed from the model's own wallet list in
                        // place, so the model passed to placeOrder carries only applicable ones.
                        removeNOnQualifiedOffers(walletItemList);
                    }
                }
                // The result comes back through onPlaceOrderSuccess or onPlaceOrderFailed on this
                // fragment.
                PlaceOrderTask placeOrderTask = new PlaceOrderTask(this);
                placeOrderTask.placeOrder(mIbProfileModel);
                if (getArguments() != null && mIbProfileModel != null) {
                    InstantBuyAnalyticsHelper.sendIBBuyNowClickAnalytics(ScreenNames.INSTANTBUY_BUYNOW_CLICK, "checkout|instant buy", InstantBuyAnalyticsHelper.getProductStringForBuyNow(mIbProfileModel.getWebId(), mIbProfileModel.getSkuCode()), isBopus);
                }
                break;
            case R.id.txInstantBuyCancel:
                // Close analytics send the web id, the "ib_pdpname" argument and the product
                // analytics string before the drawer closes.
                if (getArguments() != null && mIbProfileModel != null) {
                    InstantBuyAnalyticsHelper.sendIBCloseOverlayAnalytics(mIbProfileModel.getWebId(), getArguments().getString("ib_pdpname"), mProductStringForOmniture);
                }
                closeDrawer();
                break;

            case R.id.add_to_bag_btn:
                String bopusStoreNumberLocal = getBopusStoreNum();
                boolean isBopusLocal = false;
                if (!TextUtils.isEmpty(bopusStoreNumberLocal)) {
                    isBopusLocal = true;
                }
                // Adding to the cart needs both a SKU and a quantity; without them nothing is
                // added and the cart screen is not opened, but the analytics below can still be
                // sent.
                if (mIbProfileModel != null
                        && !TextUtils.isEmpty(mIbProfileModel.getSkuCode())
                        && !TextUtils.isEmpty(mIbProfileModel.getQty())) {

                    // Fulfilment is "BOPUS" with the selected store number when a store is
                    // selected, otherwise "OTHERS" with a null store; the result arrives through
                    // onCartSuccessful or onCartFailure.
                    UtilityMethods.addToCart(AddToCartType.INSTANT_BUY, mIbProfileModel.getQty(), null, mIbProfileModel.getSkuCode(),
                            this, isBopusLocal, bopusStoreNumberLocal,
                            isBopusLocal ? "BOPUS" : "OTHERS", isSponsoredProduct, false);

                    // The cart screen opens at once, without waiting for the add-to-cart result.
                    launchAddToCart();
                }
                if (MelvivexPhoneApplication.getInstance() != null
                        && MelvivexPhoneApplication.getInstance().getMelvivexPref() != null
                        && mIbProfileModel != null
                        && !TextUtils.isEmpty(mProductStringForOmniture)) {
                    // Appends the SKU as a tagged field; for example, product string "P" and SKU
                    // "123" give "P|evar51=123".
                    StringBuilder omnitureData = new StringBuilder(mProductStringForOmniture);
                    omnitureData.append("|evar51=");
                    omnitureData.append(mIbProfileModel.getSkuCode());
                    InstantBuyAnalyticsHelper.sendIBAddCartAnalytics(ScreenNames.INSTANTBUY_ADDTOBAG, "cart|cart add", omnitureData.toString(), isBopusLocal);

                }
                break;
        }
    }

    private void launchAddToCart() {
        // REORDER_TO_FRONT brings an existing cart activity forward instead of stacking a new one.
        // The image, title and shipping message pass through from the arguments and may be null.
        Intent intent = new Intent(getActivity(), AddToCartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", mImageUrlFromBundle);
        intent.putExtra("key_category_id", mIbProfileModel.getWebId());
        intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", mTitleFromBundle);
        intent.putExtra("EXTRA_KEY_SHIPPING_MESSAGE", mShippingMessage);

        // The store number extra is added only when a store is selected, so its absence marks a
        // non-bopus add.
        if (!TextUtils.isEmpty(getBopusStoreNum())) {
            intent.putExtra("EXTRA_KEY_STORE_NUMBER", getBopusStoreNum());
        }

        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    /**
     * Walks the SparseArray in key order and returns the store number of the first selected store.
     * It returns null when there is no model, the array is null or empty, or no store is selected.
     */
    @Nullable
    private String getBopusStoreNum() {

        if (mIbProfileModel != null) {
            if (mIbProfileModel.getStoreArray() != null && mIbProfileModel.getStoreArray().size() > 0) {
                SparseArray<StoreLocatorVO.Payload.Store> stores = mIbProfileModel.getStoreArray();
                for (int i = 0; i < stores.size(); i++) {
                    StoreLocatorVO.Payload.Store store = stores.get(stores.keyAt(i));
                    if (stores.get(stores.keyAt(i)).isSelected()) {
                        return store.getStoreNum();
                    }
                }
            }

        }
        return null;
    }

    /**
     * Runs directly on the caller's thread, unlike enableBuyNowButton, because its only caller is
     * the click handler, which already runs on the main thread.
     */
    private void disableBuyNowButton() {
        if (mBuyNowBtn != null) {
            mBuyNowBtn.setClickable(false);
            mBuyNowBtn.setBackgroundColor(getResources().getColor(R.color.ib_disabled_button));
        }
    }

    /**
     * Posted to the main looper because it is called from observer and order callbacks that may
     * arrive off the UI thread.
     */
    private void enableBuyNowButton() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mBuyNowBtn != null) {
                    mBuyNowBtn.setClickable(true);
                    mBuyNowBtn.setBackgroundColor(getResources().getColor(R.color.instant_buy_btn_bg));
                }
            }
        });
    }

    //remove the offers which are not applied to the current transaction so as to place order.
    private void removeNOnQualifiedOffers(List<WalletItems.WalletItem> walletItemList) {
        // Iterator.remove lets entries be dropped during the walk without a
        // ConcurrentModificationException; null items are kept.
        if (walletItemList != null) {
            Iterator<WalletItems.WalletItem> itr = walletItemList.iterator();
            while (itr.hasNext()) {
                WalletItems.WalletItem item = itr.next();
                if (item != null) {
                    if (!item.isApplicable()) {
                        itr.remove();
                    }
                }
            }
        }
    }

    @Override
    public void onPlaceOrderSuccess(@NonNull OrderPlacementResult orderPlacementVO) {
        if (getActivity() != null) {
            displayProgressBar(false);
            getActivity().finish();
            Intent intent = new Intent(getActivity(), IBOrderConfirmationActivity.class);
            intent.putExtra("ib_place_number", orderPlacementVO.getOrderNumber());
            intent.putExtra("ib_email", orderPlacementVO.getEmail());
            intent.putExtra("ib_bopus", !TextUtils.isEmpty(getBopusStoreNum()));
            startActivity(intent);
        }
    }

    @Override
    public void onPlaceOrderFailed(@Nullable Error error) {
        // The error screen appears only when the error has a non-empty message, and its text still
        // comes from the error code. Otherwise the spinner just hides. In both cases Buy Now and
        // back are re-enabled so the user can retry or close.
        displayProgressBar(false);

        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            displayError(error);
        }

        enableBuyNowButton();
        mDisableBack = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        closeDrawer();
    }


    @Override
    public void onCartSuccessful() {
        if (getActivity() != null) {
            ToastHelper.showSuccessToast(getActivity().getResources().getString(R.string.store_item_added_to_bag));
        }
        closeDrawer();
    }

    @Override
    public void onCartFailure(@Nullable Error error) {
        if (getResources() != null) {
            ToastHelper.showErrorToast(getResources().getString(R.string.ib_default_error));
        }

        closeDrawer();
    }

    @Override
    public void onOCBDisabled() {

    }
}
