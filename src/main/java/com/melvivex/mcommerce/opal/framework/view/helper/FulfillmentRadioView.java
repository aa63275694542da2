/*
 * Binds a list of fulfillment options onto a product details layout that has three radio rows
 * (ship to home, store pickup, ship to store) plus an out-of-stock panel, and keeps at most one
 * radio checked by hand through mSelectedRadioView. The constructor looks up every child view
 * once. showFulfillmentOptions then hides all rows, fills one row per option type through
 * populateFulfillmentOptions, and returns whether any option arrived selected, so the caller can
 * decide on the add-to-bag button. Each row and its radio carry their FulfillmentOption as a view
 * tag, which onClick reads back to tell the FulfillmentListener about user selections or store
 * lookups. The remaining public methods only switch progress bars and containers between visible
 * and gone.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.FulfillmentOption;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents fulfillment choices for one product and forwards selections to a listener; it holds
 * view references only, and the option data lives in view tags.
 */
public class FulfillmentRadioView implements View.OnClickListener {
  /**
   * Disabled options stay visible but have their title and address drawn at 20% opacity; enabled
   * ones use full opacity.
   */
  private final float ALPHA_VALUE_DISABLED = 0.2f;
  private final float ALPHA_VALUE_ENABLED = 1;

  /**
   * Callbacks to the screen that owns this helper.
   */
  public interface FulfillmentListener {
    /**
     * isUserAction is false when a preselected option is reported while rows are being filled, and
     * true when it comes from a tap in onClick.
     */
    public void onOptionSelected(FulfillmentOption option, boolean isUserAction);

    /**
     * Receives the tapped option's store, or null when the option or its store is missing.
     */
    public void onStoreSelected(StoreLocatorVO.Payload.Store store);
  }

  private View mContainerLayout;
  private TextView mOOSTextView, mTvCheckOtherStorePickBoss, mTvTodayStorePick,
      mTvAddressStorePick, mTvCheckOtherStorePick, mTvTitleShipToMe, mTvSubTitleShipFulfill,
      mTvTitleStorePick, mTvAddressStorePickBoss, mTvTitleShipHome, mTvDateShipHome,
      mTvFreeTextShipHome, mTvTitleStorePickBoss, mTvDateStorePickBoss;
  private Button mAddToBagView;
  private View mRadioContainerLayout;
  private RelativeLayout mFreeStorePickUpView, mFreeStorePickUpBossView, mFreeShipView;
  private LinearLayout mProductOutOfStock;
  /**
   * mSelectedRadioView is the one radio treated as checked; onClick unchecks it before checking
   * another, which keeps the three rows mutually exclusive.
   */
  private RadioButton mRadioButtonStorePick, mRadioButtonShipHome, mRadioButtonStorePickBoss,
      mSelectedRadioView;
  /**
   * Types of the enabled options from the last showFulfillmentOptions call; null before the first
   * call and replaced with a new list on each call.
   */
  private List<Integer> options;

  private FulfillmentListener mViewListener;
  private View mInLineProgressBar;
  private View mProgressBarStore;
  private ViewGroup mRadioLayout;
  private TextView mTvShippingFulfill;

  /**
   * addToBagBtn may be null, in which case the button is looked up inside contentView instead.
   */
  public FulfillmentRadioView(View contentView, FulfillmentListener listener,
      final Button addToBagBtn) {
    mContainerLayout = contentView;
    mViewListener = listener;
    mAddToBagView = addToBagBtn;
    initViews();
  }

  /**
   * Resolves every child view once and wires click handling; all later methods assume these ids
   * exist in contentView.
   */
  private void initViews() {
    mRadioContainerLayout = mContainerLayout.findViewById(R.id.radio_layout);
    mProgressBarStore = mContainerLayout.findViewById(R.id.progress_bar_store);
    mInLineProgressBar = mContainerLayout.findViewById(R.id.inline_progress_bar);
    mOOSTextView = (TextView) mContainerLayout.findViewById(R.id.oos_view);
    mRadioLayout = (ViewGroup) mContainerLayout.findViewById(R.id.radio_layout);
    mProductOutOfStock = (LinearLayout) mContainerLayout.findViewById(R.id.ll_select_size);
    mFreeStorePickUpView = (RelativeLayout) mContainerLayout.findViewById(R.id.rl_free_store_pick);
    mFreeStorePickUpBossView =
        (RelativeLayout) mContainerLayout.findViewById(R.id.rl_free_store_pick_boss);
    mFreeShipView = (RelativeLayout) mContainerLayout.findViewById(R.id.rl_free_ship);
    // Only a button passed in gets the server-provided add-to-cart label; a button found in the
    // layout keeps its own text.
    if (mAddToBagView != null) {
      mAddToBagView.setText(ServerMessagesVO.getProperties().getAddToCartButtonText(
          mAddToBagView.getContext()));
    }

    else {
      mAddToBagView = (Button) mContainerLayout.findViewById(R.id.id_productDetails_addToBagBtn);
    }

    mRadioButtonStorePick = (RadioButton) mContainerLayout.findViewById(R.id.rb_store_pick);
    mTvTitleStorePick = (TextView) mContainerLayout.findViewById(R.id.tv_title_store_pick);
    mTvTodayStorePick = (TextView) mContainerLayout.findViewById(R.id.tv_today_store_pick);
    mTvAddressStorePick = (TextView) mContainerLayout.findViewById(R.id.tv_address_store_pick);
    mTvCheckOtherStorePick =
        (TextView) mContainerLayout.findViewById(R.id.tv_check_other_store_pick);
    // The underline is set as a paint flag, so it stays whatever text is later set on the link.
    mTvCheckOtherStorePick.setPaintFlags(mTvCheckOtherStorePick.getPaintFlags()
        | Paint.UNDERLINE_TEXT_FLAG);

    mRadioButtonStorePickBoss =
        (RadioButton) mContainerLayout.findViewById(R.id.rb_store_pick_boss);
    mTvTitleStorePickBoss = (TextView) mContainerLayout.findViewById(R.id.tv_title_store_pick_boss);
    mTvDateStorePickBoss = (TextView) mContainerLayout.findViewById(R.id.tv_date_store_pick_boss);

    mTvAddressStorePickBoss =
        (TextView) mContainerLayout.findViewById(R.id.tv_address_store_pick_boss);
    mTvCheckOtherStorePickBoss =
        (TextView) mContainerLayout.findViewById(R.id.tv_check_other_stores_boss);
    mTvCheckOtherStorePickBoss.setPaintFlags(mTvCheckOtherStorePickBoss.getPaintFlags()
        | Paint.UNDERLINE_TEXT_FLAG);

    mRadioButtonShipHome = (RadioButton) mContainerLayout.findViewById(R.id.rb_ship);
    mTvTitleShipHome = (TextView) mContainerLayout.findViewById(R.id.tv_title_ship);
    mTvTitleShipToMe = (TextView) mContainerLayout.findViewById(R.id.tv_title_ship_to_me);
    mTvDateShipHome = (TextView) mContainerLayout.findViewById(R.id.tv_date_ship);
    mTvFreeTextShipHome = (TextView) mContainerLayout.findViewById(R.id.tv_free_text_ship);
    mTvShippingFulfill = (TextView) mContainerLayout.findViewById(R.id.tv_shipping_fulfill);
    mTvSubTitleShipFulfill = (TextView) mContainerLayout.findViewById(R.id.tv_sub_title_ship_fulfill);

    mIvStarStorePickBoss = (ImageView) mContainerLayout.findViewById(R.id.iv_star_pick_boss);
    mIvStarStorePickBopus = (ImageView) mContainerLayout.findViewById(R.id.iv_star_pick_bopus);

    // Each row and its radio share this listener, and onClick maps both ids of a row to the same
    // branch.
    mFreeShipView.setOnClickListener(this);
    mRadioButtonShipHome.setOnClickListener(this);
    mFreeStorePickUpView.setOnClickListener(this);
    mRadioButtonStorePick.setOnClickListener(this);
    mTvCheckOtherStorePick.setOnClickListener(this);
    mRadioButtonStorePickBoss.setOnClickListener(this);
    mFreeStorePickUpBossView.setOnClickListener(this);
    mTvCheckOtherStorePickBoss.setOnClickListener(this);

  }

  /**
   * Hides all three rows and both progress bars so that a new option list starts with nothing
   * shown; a row reappears only when populateFulfillmentOptions meets its type.
   */
  private void hideFreeAllPickUpAndShipView() {
    MelvivexPhoneApplication.getConfig().getFeaturePDPStickyButtonEnabled();
    mFreeStorePickUpView.setVisibility(View.GONE);
    mFreeStorePickUpBossView.setVisibility(View.GONE);
    mFreeShipView.setVisibility(View.GONE);

    mProgressBarStore.setVisibility(View.GONE);
    mInLineProgressBar.setVisibility(View.GONE);
  }

  private ImageView mIvStarStorePickBoss;
  private ImageView mIvStarStorePickBopus;

  /**
   * Fills the row that matches option.getType() (1, 2, 3 or 4) and ignores any other type. Each
   * selected option is reported with isUserAction false; if two options arrive selected, the
   * listener hears both and the last one stays in mSelectedRadioView.
   */
  private void populateFulfillmentOptions(FulfillmentOption option) {
    switch (option.getType()) {
      // ship to home
      case 1:
        mFreeShipView.setVisibility(View.VISIBLE);
        // The option is tagged on both the radio and the row, so onClick can read it whichever of
        // the two was tapped.
        mRadioButtonShipHome.setChecked(option.isSelected());
        mRadioButtonShipHome.setTag(option);
        mRadioButtonShipHome.setEnabled(option.isEnabled());
        mFreeShipView.setTag(option);
        if (option.isSelected()) {
          mSelectedRadioView = mRadioButtonShipHome;
          mViewListener.onOptionSelected(option, false);
        }

        mTvTitleShipToMe.setVisibility(View.VISIBLE);
        mTvTitleShipToMe.setText(option.getTitle());
        // A disabled option is dimmed rather than hidden.
        mTvTitleShipToMe.setAlpha(option.isEnabled() ? ALPHA_VALUE_ENABLED : ALPHA_VALUE_DISABLED);
        // Only null hides the subtitle; an empty string still shows the view, with no text.
        if (option.getSubTitle() != null) {
          mTvSubTitleShipFulfill.setVisibility(View.VISIBLE);
          mTvSubTitleShipFulfill.setText(option.getSubTitle());
        } else
          mTvSubTitleShipFulfill.setVisibility(View.GONE);
        // The date and the ship-home title appear or vanish together, depending on whether a date
        // is present.
        if (!TextUtils.isEmpty(option.getDate())) {
          mTvDateShipHome.setText(option.getDate());
          mTvDateShipHome.setVisibility(View.VISIBLE);
          mTvTitleShipHome.setText(option.getShipHomeTitle());
          mTvTitleShipHome.setVisibility(View.VISIBLE);
          mTvTitleShipHome.setAlpha(option.isEnabled() ? ALPHA_VALUE_ENABLED : ALPHA_VALUE_DISABLED);
        } else {
          mTvDateShipHome.setVisibility(View.GONE);
          mTvTitleShipHome.setVisibility(View.GONE);
        }

        // Shipping text wins over free-shipping text: with both set, only the shipping text is
        // shown; with neither set, both views are hidden.
        if (option.getShippingText() != null) {
          mTvFreeTextShipHome.setVisibility(View.GONE);
          mTvShippingFulfill.setVisibility(View.VISIBLE);
          mTvShippingFulfill.setText(option.getShippingText());
        } else {
          mTvShippingFulfill.setVisibility(View.GONE);
          if (!TextUtils.isEmpty(option.getFreeShippingText())) {
            mTvFreeTextShipHome.setText(option.getFreeShippingText());
            mTvFreeTextShipHome.setVisibility(View.VISIBLE);
          } else {
            mTvFreeTextShipHome.setVisibility(View.GONE);
          }
        }
        break;

      // ship to store
      case 3: {
        mFreeStorePickUpBossView.setVisibility(View.VISIBLE);
        mFreeStorePickUpBossView.setTag(option);
        mRadioButtonStorePickBoss.setTag(option);
        mRadioButtonStorePickBoss.setChecked(option.isSelected());
        mRadioButtonStorePickBoss.setEnabled(option.isEnabled());

        // A disabled ship-to-store option loses the row's click listener, so taps on the row do
        // nothing; the listener is restored when a later call brings an enabled option.
        if (!option.isEnabled()) {
          mFreeStorePickUpBossView.setOnClickListener(null);
        } else {
          mFreeStorePickUpBossView.setOnClickListener(this);
        }

        if (option.isSelected()) {
          mSelectedRadioView = mRadioButtonStorePickBoss;
          mViewListener.onOptionSelected(option, false);
        }
        mTvTitleStorePickBoss.setText(UtilityMethods.formatTitle(option.getTitle(), "free", false));
        mTvTitleStorePickBoss.setAlpha(option.isEnabled() ? ALPHA_VALUE_ENABLED
            : ALPHA_VALUE_DISABLED);

        // Star marks the preferred option
        if (option.isPreferred())
          mIvStarStorePickBoss.setVisibility(View.VISIBLE);
        else
          mIvStarStorePickBoss.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(option.getDate())) {
          mTvDateStorePickBoss.setVisibility(View.VISIBLE);
          mTvDateStorePickBoss.setText(option.getDate());
        } else {
          mTvDateStorePickBoss.setVisibility(View.GONE);
        }

        // The address follows the same enabled and disabled opacity as the title.
        if (!TextUtils.isEmpty(option.getAddress())) {
          mTvAddressStorePickBoss.setText(option.getAddress());
          mTvAddressStorePickBoss.setAlpha(option.isEnabled() ? ALPHA_VALUE_ENABLED
              : ALPHA_VALUE_DISABLED);
          mTvAddressStorePickBoss.setVisibility(View.VISIBLE);
        } else {
          mTvAddressStorePickBoss.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(option.getCheckOtherStoresText())) {
          // The text is wrapped in <u> and parsed as HTML, which underlines it in addition to the
          // paint flag set in initViews.
          mTvCheckOtherStorePickBoss.setText(Html.fromHtml("<u>" + option.getCheckOtherStoresText()
              + "</u>"));
          // Tagged so that onClick can pass this option's store to onStoreSelected.
          mTvCheckOtherStorePickBoss.setTag(option);
          mTvCheckOtherStorePickBoss.setVisibility(View.VISIBLE);
        } else {
          mTvCheckOtherStorePickBoss.setVisibility(View.GONE);
        }
      }

        break;
      // store pickup
      case 2: {
        mFreeStorePickUpView.setVisibility(View.VISIBLE);
        mFreeStorePickUpView.setTag(option);
        mRadioButtonStorePick.setTag(option);
        mRadioButtonStorePick.setChecked(option.isSelected());
        mRadioButtonStorePick.setEnabled(option.isEnabled());

        // Same listener toggle as the ship-to-store row: taps on a disabled pickup row are
        // ignored.
        if (!option.isEnabled()) {
          mFreeStorePickUpView.setOnClickListener(null);
        } else {
          mFreeStorePickUpView.setOnClickListener(this);
        }

        if (option.isSelected()) {
          mSelectedRadioView = mRadioButtonStorePick;
          mViewListener.onOptionSelected(option, false);
        }
        mTvTitleStorePick.setText(UtilityMethods.formatTitle(option.getTitle(), "free", false));
        mTvTitleStorePick.setAlpha(option.isEnabled() ? ALPHA_VALUE_ENABLED : ALPHA_VALUE_DISABLED);

        // Star marks the preferred option
        if (option.isPreferred())
          mIvStarStorePickBopus.setVisibility(View.VISIBLE);
        else
          mIvStarStorePickBopus.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(option.getDate())) {
          mTvTodayStorePick.setText(option.getDate());
          mTvTodayStorePick.setVisibility(View.VISIBLE);
        } else {
          mTvTodayStorePick.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(option.getAddress())) {
          mTvAddressStorePick.setText(option.getAddress());
          mTvAddressStorePick.setAlpha(option.isEnabled() ? ALPHA_VALUE_ENABLED
              : ALPHA_VALUE_DISABLED);
          mTvAddressStorePick.setVisibility(View.VISIBLE);
        } else {
          mTvAddressStorePick.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(option.getCheckOtherStoresText())) {
          // Plain text here; the underline comes only from the paint flag.
          mTvCheckOtherStorePick.setText(option.getCheckOtherStoresText());
          mTvCheckOtherStorePick.setTag(option);
          mTvCheckOtherStorePick.setVisibility(View.VISIBLE);
        } else {
          mTvCheckOtherStorePick.setVisibility(View.GONE);
        }
      }

        break;

      // no fulfillment available
      case 4: {
        // Clears the selection, hides the add-to-bag button and shows the out-of-stock panel with
        // the option's title. Because it clears mSelectedRadioView, a list such as [ship
        // (selected), type 4] makes showFulfillmentOptions return false.
        mSelectedRadioView = null;
        mAddToBagView.setVisibility(View.GONE);
        mProductOutOfStock.setVisibility(View.VISIBLE);
        mOOSTextView.setText(option.getTitle());
        mAddToBagView.setVisibility(View.GONE);

      }
        break;
      default:
        break;
    }
  }

  /**
   * Returns true only when at least one option was selected and no later type-4 option cleared it.
   * It never makes the button visible itself. A null or empty list hides the button, returns false
   * and leaves the selectable list empty.
   */
  public boolean showFulfillmentOptions(List<FulfillmentOption> fulfillmentOptions) {
    options = new ArrayList<Integer>();
    hideFreeAllPickUpAndShipView();
    mRadioContainerLayout.setVisibility(View.VISIBLE);
    mContainerLayout.setVisibility(View.VISIBLE);

    boolean showAddToBag = false;
    if (null != fulfillmentOptions && !fulfillmentOptions.isEmpty()) {
      // Resets the selection so that a selection from the previous call is not counted.
      mSelectedRadioView = null;
      // Hides the out-of-stock panel before the loop, so it stays visible only if this list
      // contains a type-4 option.
      showHideProductNotConfigureView(false);
      for (FulfillmentOption option : fulfillmentOptions) {
        populateFulfillmentOptions(option);
        // Disabled options are still drawn, but they are left out of getSelectableFulfillments.
        if (option.isEnabled()) {
          options.add(option.getType());
        }
      }
      showAddToBag = mSelectedRadioView != null;
    }

    else {
      mAddToBagView.setVisibility(View.GONE);
    }

    return showAddToBag;
  }

  @Override
  public void onClick(View v) {
    // Fallback value sent to onStoreSelected when the tapped option has no store.
    StoreLocatorVO.Payload.Store store = null;
    switch (v.getId()) {
      case R.id.rl_free_ship:
      case R.id.rb_ship: {
        // This enabled check matters because the ship row's click listener is never removed in
        // populateFulfillmentOptions.
        if (((FulfillmentOption) v.getTag()).isEnabled()) {
          // Unchecks the previous radio by hand so that only one row stays checked.
          if (null != mSelectedRadioView)
            mSelectedRadioView.setChecked(false);
          mSelectedRadioView = mRadioButtonShipHome;
          mSelectedRadioView.setChecked(true);
          mViewListener.onOptionSelected((FulfillmentOption) v.getTag(), true);
        }
      }
        break;
      case R.id.rl_free_store_pick:
      case R.id.rb_store_pick: {
        if (((FulfillmentOption) v.getTag()).isEnabled()) {
          if (null != mSelectedRadioView)
            mSelectedRadioView.setChecked(false);
          mSelectedRadioView = mRadioButtonStorePick;
          mSelectedRadioView.setChecked(true);
          mViewListener.onOptionSelected((FulfillmentOption) v.getTag(), true);
        }
      }
        break;
      case R.id.rl_free_store_pick_boss:
      case R.id.rb_store_pick_boss: {
        // No enabled check here; for a disabled option populateFulfillmentOptions has removed the
        // row's listener and disabled the radio, and a disabled view receives no clicks.
        if (null != mSelectedRadioView) {
          mSelectedRadioView.setChecked(false);
        }
        mSelectedRadioView = mRadioButtonStorePickBoss;
        mSelectedRadioView.setChecked(true);
        mViewListener.onOptionSelected((FulfillmentOption) v.getTag(), true);
        break;
      }

      case R.id.tv_check_other_store_pick:
        // Passes the option's store when both the tag and its store are present, and null
        // otherwise.
        mViewListener
            .onStoreSelected(v != null && ((FulfillmentOption) v.getTag()) != null
                && ((FulfillmentOption) v.getTag()).getStore() != null ? ((FulfillmentOption) v
                .getTag()).getStore() : store);
        break;

      case R.id.tv_check_other_stores_boss:
        mViewListener
            .onStoreSelected(v != null && ((FulfillmentOption) v.getTag()) != null
                && ((FulfillmentOption) v.getTag()).getStore() != null ? ((FulfillmentOption) v
                .getTag()).getStore() : store);
        break;

    }
  }

  /**
   * The whole fulfillment area is hidden only when the sticky-button feature is on and the product
   * is unconfigured; the rows and progress bars are hidden in every case.
   */
  public void showProductUnConfigured(boolean isProductUnConfigured) {
    if (MelvivexPhoneApplication.getConfig().getFeaturePDPStickyButtonEnabled()) {
      if (isProductUnConfigured) {
        mContainerLayout.setVisibility(View.GONE);
        mRadioContainerLayout.setVisibility(View.GONE);
      }
    }
    hideFreeAllPickUpAndShipView();
    mInLineProgressBar.setVisibility(View.GONE);
    mProgressBarStore.setVisibility(View.GONE);
  }

  /**
   * Shows or hides the out-of-stock panel, which type-4 options also use.
   */
  private void showHideProductNotConfigureView(boolean show) {
    if (show) {
      mProductOutOfStock.setVisibility(View.VISIBLE);
    } else {
      mProductOutOfStock.setVisibility(View.GONE);
    }
  }

  /**
   * Picks the spinner that fits the state: the inline bar when no row is visible yet (for example
   * a first load), and the store bar when rows are already shown. The next showFulfillmentOptions
   * hides both bars again.
   */
  public void showProgressOnlyView() {
    mContainerLayout.setVisibility(View.VISIBLE);
    mRadioContainerLayout.setVisibility(View.VISIBLE);

    if (mFreeStorePickUpView.getVisibility() == View.GONE
        && mFreeStorePickUpBossView.getVisibility() == View.GONE
        && mFreeShipView.getVisibility() == View.GONE) {
      mInLineProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBarStore.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Returns either the button passed to the constructor or the one found in the layout.
   */
  public Button getAddToBagView() {
    return mAddToBagView;
  }

  /**
   * Returns the live list rather than a copy, and null before showFulfillmentOptions has run; each
   * entry is an option type code such as 1, 2 or 3.
   */
  public List<Integer> getSelectableFulfillments() {
    return options;
  }
}
