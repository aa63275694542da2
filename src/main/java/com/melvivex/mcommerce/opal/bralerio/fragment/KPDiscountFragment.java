/*
 * Shows the wallet discounts passed in with the activity intent as a grouped, selectable list and
 * sends the user's choice for the current session to a selection controller. initializeViews reads
 * the WalletItems extra, groups it through getWalletItemsByType into header and item rows, and
 * gives them to DiscountSelectionAdapter; buildSelectionRows repeats that grouping after a wallet
 * refresh. Apply and Skip both go through selectDiscounts, which shows the progress view and calls
 * the controller with the "sessionid" argument. The controller answers with
 * onDiscountSelectedSuccess, which hands the arguments to the host to attach the approval
 * fragment, or with onDiscountSelectedFailure, which maps the error to a dialog, auth handling or
 * a wallet refresh. walletItems is the shared state: its items' isSelected flags decide what Apply
 * sends, and updateWalletItems replaces its list.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPDiscountSelectionListener;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.bralerio.listener.DiscountsSelectionListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.controller.ControllerFactory;
import app.typeface.MessageProvider;
import app.devicetag.BraleRioUtils;
import app.wallet.WalletOperations;
import app.wallet2.DiscountSelectionAdapter;

// Lets the user select the discounts to use with Kohl's Pay
public class KPDiscountFragment extends BraleRioFragment implements
		KPDiscountSelectionListener, DiscountsSelectionListener {

	private final TimeZone centralTimeZone = TimeZone.getTimeZone("US/Central");

	private RecyclerView discountRecyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private DiscountSelectionAdapter adapter;
	/**
	 * Read from the "kp_discounts" intent extra. It is grouped for display, filtered by isSelected
	 * on Apply, rebuilt by updateWalletItems and stored back into the arguments on success.
	 */
	private WalletItems walletItems;
	/**
	 * Made visible when a selection request is sent and hidden again by either controller
	 * callback.
	 */
	private ViewGroup progressView;
	/**
	 * Set in onAttach only when the host context implements BraleRioActivityListener; otherwise it
	 * stays null.
	 */
	private BraleRioActivityListener discountActivityListener;

	@Override
	protected int getLayoutResId() {
		return R.layout.kp_discount_layout;
	}

	/**
	 * Builds a new mutable list on every call, with one SelectionRow for each item whose type
	 * matches discountType ignoring case. It returns an empty list when walletItems or its list is
	 * null or empty. Callers addAll into the result, so it must stay mutable.
	 */
	@SuppressWarnings({ "unchecked" })
	private List<DiscountSelectionAdapter.SelectionRow> getWalletItemsByType(String discountType) {
		List<DiscountSelectionAdapter.SelectionRow> kcItems = new ArrayList<>();
		if (walletItems != null && walletItems.getWalletItems() != null
				&& !walletItems.getWalletItems().isEmpty()) {
			for (WalletItems.WalletItem walletItem : walletItems.getWalletItems()) {
				if (walletItem.getType().equalsIgnoreCase(discountType))
					kcItems.add(new DiscountSelectionAdapter.SelectionRow(walletItem));
			}
		}
		return kcItems;
	}

	@Override
	protected void initializeViews(android.os.Bundle savedInstanceState) {
		super.initializeViews(savedInstanceState);

		// All view setup happens only inside a BaseActivityWithoutSlider. Under any other host the
		// recycler view, progress view and adapter stay null, and walletItems keeps whatever value
		// it had.
		if (getActivity() instanceof BaseActivityWithoutSlider) {
			((BaseActivityWithoutSlider) getActivity()).getActionBarHelper()
					.setActionBarForKpDiscountScreen(getActivity(), this);
			// Move accessibility focus to the title after a delay
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The check is needed because the fragment may have been detached during the
					// 1500 ms delay.
					if (null != getActivity())
						((BaseActivityWithoutSlider) getActivity())
								.getActionBarHelper().getTitleTextView()
								.sendAccessibilityEvent(
										AccessibilityEvent.TYPE_VIEW_FOCUSED);
				}
			}, 1500);

			// Both views are looked up in the activity's hierarchy, not in the fragment's own
			// view.
			discountRecyclerView = (RecyclerView) getActivity().findViewById(
					R.id.kp_discount_recyclerView);
			progressView = (ViewGroup) getActivity().findViewById(
					R.id.kp_discount_progress_id);
			layoutManager = new LinearLayoutManager(getActivity());
			discountRecyclerView.setLayoutManager(layoutManager);
			if (getActivity().getIntent().getSerializableExtra("kp_discounts") != null)
				walletItems = (WalletItems) getActivity().getIntent()
						.getExtras().getSerializable("kp_discounts");

			if (walletItems != null) {
				// Example: two kohlscash items, one loyalty item and one offer give six rows: the
				// first header, both kohlscash rows, the loyalty row, the offer header and the
				// offer row. A group with no items gets no header.
				List<DiscountSelectionAdapter.SelectionRow> loyaltyKCItems = getWalletItemsByType("kohlscash");
				List<DiscountSelectionAdapter.SelectionRow> loyaltyItems = getWalletItemsByType("loyalty");
				List<DiscountSelectionAdapter.SelectionRow> items = new ArrayList<>();
				if (loyaltyItems != null && !loyaltyItems.isEmpty()) {
					loyaltyKCItems.addAll(loyaltyItems);
				}
				if (loyaltyKCItems != null && !loyaltyKCItems.isEmpty()) {
					items.add(new DiscountSelectionAdapter.SelectionRow(
							getString(R.string.kp_discount_type_header_kc)));
					items.addAll(loyaltyKCItems);
				}
				List<DiscountSelectionAdapter.SelectionRow> offerItems = getWalletItemsByType("offer");
				if (offerItems != null && !offerItems.isEmpty()) {
					items.add(new DiscountSelectionAdapter.SelectionRow(
							getString(R.string.kp_discount_type_header_offer)));
					items.addAll(offerItems);
				}
				adapter = new DiscountSelectionAdapter(this, items);
				discountRecyclerView.setAdapter(adapter);
			}
		}

		// Sends one analytics event each time the views are set up and a discount list is present.
		if (walletItems != null) {
			BraleRioAnalyticsHelper
					.sendAnalyticsForBraleRioForDiscountSelectionActions(
							ScreenNames.BRALERIO_DISCOUNT_SELECT,
							"melvivex pay|offer-kc select");
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof BraleRioActivityListener)
			discountActivityListener = (BraleRioActivityListener) context;
	}

	/**
	 * The list comes from the intent in initializeViews, so this hook has nothing to load.
	 */
	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
	}

	@Override
	protected void updateUI(Object object) {
	}

	@Override
	protected void updateErrorUI(Object object) {
	}

	/**
	 * Returning false leaves back presses to the default handling.
	 */
	@Override
	public boolean isBackHandled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// The list icon and its layout both open card details. The extra action bar text switches
		// between selecting all discounts and clearing them.
		switch (v.getId()) {
		case R.id.id_actionBar_list_icon_layout:
		case R.id.id_actionBar_list_icon:
			openCardDetails();
			break;

		case R.id.id_actionBar_extra_text:
			if (getActivity() instanceof BaseActivityWithoutSlider) {
				ActionBarHelper actionBarHelper = ((BaseActivityWithoutSlider) getActivity())
						.getActionBarHelper();
				if (actionBarHelper != null
						&& actionBarHelper.getExtraTextView() != null) {
					TextView clearAll = actionBarHelper.getExtraTextView();
					// When the label currently reads the select-all string, every row is selected
					// and the label changes to clear-all. Any other text, including an empty
					// label, resets the selection and sets the label back to select-all.
					if (!TextUtils.isEmpty(clearAll.getText())
							&& clearAll
									.getText()
									.toString()
									.equalsIgnoreCase(
											getString(R.string.kp_select_all))) {
						if (adapter != null)
							adapter.selectAll();
						((BaseActivityWithoutSlider) getActivity())
								.getActionBarHelper().getExtraTextView()
								.setText(getString(R.string.kp_clear_all));
					} else {
						if (adapter != null)
							adapter.resetSelection();
						((BaseActivityWithoutSlider) getActivity())
								.getActionBarHelper().getExtraTextView()
								.setText(getString(R.string.kp_select_all));
					}

				}
			}
			break;
		}
	}

	/**
	 * It makes a call to bralerio view card details
	 * 
	 */

	private void openCardDetails() {
		// Passes the "kp_card_data" Payments from the arguments, so the arguments must be present.
		UtilityMethods.openBraleRioCardDetails(getActivity(), 1008, null,
				false, false, true,
				(Payments) getArguments().get("kp_card_data"));
	}

	/**
	 * Keeps the label consistent with onClick's toggle: once everything is selected, the next tap
	 * on the label clears the selection.
	 */
	@Override
	public void isAllDiscountSelected() {
		if (getActivity() instanceof BaseActivityWithoutSlider) {
			((BaseActivityWithoutSlider) getActivity()).getActionBarHelper()
					.getExtraTextView()
					.setText(getString(R.string.kp_clear_all));
		}
	}

	@Override
	public void isAllDiscountCleared() {
		if (getActivity() instanceof BaseActivityWithoutSlider) {
			((BaseActivityWithoutSlider) getActivity()).getActionBarHelper()
					.getExtraTextView()
					.setText(getString(R.string.kp_select_all));
		}

	}

	@Override
	public void onDiscountSelectedSuccess(KPBaseVO kPBaseVO) {

		// Hidden first so the spinner goes away before navigation starts.
		progressView.setVisibility(View.GONE);

		// Store the updated discount list in the arguments and move on to the
		// approval screen
		if (getArguments() != null) {
			// The arguments carry walletItems, with its selection state, on to the approval
			// fragment.
			getArguments().putSerializable("kp_discounts", walletItems);
			getArguments().putSerializable(
					"kp_provisioned_card_data",
					(Payments) getArguments().get(
							"kp_provisioned_card_data"));

		}
		// discountActivityListener is only set when the hosting context implements
		// BraleRioActivityListener.
		discountActivityListener.attachFragment(getArguments(),
				"kp_approval_fragment", false);
	}

	/**
	 * A non-null error type takes precedence over the error code. Only NO_NETWORK and AUTH_ERROR
	 * trigger UI here, and any other type only produces the default dialog when its description is
	 * empty. Example: code "1017" shows the invalid-item dialog and, if the list was set up,
	 * refetches the wallet so the list is rebuilt.
	 */
	@Override
	public void onDiscountSelectedFailure(
			com.melvivex.mcommerce.opal.helper.error.Error error) {

		progressView.setVisibility(View.GONE);
		String adobeMsg = null;

		if (error != null) {
			if (error.getErrorType() != null) {
				adobeMsg = error.getErrorType().getErrorDescription();
				if (error.getErrorType().equals(
						ErrorType.NO_NETWORK)) {
					showConnectivityFailure();
				} else if (error.getErrorType().equals(
						ErrorType.AUTH_ERROR)) {
					BraleRioUtils.handleAuthError(getActivity());
				}

			} else if (error.getErrorCode() != null) {
				adobeMsg = error.getErrorCode();
				switch (adobeMsg) {
				case "1001":
				case "1002":
					BraleRioUtils.showMessageDialog(getActivity(),
							getString(R.string.kp_bad_request_msg));
					break;
				case "1007":
					BraleRioUtils.handleAuthError(getActivity());
					break;
				case "1017":
					BraleRioUtils.showMessageDialog(
							getActivity(),
							getActivity().getResources().getString(
									R.string.kp_invalid_walletitem_msg));
					if (adapter != null)
						fetchWalletData(getActivity());
					break;
				default:
					// Unlisted codes go to the shared default handler together with the card data
					// and the arguments, when they exist.
					if (getActivity() != null) {
						Payments payments = null;
						if (getArguments() != null)
							payments = (Payments) getArguments().get(
									"kp_card_data");
						BraleRioUtils.handleDefaultError(getActivity(), payments,
								getArguments());
					}

					break;
				}
			}
			// The default message is shown whenever no description or code was found, for example
			// when the error type's description is empty. The same key is then used as the
			// analytics message.
			if (TextUtils.isEmpty(adobeMsg)) {
				adobeMsg = "defaultHttpErrorMessage";
				BraleRioUtils.showMessageDialog(getActivity(),
						MessageProvider.getInstance().getMessage(adobeMsg));
			}
		}
		// Sent for every failure. With a null error, adobeMsg is still null here.
		BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(
				ScreenNames.BRALERIO_SIGNUP_ERROR,
				"melvivex pay|sign-up", adobeMsg);
	}

	/**
	 * Apply in KpDiscountAdapter: sends the discounts selected in the list for the KP session,
	 * the same request as DiscountSelectionAdapter's Apply.
	 */
	public void callWalletSign() {
		List<WalletItems.WalletItem> selected = new ArrayList<>();
		// With no list present, an empty selection is sent, which is the same request as Skip.
		if (walletItems != null && walletItems.getWalletItems() != null) {
			for (WalletItems.WalletItem item : walletItems.getWalletItems()) {
				if (item.isSelected())
					selected.add(item);
			}
		}
		selectDiscounts(selected);
	}

	/**
	 * Skip in KpDiscountAdapter: goes on to the pay code without discounts, so an empty selection is
	 * sent. The reason ("Skipped") is only logged.
	 */
	public void callGenerteKPBardoe(String reason) {
		AppLogger.logDebug(getClass().getSimpleName(), "KP code without discounts: " + reason);
		selectDiscounts(new ArrayList<WalletItems.WalletItem>());
	}

	/**
	 * The single path for both Apply and Skip. It wraps the items in a new WalletItems, needs
	 * "sessionid" in the arguments, and shows the progress view after the request is issued.
	 */
	private void selectDiscounts(List<WalletItems.WalletItem> items) {
		WalletItems selection = new WalletItems();
		selection.setWalletItems(items);
		ControllerFactory.createKPDiscountSelectionController(this)
				.selectWalletItems(getArguments().getString("sessionid"), selection);
		if (progressView != null)
			progressView.setVisibility(View.VISIBLE);
	}

	/**
	 * It makes a call to fetch wallet data and updates the walletItems stored
	 * in member variable
	 * 
	 */
	@SuppressWarnings({ "unchecked" })
	private void fetchWalletData(final FragmentActivity activity) {
        // update Wallet
        WalletOperations operation = new WalletOperations(new WeakReference(activity),
            new IWalletTokenAndDataListener() {
                // updateWalletItems posts its view work through runOnUiThread, so this callback
                // does not have to run on the main thread.
                @Override
                public void onSuccess(Object walletItemsResponse) {
                    AppLogger.logDebug(getClass().getSimpleName(),
                        "IWalletTokenAndDataListener : onSuccess() START");
                    WalletResponseUpdate response =
                        (WalletResponseUpdate) walletItemsResponse;
                    updateWalletItems(activity, response);
                    AppLogger.logDebug(getClass().getSimpleName(),
                        "IWalletTokenAndDataListener : onSuccess() END");
                }

                // A failed refresh is only logged; the current list and adapter stay as they are.
                @Override
                public void onFailure(Object walletItemsResponse) {
                    AppLogger.logDebug(getClass().getSimpleName(),
                        "IWalletTokenAndDataListener : onFailure() START");

                    AppLogger.logDebug(getClass().getSimpleName(),
                        "IWalletTokenAndDataListener : onFailure() END");
                }
            }, true);

        operation.runOperation(0);
	}

    /**
     * Keeps a response item only when its status is neither EXPIRED nor PENDING, when a non-offer
     * has a numeric value above zero (offers skip the value test), and when an offer's supcUsed is
     * not exactly "SUPC-REDEEMED". Example: a kohlscash item with value "0" is dropped, while an
     * offer with value "0" and supcUsed "SUPC-UNUSED" is kept.
     */
    public void updateWalletItems(final FragmentActivity activity,
        WalletResponseUpdate requestIntent) {
        List<WalletItems.WalletItem> walletItemList = new ArrayList<>();
        WalletItems.WalletItem newWalletItem;
        if (null != requestIntent && null != requestIntent.getCurrentItems()
            && requestIntent.getCurrentItems().size() > 0) {
            for (WalletItem responseItem : requestIntent.getCurrentItems()) {
                if ((!TextUtils.isEmpty(responseItem.getStatus())
                    && responseItem.getStatus().equalsIgnoreCase(
                    "EXPIRED"))
                    || (!TextUtils.isEmpty(responseItem.getStatus())
                    && responseItem.getStatus().equalsIgnoreCase(
                    "PENDING"))) {
                    // Expired and pending items are skipped
                } else if ((responseItem.getTypeOfWalletItem()
                    .equalsIgnoreCase("offer") || !(Double
                    .valueOf(responseItem.getValue()) <= 0))
                    && (!responseItem
                    .getTypeOfWalletItem()
                    .equalsIgnoreCase("offer")
                    || TextUtils.isEmpty(responseItem.getSupcUsed()) || !responseItem
                    .getSupcUsed().equals(
                        "SUPC-REDEEMED"))) {
                    newWalletItem = new WalletItems.WalletItem();

                    // Unused SUPC offers are identified by their promo code; every other kept item
                    // uses its id.
                    if (!TextUtils.isEmpty(responseItem.getSupcUsed())
                        && responseItem.getSupcUsed().equalsIgnoreCase(
                        "SUPC-UNUSED")) {
                        newWalletItem.setItemId(responseItem.getPromoCode());
                    } else {
                        newWalletItem.setItemId(responseItem.getId());
                    }

                    newWalletItem.setSource("app");
                    newWalletItem.setType(responseItem.getTypeOfWalletItem());
                    newWalletItem.setExpiryDate(responseItem
                        .getEffectiveEndDate());
                    // Only loyalty and kohlscash items get an amount, and only when valueAsOf is
                    // not empty.
                    if ((newWalletItem.getType().equalsIgnoreCase(
                        "loyalty") || newWalletItem
                        .getType().equalsIgnoreCase(
                            "kohlscash"))
                        && !TextUtils.isEmpty(responseItem.getValueAsOf())) {

                        newWalletItem.setItemAmount(responseItem.getValueAsOf());

                    }
                    // A label built from the new item and valueAsOf is preferred, falling back to
                    // the response's own description when the label is empty.
                    String description = BraleRioUtils.getWalletItemAmountLabel(

                        newWalletItem, responseItem.getValueAsOf());

                    if (TextUtils.isEmpty(description)) {
                        description = responseItem.getDescription();
                    }
                    newWalletItem.setDescription(description);
                    walletItemList.add(newWalletItem);
                }
            }
            // The old item objects, and any selection recorded on them, are replaced by the
            // freshly built ones.
            walletItems.setWalletItems(walletItemList);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The recycler view is null when initializeViews skipped setup, and then no
                    // adapter is built.
                    if (discountRecyclerView != null) {
                        adapter = new DiscountSelectionAdapter(KPDiscountFragment.this,
                            buildSelectionRows(activity));
                        discountRecyclerView.setAdapter(adapter);
                    }
                }
            });

        }

    }

    /**
     * Repeats the grouping from initializeViews, reading the header strings through the given
     * context. Kohlscash rows come before loyalty rows under one header, followed by offers under
     * their own header.
     */
    private List<DiscountSelectionAdapter.SelectionRow> buildSelectionRows(Context context) {
        List<DiscountSelectionAdapter.SelectionRow> rows = new ArrayList<>();
        List<DiscountSelectionAdapter.SelectionRow> kcItems = getWalletItemsByType("kohlscash");
        kcItems.addAll(getWalletItemsByType("loyalty"));
        if (!kcItems.isEmpty()) {
            rows.add(new DiscountSelectionAdapter.SelectionRow(
                context.getString(R.string.kp_discount_type_header_kc)));
            rows.addAll(kcItems);
        }
        List<DiscountSelectionAdapter.SelectionRow> offerItems = getWalletItemsByType("offer");
        if (!offerItems.isEmpty()) {
            rows.add(new DiscountSelectionAdapter.SelectionRow(
                context.getString(R.string.kp_discount_type_header_offer)));
            rows.addAll(offerItems);
        }
        return rows;
    }

}
