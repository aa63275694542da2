/*
 * Binds wallet items (cash, promo and gift cards) into RecyclerView cards that flip between a
 * front and a back face, showing a barcode, promo code, status, expiry and terms, plus share,
 * reminder and delete controls. onBindViewHolder records the row position on the holder and hands
 * off to one of three binders, chosen by the list type fixed at construction. Each binder fills
 * the holder's views through smaller bind helpers. The holder's listeners read the stored position
 * when tapped, so the caller's item list, held by reference, is the state that binding, flipping,
 * sharing and deletion all share. A successful delete removes the item from that list, sends a
 * local broadcast chosen by item type and refreshes the whole adapter.
 */
package wallet.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imagecache.BarcodeLoader;
import app.toast.ToastHelper;
import app.typeface.ActivityChecks;
import app.typeface.AnalyticsTracker;
import app.typeface.AnalyticsUtil;
import app.typeface.FontScaleUtils;
import app.wallet.WalletOperations;
import config.WalletDefaults;

import com.talmetec.utils.enums.ScreenNames;
import com.google.common.base.Strings;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.wallet.fragment.IPullToRefreshController;
import com.melvivex.mcommerce.opal.wallet.fragment.ReminderActivity;
import com.melvivex.mcommerce.opal.wallet.manager.IWalletItemDeleteListener;
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response;
import com.melvivex.mcommerce.opal.wallet.util.Constants;
import com.melvivex.mcommerce.opal.wallet.util.Dialog;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.response.WalletResponse;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class WalletCardAdapter extends RecyclerView.Adapter {
	/**
	 * Compared case-insensitively with an item's sub type code to tell online-only offers from
	 * store-only offers.
	 */
	private final String onlineLabel = "Online";
	private final String storeLabel = "Store";
    private static final String TAG = "mi.a";
	/**
	 * Used for inflation, resources, dialogs, local broadcasts and launching activities.
	 */
	private final FragmentActivity activity;
	/**
	 * The caller's list, stored by reference rather than copied, so a successful delete removes
	 * the item from the caller's list as well. Every access casts elements to WalletItem, so the
	 * list must hold only WalletItem objects.
	 */
	private final List items;
    /**
     * Compared with the list constants in bindViewHolder; a value that matches none of them leaves
     * rows unbound.
     */
    private final int listType;
	
	/**
	 * Shared by every holder in this adapter. flipCard plays toMiddle and then fromMiddle, and
	 * swaps the card faces between the two.
	 */
	private final Animation toMiddleAnimation;
	private final Animation fromMiddleAnimation;
	private final TimeZone centralTimeZone ;

	/**
	 * May be null; the terms touch listener checks it before each use.
	 */
	private final IPullToRefreshController pullToRefreshController;

	/**
	 * Created once per adapter in the constructor, and used by loadBarcode to render every barcode
	 * image.
	 */
	private final BarcodeLoader imageLoader;

	/**
	 * Stores the position on the holder before binding, because the holder's listeners read that
	 * field when tapped rather than capturing a value. Exactly one binder runs, picked by
	 * listType; for any other type nothing is bound.
	 */
	public void bindViewHolder(final CardViewHolder holder, final int position) {	
		
		holder.position = position;
	    if (listType == Constants.CASH_LIST) {
	    	 bindCashItem(position, holder);
	    } else if (listType == Constants.PROMO_LIST) {
	      	 bindPromoItem(position, holder);
	    } else if (listType == Constants.GIFT_CARD_LIST) {
	      	 bindGiftCard(position, holder);
	    }			
	}

	@Override
	public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the view itself. The parent is still
		// passed so the layout's params are resolved against it.
		View itemView = activity.getLayoutInflater().inflate(R.layout.wallet_card, parent, false);
		return new CardViewHolder(itemView);
	}

    @Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter shows no rows instead of throwing.
		int cnt = 0;
		if (items != null) {
			cnt = items.size();
		} 
		return cnt;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
	        // Every holder comes from onCreateViewHolder, so the cast to CardViewHolder holds.
	        bindViewHolder((CardViewHolder)holder, position);
	 }
	
	/**
	 * Returns the live list, not a copy; flipCard reads it to bounds-check a position after an
	 * animation.
	 */
	public List getItems() {
		return this.items;
	}
	
	public WalletCardAdapter(FragmentActivity activity, int listType, List items,
                             IPullToRefreshController pullToRefreshController) {
		super();
		this.items = items;
		this.activity = activity;
		this.listType = listType;
		this.pullToRefreshController = pullToRefreshController;

		toMiddleAnimation = AnimationUtils.loadAnimation(activity, R.anim.to_middle);
		fromMiddleAnimation = AnimationUtils.loadAnimation(activity, R.anim.from_middle);
		
		centralTimeZone = TimeZone.getTimeZone("US/Central");
		TimeZone defaultTimeZone = TimeZone.getDefault();
		centralTimeZone.getRawOffset();
		centralTimeZone.getDSTSavings();
		defaultTimeZone.getDSTSavings();
		defaultTimeZone.getRawOffset();

		imageLoader = BarcodeLoader.create(activity);
	}

	/**
	 * Holds one card's views, looked up once at creation, and wires listeners that flip the card,
	 * swap the close control for delete, delete the item, and stop the terms text from starting
	 * pull-to-refresh. The listeners are set once per holder and read the position field, which
	 * bindViewHolder updates on every rebind. Its own View.OnClickListener does nothing.
	 */
	class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		final View itemView;
		final RelativeLayout cardFrontDesc;
		final TextView titleText;
		final RelativeLayout promoPanel;
		final LinearLayout usageRemainingGroup;
		final TextView usageRemainingTitle;
		final TextView usageRemainingText;
		final TextView expirationText;
		final RelativeLayout barcodePanel;
		final LinearLayout cardFront;
		final LinearLayout cardBack;
		final TextView descText;
		final TextView subTitleText;
		final ImageView barcodeImage;
		final TextView barcodeIdText;
		final TextView pinText;
		final TextView promoTitleText;
		final TextView promoValueText;
		final TextView presentBarcodeText;
		final ImageView shareButton;
		final ImageView sharePromoButton;
		final RelativeLayout backBackground;
		final ImageView cashImage;
		final TextView termsText;
		final ImageView cardBackImage;
		final TextView titleBackText;
		final ImageView closeButton;
		final TextView setReminderButton;
		final TextView deleteButton ;
		final ImageView cardImageBack;
		final LinearLayout cardBackDesc;
		final ImageView footerImage;
		final TextView stateText;
		final TextView expirationTitleText;
		final ImageView stateCircle;
		final ProgressBar progressBar;
        /**
         * Index into items of the row currently bound. It is written by bindViewHolder and read by
         * every listener and by handleDeleteResponse.
         */
        private int position;
				
		CardViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			cardFrontDesc = (RelativeLayout)itemView.findViewById(R.id.wallet_card_front_desc);	
			titleText = (TextView)itemView.findViewById(R.id.wallet_title);
			promoPanel = (RelativeLayout)itemView.findViewById(R.id.promocode_panel);
			usageRemainingGroup = (LinearLayout)itemView.findViewById(R.id.wallet_usage_remaining_view_group);
			usageRemainingTitle = (TextView)itemView.findViewById(R.id.wallet_usage_remaining_title);
			usageRemainingText = (TextView)itemView.findViewById(R.id.wallet_usage_remaining);
			expirationText = (TextView)itemView.findViewById(R.id.wallet_exiration_time);
			barcodePanel = (RelativeLayout)itemView.findViewById(R.id.barcode_panel);
			cardFront = (LinearLayout)itemView.findViewById(R.id.wallet_card_front);
			cardBack = (LinearLayout)itemView.findViewById(R.id.wallet_card_back);
			descText = (TextView)itemView.findViewById(R.id.wallet_desc_tv);
			subTitleText = (TextView)itemView.findViewById(R.id.wallet_sub_title);
			barcodeImage = (ImageView)itemView.findViewById(R.id.barcode_image);
			barcodeIdText = (TextView)itemView.findViewById(R.id.wallet_barcode_id);
			pinText = (TextView)itemView.findViewById(R.id.wallet_pin);
			promoTitleText = (TextView)itemView.findViewById(R.id.promocode_title_text_id);
			promoValueText = (TextView)itemView.findViewById(R.id.promocode_val_text_id);
			presentBarcodeText = (TextView)itemView.findViewById(R.id.wallet_present_bar_code); 
			shareButton = (ImageView)itemView.findViewById(R.id.sharebutton_layout);
			sharePromoButton = (ImageView)itemView.findViewById(R.id.sharebutton_layout_with_only_promo_code);
			backBackground = (RelativeLayout)itemView.findViewById(R.id.wallet_list_row_background_back );
			cashImage = (ImageView)itemView.findViewById(R.id.melvivex_cash_image );
			stateText = (TextView)itemView.findViewById(R.id.tv_item_state);
			expirationTitleText = (TextView)itemView.findViewById(R.id.wallet_exiration_time_title);
			stateCircle = (ImageView)itemView.findViewById(R.id.tv_item_state_circleColor);
			
			termsText = (TextView)itemView.findViewById(R.id.wallet_card_terms);
			cardBackImage = (ImageView)itemView.findViewById(R.id.card_back);
			titleBackText = (TextView)itemView.findViewById(R.id.wallet_title_back);
			closeButton = (ImageView)itemView.findViewById(R.id.close_btn);
			setReminderButton = (TextView)itemView.findViewById(R.id.wallet_set_reminder);
			deleteButton = (TextView)itemView.findViewById(R.id.delete_btn);	
			cardImageBack = (ImageView)itemView.findViewById(R.id.wallet_card_image_back);
			cardBackDesc = (LinearLayout)itemView.findViewById(R.id.wallet_card_back_desc);
			footerImage= (ImageView)itemView.findViewById(R.id.wallet_footer);
			progressBar = (ProgressBar) itemView.findViewById(R.id.id_progressbar);
			
			// Adds the underline flag to the existing paint flags, so flags already set are kept.
			setReminderButton.setPaintFlags(setReminderButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			
			// Shows delete in place of close; the next tap on the card back image swaps them back.
			// The two cash item types get the cash delete-tap event and all other types the
			// generic one.
			closeButton.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
						deleteButton.setVisibility(View.VISIBLE);
						closeButton.setVisibility(View.GONE);
						if(((WalletItem) items.get(position)).getTypeOfWalletItem().equals("kohlscash") || ((WalletItem) items.get(position)).getTypeOfWalletItem().equals("rewardkohlscash")) {
							AnalyticsTracker.getInstance().trackDeleteTappedCash();
						} else {
							AnalyticsTracker.getInstance().trackDeleteTapped();
						}
					} 

			});
			
			deleteButton.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
							
							// Stops when the activity is no longer valid, before any dialog is
							// shown on it.
							if(!ActivityChecks.isValid(activity)) {
								return;
							}
							
							// Flips the card back before the delete request starts.
							flipCard(itemView, CardViewHolder.this, position);	
							WalletItem walletItem = (WalletItem)items.get(position);
							// The dialog is dismissed in both callbacks: directly in onFailure,
							// and inside handleDeleteResponse on success.
							final ProgressDialog dialog = ProgressDialog.show(activity, "Deleting Wallet Item", "Please wait");
							
							WalletOperations walletOperation = new WalletOperations(new WeakReference<>(activity), walletItem, new IWalletItemDeleteListener() {

									@Override
									public void onFailure() {
										dialog.dismiss();
									}
									public void onSuccess(WalletResponse response, String itemId) {
										Log.d(TAG, "Delete Item : onResponse() Start");
										AnalyticsUtil.trackItemAction(activity, "deleted", itemId);
										handleDeleteResponse(dialog, response);
										Log.d(TAG, "Delete Item : onResponse() End");
										
									}
								}, true);
							walletOperation.runOperation(2);
					
				} 
				
				});
			
			cardBackImage.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
								// The details view is tracked only for cash lists, and only when
								// the tap flips the card from front to back.
								if(listType == Constants.CASH_LIST && cardFront.getVisibility() == View.VISIBLE) {
									trackDetailsView(position);
								}
								
								// Every flip resets the controls so close is shown and delete is
								// hidden.
								deleteButton.setVisibility(View.GONE);
								closeButton.setVisibility(View.VISIBLE);
								
								// Going to the back hides the usage group. Returning to the front
								// on a promo list shows it again only for SUPC items, the same
								// test bindUsageRemaining uses.
								if(cardFront.getVisibility() == View.VISIBLE)
									usageRemainingGroup.setVisibility(View.GONE);
								else if(listType == Constants.PROMO_LIST)
								{
									WalletItem item = (WalletItem)items.get(position);
									if(!TextUtils.isEmpty(item.getSupcUsed()) && !item.getSupcUsed().equalsIgnoreCase("NON-SUPC"))
										usageRemainingGroup.setVisibility(View.VISIBLE);
								}
						
								
								// True when the back is showing, that is when the card is about to
								// return to the front. Share buttons are therefore bound for the
								// front and hidden while the back is shown.
								boolean assignShareButton = (cardFront.getVisibility()!=View.VISIBLE);
								
								bindShareButtons((WalletItem)items.get(position), assignShareButton, CardViewHolder.this);
								
								// Runs after the views above are set, since the face swap itself
								// happens in the animation callbacks.
								flipCard(itemView, CardViewHolder.this, position);
							} 
						
					});
			
			// The terms text scrolls inside its own view. While a finger is down, this disables
			// pull-to-refresh and asks the scroll parent not to intercept; on lift it restores
			// both.
			termsText.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getActionMasked();
					switch (action) {
						case MotionEvent.ACTION_UP:
							if(pullToRefreshController != null) {
								pullToRefreshController.setPullToRefreshEnabled(true);
								pullToRefreshController.requestScrollViewDisallowInterceptTouchEvent(false);
							}
							break;
						case MotionEvent.ACTION_DOWN:
							if(pullToRefreshController != null) {
								pullToRefreshController.setPullToRefreshEnabled(false);
								pullToRefreshController.requestScrollViewDisallowInterceptTouchEvent(true);
							}
							break;
					}
					// Returning false lets the text view still handle the event, which its
					// ScrollingMovementMethod needs in order to scroll.
					return false;
				}
			});

			// Called last, after every view field is assigned.
			applyFontScale();
			
		}
		
		
		
		/**
		 * Plays toMiddle and, when it ends, starts fromMiddle. The front and back swap when
		 * fromMiddle starts, so the face changes at the midpoint. Both animations are adapter
		 * fields shared by all holders, and each call replaces their listeners, so the callbacks
		 * act on the holder and position passed to the latest flip.
		 */
		private void flipCard(final View itemView, final CardViewHolder holder ,final int position) {
			itemView.startAnimation(toMiddleAnimation);
			
			toMiddleAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override public void onAnimationEnd(Animation arg0) {
					itemView.clearAnimation();
					itemView.setAnimation(fromMiddleAnimation);
					
					itemView.startAnimation(fromMiddleAnimation);
					
				}
				@Override public void onAnimationRepeat(Animation arg0) {}
				@Override public void onAnimationStart(Animation arg0) {}
			});
			fromMiddleAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override public void onAnimationEnd(Animation arg0) {
					// Reads the live list, which may have shrunk since the flip began; the bounds
					// check guards the lookup before tracking.
					ArrayList localFragArrayList = (ArrayList)getItems();
					if (position < localFragArrayList.size()) {
					// Loyalty items have their own flip event; other types pass their type string
					// to the generic flip event.
					if(((WalletItem)localFragArrayList.get(position)).getTypeOfWalletItem().equalsIgnoreCase("loyalty")) {
						AnalyticsTracker.getInstance().trackLoyaltyFlip();
					} else {
						AnalyticsTracker.getInstance().trackFlipToBack(((WalletItem)localFragArrayList.get(position)).getTypeOfWalletItem());
					}
					}
				}
				@Override public void onAnimationRepeat(Animation arg0) {}
				@Override public void onAnimationStart(Animation arg0) {
					// Toggles by current visibility, so one call shows the back and the next shows
					// the front again.
					if(holder.cardFront.getVisibility() == View.VISIBLE) {
						holder.cardBack.setVisibility(View.VISIBLE);
						holder.cardFront.setVisibility(View.GONE);
					} else {
						holder.cardBack.setVisibility(View.GONE);
						holder.cardFront.setVisibility(View.VISIBLE);
					}
					
					
				}
			});
		}
		
		/**
		 * Counters large system font scaling. getDimension returns sp sizes in pixels already
		 * multiplied by the font scale, so dividing by the scale gives back the size at scale 1.
		 * For example, 12sp at density 2 and scale 1.5 comes out as 36 px, and 24 is passed on.
		 * Call order matters: titleBackText ends with the 12sp size rather than the 15sp one, and
		 * descText ends with the 10sp size. Any exception is logged, and sizes not yet set keep
		 * their layout values.
		 */
		private void applyFontScale(){
			try {
				// Normal font scales return here and keep the layout sizes.
				if(!FontScaleUtils.isLargeFont(activity)) return;

				Resources resources = activity.getResources();
				Float fontScale = FontScaleUtils.getFontScale(activity);
				float defaultSizeReminder = resources.getDimension(R.dimen.dimen_15sp);
				float defaultSizeSetReminder = resources.getDimension(R.dimen.dimen_14sp);
				float textSize12 = resources.getDimension(R.dimen.text_size_12sp);;
				float textSize10 = resources.getDimension(R.dimen.text_size_10sp);;
				float textSize9 = resources.getDimension(R.dimen.text_size_9sp);;

				FontScaleUtils.setTextSizes(defaultSizeReminder / fontScale, titleBackText);
				FontScaleUtils.setTextSizes(defaultSizeSetReminder/fontScale, setReminderButton);

				FontScaleUtils.setTextSizes(textSize12/fontScale, titleText, titleBackText, descText, barcodeIdText, pinText, promoValueText, presentBarcodeText);
				FontScaleUtils.setTextSizes(textSize10/fontScale, descText, expirationText, usageRemainingText, subTitleText, stateText, termsText);
				FontScaleUtils.setTextSizes(textSize9/fontScale,expirationTitleText, usageRemainingTitle, promoTitleText);
				// Scales the barcode height down the same way; requestLayout applies the new
				// height.
				barcodeImage.getLayoutParams().height = (int) (resources.getDimension(R.dimen.barcode_size)/fontScale);
				barcodeImage.requestLayout();
			} catch (Exception ex){
				Log.w(TAG, "Error checking Forced Font Scale!", ex);
			}
		}

		/**
		 * Analyze the Delete Item Response
		 * @param dialog Spinner to dismiss
		 * @param response WalletResponse
		 */
		private void handleDeleteResponse(ProgressDialog dialog, WalletResponse response) {
			// A null response shows a network error. A failed response goes to the auth handler
			// when its first error code parses to 4 or its HTTP code maps to an authentication
			// error; otherwise it shows a delete failure dialog.
			AppLogger.logDebug("LookupAsyncTask", "response complete:  position " + position);
			dialog.dismiss();
			if (response == null || (!response.isSuccess())) {
						if(response != null) {
							if((response.getErrors()!=null && response.getErrors().size()>0
									&& Integer.parseInt(response.getErrors().get(0).getErrorCode())==4)
									||(UtilityMethods.getErrorType(response.getHttpResponseCode())==Response.ErrorType.AUTHENTICATION_ERROR)){
								UtilityMethods.handleAuthError(activity, true, false);
							} else {
								Dialog.showDialog("Wallet Delete Failure", "An error occured when deleting this wallet item.", activity, "OK", null, false,false);
							}
						} else
							Dialog.showDialog("Network Error", "Please try again later.", activity, "OK", null, false,false);
						return;
			} else {
				// On success the item's type is read before the item is removed. Offers, giftcard
				// and kmrc items, and the cash and loyalty types each send their own local
				// broadcast and set the matching static flag in Constants.
				if(((WalletItem)items.get(position)).getTypeOfWalletItem().equals("offer")) {
					LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("offers_deleted"));
					Constants.offersDeleted = true;
					} else if(((WalletItem)items.get(position)).getTypeOfWalletItem().equals("giftcard") || ((WalletItem)items.get(position)).getTypeOfWalletItem().equals("kmrc")) {
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("giftcard_deleted"));
						Constants.giftCardDeleted = true;
					} else if(((WalletItem)items.get(position)).getTypeOfWalletItem().equals("kohlscash") || ((WalletItem)items.get(position)).getTypeOfWalletItem().equals("rewardkohlscash") || (((WalletItem)items.get(position)).getTypeOfWalletItem().equals("loyalty"))) {
						Constants.cashDeleted = true;
						LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("kohlscash_deleted"));
					}

				// Tracked before removal, because the event needs the deleted item's type.
				AnalyticsTracker.getInstance().trackDeleted(((WalletItem)items.get(position)).getTypeOfWalletItem());

				// notifyDataSetChanged rebinds every visible row, so each holder's position field
				// matches the shortened list again.
				items.remove(position);
				notifyDataSetChanged();
				Dialog.showDialog("Wallet Delete Success",
						"This item has been deleted from the wallet",
						activity, "OK", null, false,false);

				if (position - 1 >= 0 && position - 1 <= items.size())
					AnalyticsTracker.getInstance().trackFlipToBack(((WalletItem)items.get(position-1)).getTypeOfWalletItem());

				// Puts a wallet_changed extra on the hosting activity's intent, where a later
				// reader of that intent can see that the wallet was edited.
				if (activity != null && activity.getIntent() != null){
					activity.getIntent().putExtra("wallet_changed", true);
				}
			}
		}

		/**
		 * Sends a page-view event for the cash details view. Return-cash sub types use the
		 * return-cash page type and name; all others use the cash and rewards ones, overwriting
		 * the default page type put first.
		 */
		private void trackDetailsView(int position) {
			HashMap analyticsData = new HashMap();
			analyticsData.put("page.type", ScreenNames.WALLET_KOHLSCASH_AND_REWARDS_VIEW_MORE_DETAILS.getPageType());
			analyticsData.put("page.siteSection", "my account|wallet");
			analyticsData.put("actions.merchInstance", "1");	
			
				boolean isReturnCash = UtilityMethods.isReturnCashSubType(((WalletItem)items.get(position)).getSubTypeCodeId());
				if(isReturnCash) {
							analyticsData.put("page.type", ScreenNames.WALLET_RETURN_KOHLSCASH_VIEW_MORE_DETAILS.getPageType());
							analyticsData.put("page.name", ScreenNames.WALLET_RETURN_KOHLSCASH_VIEW_MORE_DETAILS.getTrackState());
							AnalyticsHelper.trackPage(ScreenNames.WALLET_RETURN_KOHLSCASH_VIEW_MORE_DETAILS.getTrackState(), analyticsData, true);
				} else {
					analyticsData.put("page.type", ScreenNames.WALLET_KOHLSCASH_AND_REWARDS_VIEW_MORE_DETAILS.getPageType());
					analyticsData.put("page.name", ScreenNames.WALLET_KOHLSCASH_AND_REWARDS_VIEW_MORE_DETAILS.getTrackState());
					AnalyticsHelper.trackPage(ScreenNames.WALLET_KOHLSCASH_AND_REWARDS_VIEW_MORE_DETAILS.getTrackState(), analyticsData, true);
				}
		}
		@Override
		public void onClick(View v) {
			// Intentionally empty
		}
	} 
	
	/**
	 * Binds a cash card. The title is the dollar string, the value to two decimals, a space and
	 * the cash label, so a value of 5 reads as the dollar string, "5.00 ", then the label. The
	 * same title goes on both faces.
	 */
	private void bindCashItem(int position, CardViewHolder holder) {
		WalletItem item = (WalletItem)items.get(position);	
		final DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String formatStringGC = decimalFormat.format(Float.valueOf(((WalletItem)items.get(position)).getValue()));
		StringBuilder stringBuilderGC = new StringBuilder();
		stringBuilderGC.append(activity.getResources().getString(R.string.dollar)).append(formatStringGC).append(" ").append(activity.getResources().getString(R.string.melvivex_cash));
		holder.titleText.setText(stringBuilderGC.toString());
		holder.titleBackText.setText(stringBuilderGC.toString());
		holder.promoPanel.setVisibility(View.GONE);
		holder.presentBarcodeText.setVisibility(View.INVISIBLE);
		holder.cashImage.setVisibility(View.VISIBLE);
		holder.usageRemainingGroup.setVisibility(View.GONE);
		bindReminderButton(holder, item);
		bindDisclaimer(holder, item);
		bindCardDetails(holder, item);
		// Return-cash sub types get their own title color and images; both cash types hide the
		// footer.
		if(item.getTypeOfWalletItem().equals("kohlscash") || item.getTypeOfWalletItem().equals("rewardkohlscash")) {
			Boolean isReturnCash = UtilityMethods.isReturnCashSubType(item.getSubTypeCodeId());
			if(isReturnCash) {
				holder.titleText.setTextColor(activity.getResources().getColor(R.color.Melvivex_return_cash_title_color));
				holder.cardImageBack.setImageResource(R.drawable.ic_retun_melvivex_cash);
				holder.cashImage.setImageResource(R.drawable.ic_retun_melvivex_cash);
			} else {
				holder.titleText.setTextColor(activity.getResources().getColor(R.color.melvivex_cash_title_color));
				holder.cardImageBack.setImageResource(R.drawable.ic_melvivex_cash_flat);
				holder.cashImage.setImageResource(R.drawable.ic_melvivex_cash_flat);
			}
			holder.footerImage.setVisibility(View.GONE);
		}
		// Every cash bind starts on the front face, which resets a recycled holder left showing
		// its back.
		holder.cardFront.setVisibility(View.VISIBLE);
		holder.cardBack.setVisibility(View.GONE);
		holder.barcodeIdText.setText(item.getId());
		holder.pinText.setText(item.getPin());
		// Depends on bindCardDetails having run above, because bindExpiration sets the expiration
		// title. The barcode is drawn black only when that title contains the expires title and
		// the status is not REDEEMED. An AVAILABLE item gets the expires title and a black
		// barcode; a PENDING item gets the starts title and a light gray one.
		if(!TextUtils.isEmpty(holder.expirationTitleText.getText()) && holder.expirationTitleText.getText().toString().toLowerCase().contains(activity.getResources().getString(R.string.expires_date_title_expires).toLowerCase()) && !"REDEEMED".equalsIgnoreCase(item.getStatus()))
			loadBarcode(item.getId(), holder.barcodeImage, Color.BLACK, holder.progressBar);
		else
			loadBarcode(item.getId(), holder.barcodeImage, Color.LTGRAY, holder.progressBar);
			
		// Centers the barcode panel horizontally with a fixed 100 px top margin; bindGiftCard sets
		// the same layout.
		RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) holder.barcodePanel.getLayoutParams();
		rel_btn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rel_btn.topMargin = 100;
		holder.barcodePanel.setLayoutParams(rel_btn);
	}

	/**
	 * Shows the group by default, then hides it for empty or non-SUPC values. For a usage limit
	 * other than 1, the title is shown and the text reads remaining uses, the format string and
	 * the limit, both cast to int. A limit of 1, or no redemption limit, hides the title and shows
	 * the SUPC usage message.
	 */
	private void bindUsageRemaining(CardViewHolder viewHolder, WalletItem item) {
		viewHolder.usageRemainingGroup.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(item.getSupcUsed()) || (item.getSupcUsed()!=null && item.getSupcUsed().equalsIgnoreCase("NON-SUPC"))) {
			viewHolder.usageRemainingGroup.setVisibility(View.GONE);
		} else if(item.getRedemptionLimit()!=null && item.getRedemptionLimit().getUsageLimit()!=1) {
			viewHolder.usageRemainingTitle.setVisibility(View.VISIBLE);
			viewHolder.usageRemainingTitle.setText(activity.getResources().getString(R.string.usage_count_title));
			// For example, a limit of 5 and a count of 2 give 3 remaining, so the text reads "3",
			// the format string, then "5".
			int rem = (int) (item.getRedemptionLimit().getUsageLimit() - item.getRedemptionLimit().getUsageCount());
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(rem).append(" ").append(activity.getResources().getString(R.string.usage_count_val_format)).append(" ").append((int)item.getRedemptionLimit().getUsageLimit());
			viewHolder.usageRemainingText.setText(stringBuilder);
		} else {
			viewHolder.usageRemainingTitle.setVisibility(View.GONE);
			viewHolder.usageRemainingText.setText(activity.getResources().getString(R.string.supc_usage_msg));
		}
	}

	/**
	 * Binds a promo card in this order: reminder and cash image hidden, front face shown, titles,
	 * terms, status, expiration, usage, barcode, promo code, offer text, dimming and share
	 * buttons. The front is made visible first, so share buttons are bound for the front and a
	 * shareable item gets one of them here.
	 */
	private void bindPromoItem(int position, CardViewHolder holder) {
		hideReminderViews(holder);
		holder.cardFront.setVisibility(View.VISIBLE);
		holder.cardBack.setVisibility(View.GONE);
		WalletItem item = (WalletItem)getItems().get(position);
		Resources resources = activity.getResources();
		// Selecting the title views lets marquee scrolling run for long titles when the layout
		// sets marquee ellipsizing.
		holder.titleText.setSelected(true);
		holder.titleBackText.setSelected(true);
		// When there is no description and the item is SUPC, both titles are cleared.
		if(!TextUtils.isEmpty(item.getDescription())) {
			holder.titleBackText.setText(item.getDescription());
			holder.titleText.setText(item.getDescription());
		} else if(!TextUtils.isEmpty(item.getSupcUsed()) && !item.getSupcUsed().equalsIgnoreCase("NON-SUPC")) {
			holder.titleText.setText("");
			holder.titleBackText.setText("");
		} else {
			holder.titleText.setText(item.getPromoCode());
			holder.titleBackText.setText(item.getPromoCode());
		}
		holder.cardImageBack.setImageResource(R.drawable.save);
		if(TextUtils.isEmpty(item.getDisclaimer())) {
			holder.termsText.setText(WalletDefaults.getDefaultDisclaimer());
		} else {
			holder.termsText.setText(item.getDisclaimer());
		}

		// Lets the terms text scroll inside its bounds; the holder's touch listener keeps
		// pull-to-refresh from taking the gesture.
		holder.termsText.setMovementMethod(new ScrollingMovementMethod());
		bindStatus(holder, item);
		bindExpiration(holder,item);
		bindUsageRemaining(holder,item);
		bindBarcodeAndPromo(holder,item);
		bindPromoCode(holder,item);
		bindOfferTypeText(holder, resources,item);
		applyDimming(holder,item);
		bindShareButtons(item, (holder.cardFront.getVisibility()==View.VISIBLE), holder);


		// Both listeners capture the position passed to this bind, so either button shares the
		// item bound here.
		holder.shareButton.setClickable(true);
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
										   @Override
										   public void onClick(View v) {
											   shareItem(position);
										   }
									   }
		);

		holder.sharePromoButton.setClickable(true);
		holder.sharePromoButton.setOnClickListener(new View.OnClickListener() {
											 @Override
											 public void onClick(View v) {
												 shareItem(position);
											 }
										 }
		);
	}


	/**
	 * Picks the title and date by status. PENDING or FUTURE show the starts title with the start
	 * date; AVAILABLE shows the expires title with the end date; EXPIRED shows the expired title
	 * with the end date. REDEEMED shows only the redeemed title, and other statuses blank the
	 * title.
	 */
	@SuppressWarnings("deprecation")
	private void bindExpiration(CardViewHolder holder, WalletItem item) {
		if (holder == null) {
			return;
		}

		String status = item.getStatus();
		// Missing status: log it and leave the views unchanged
		if(TextUtils.isEmpty(status)) {
			AppLogger.logError(TAG, "Error setting Expiration date. " +
					"Status Missing");
			return;
		}

		// expiration stays empty unless a branch sets it, so REDEEMED and unknown statuses clear
		// the date text.
		String title, expiration = "";
		if (status.equalsIgnoreCase("PENDING") || status.equalsIgnoreCase("FUTURE")) {
			title = activity.getResources().getString(R.string.expires_date_title_starts);
			expiration = item.getUiStartDate();
		} else if (status.equalsIgnoreCase("AVAILABLE")) {
			title = activity.getResources().getString(R.string.expires_date_title_expires);
			expiration = item.getUiEndDate();
		} else if (status.equalsIgnoreCase("EXPIRED")) {
			title = activity.getResources().getString(R.string.expires_date_title_expired);
			expiration = item.getUiEndDate();
		} else if (status.equalsIgnoreCase("REDEEMED")) {
			title = activity.getResources().getString(R.string.expires_date_value_redeemed);
		} else {
			title = "";
		}

		holder.expirationTitleText.setText(title);
		holder.expirationText.setText(expiration);
	}

	/**
	 * Shows the item's display status in a color chosen by status, and in black for unknown
	 * statuses. A missing status hides both the status text and the circle.
	 */
	@SuppressWarnings("deprecation")
	private void bindStatus(CardViewHolder holder, WalletItem item) {
		if (holder == null) {
			return;
		}

		String status = item.getStatus();
		if(TextUtils.isEmpty(status)) {
			AppLogger.logError(TAG, "Error setting UI Status " +
					"Status Missing");
			holder.stateText.setVisibility(View.GONE);
			holder.stateCircle.setVisibility(View.GONE);
			return;
		}

		int color = Color.parseColor("#000000");
		if (status.equalsIgnoreCase("PENDING")) {
			color = Color.parseColor("#b35a00"); // Orange
		}
		else if (status.equalsIgnoreCase("AVAILABLE")) {
			color = Color.parseColor("#128500");// Green
		} else if (status.equalsIgnoreCase("EXPIRED")) {
			color = Color.parseColor("#dd0000");// Red
		} else if (status.equalsIgnoreCase("REDEEMED")) {
			color = Color.parseColor("#458DDA");// Blue
		}

		holder.stateText.setText(item.getUiStatus());
		holder.stateText.setVisibility(View.VISIBLE);
		holder.stateCircle.setVisibility(View.VISIBLE);

		holder.stateText.setTextColor(color);
		// The cast requires the state circle's background to be a GradientDrawable; setColor
		// changes that drawable in place.
		GradientDrawable shape = (GradientDrawable)holder.stateCircle.getBackground();
		shape.setColor(color);
	}

	/**
	 * Shows the promo code unless it is empty or the sub type is Store. Online SUPC offers show
	 * the code in the present-barcode text; every other case shows it in the promo value text.
	 * Store-only or codeless items hide the promo title and both code views.
	 */
	private void bindPromoCode(CardViewHolder holder, WalletItem item) {
		if (holder == null) {
			return;
		}

		String promoCode = item.getPromoCode();
		String subTypeCode = item.getSubTypeCode();
		String supcUsed = item.getSupcUsed();

		if (!TextUtils.isEmpty(promoCode) && !storeLabel.equalsIgnoreCase(subTypeCode)) {
			holder.promoTitleText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(subTypeCode) && subTypeCode.equalsIgnoreCase(onlineLabel)
					&& !TextUtils.isEmpty(supcUsed) && !supcUsed.equalsIgnoreCase("NON-SUPC")) {
				holder.presentBarcodeText.setVisibility(View.VISIBLE);
				holder.presentBarcodeText.setText(promoCode);
				holder.promoValueText.setVisibility(View.GONE);
				return;
			}
			holder.promoValueText.setVisibility(View.VISIBLE);
			holder.promoValueText.setText(promoCode);
			holder.presentBarcodeText.setVisibility(View.GONE);
			return;
		}

		holder.promoTitleText.setVisibility(View.GONE);
		holder.presentBarcodeText.setVisibility(View.GONE);
		holder.promoValueText.setVisibility(View.GONE);
	}

	/**
	 * Online SUPC offers get no barcode: the barcode views are hidden and the promo code goes into
	 * the id text, now invisible. Otherwise a missing status returns without touching the barcode.
	 * Store-redeemable items encode the promo code instead of the item id. AVAILABLE and PENDING
	 * draw the barcode black and other statuses light gray, and the id and pin texts are made
	 * visible.
	 */
	private void bindBarcodeAndPromo(CardViewHolder holder, WalletItem item) {

		String status = item.getStatus();
		String supcUsed = item.getSupcUsed();
		String subTypeCode = item.getSubTypeCode();
		String barcodeNum = item.getId();

		if (holder == null) {
			return;
		}
		
		if(!TextUtils.isEmpty(supcUsed) &&!supcUsed.equalsIgnoreCase("NON-SUPC") && !TextUtils.isEmpty(subTypeCode) && subTypeCode.equalsIgnoreCase("Online")) {
			hideBarcodeViews(holder);
			holder.barcodeIdText.setText(item.getPromoCode());
			return;
		} else if (TextUtils.isEmpty(status)) {
			return;
		}

		if (isStoreRedeemable(supcUsed, subTypeCode)) {
			barcodeNum = item.getPromoCode();
		}

		if (status.equalsIgnoreCase("AVAILABLE") || status.equalsIgnoreCase("PENDING")) {
			loadBarcode(barcodeNum, holder.barcodeImage, Color.BLACK, holder.progressBar);
		} else {
			loadBarcode(barcodeNum, holder.barcodeImage, Color.LTGRAY, holder.progressBar);
		}
		holder.barcodeIdText.setVisibility(View.VISIBLE);
		holder.barcodeIdText.setText(barcodeNum);

		holder.pinText.setVisibility(View.VISIBLE);
		holder.pinText.setText(item.getPin());
	}

	private void hideBarcodeViews(CardViewHolder holder) {
		if (holder == null) {
			return;
		}

		holder.barcodeImage.setVisibility(View.GONE);
		holder.pinText.setVisibility(View.INVISIBLE);
		holder.barcodeIdText.setVisibility(View.INVISIBLE);
		holder.progressBar.setVisibility(View.GONE);
	}

	/**
	 * True for SUPC items whose sub type is Store or Online and Store, in any letter case;
	 * bindBarcodeAndPromo then uses the promo code as the barcode content.
	 */
	private boolean isStoreRedeemable(String supcUsed, String subTypeCode){
		return !TextUtils.isEmpty(supcUsed)
				&& !supcUsed.equalsIgnoreCase("NON-SUPC")
				&& !TextUtils.isEmpty(subTypeCode) && (subTypeCode.equalsIgnoreCase(storeLabel)
				|| subTypeCode.equalsIgnoreCase("Online and Store"));
	}

	private void loadBarcode(String barcodeNum, ImageView barcode, int color, ProgressBar progressBar) {
		imageLoader.displayWithColor(barcodeNum, barcode, progressBar, color);
	}

	/**
	 * Hides the offer text when the configuration flag is off, or when the sub type is empty or is
	 * not Online, Store, or Online and Store. Otherwise it builds "Offer valid ", an optional
	 * multi-use phrase, the channel wording and a closing period. For Store the text is "Offer
	 * valid ", the in text, "store", the only text, then ".".
	 */
	private void bindOfferTypeText(CardViewHolder holder, Resources resources, WalletItem item) {
		if (holder == null || holder.descText == null) {
			return;
		}

		boolean isOderConfigEnable = useOrderConfiguration();
		if(isOderConfigEnable) {
			String sub_typ_cd = item.getSubTypeCode();
			if(TextUtils.isEmpty(sub_typ_cd)){
					holder.descText.setVisibility(View.GONE);
				return;
			}

			holder.descText.setVisibility(View.VISIBLE);

			StringBuilder stringBuilder = new StringBuilder("Offer valid ");
			// For example, a usage limit of 3 with the Marketing type formats 3 into the marketing
			// template, followed by a space, before the channel words.
			if(item.getRedemptionLimit()!=null && item.getRedemptionLimit().getUsageLimit()>1 && item.getRedemptionLimit().getMupcType().equals("Marketing")) {
				stringBuilder.append(String.format(resources.getString(R.string.format_subtext_for_mupc_marketing), (int)item.getRedemptionLimit().getUsageLimit())).append(" ");
			}

			if(sub_typ_cd.equalsIgnoreCase(onlineLabel)) {
				// Online lowercases the sub type, giving "online" followed by the only text.
				stringBuilder.append(sub_typ_cd.toLowerCase()).append(" ").append(resources.getString(R.string.only_text));
			} else if(sub_typ_cd.equalsIgnoreCase(storeLabel)) {
				stringBuilder.append(resources.getString(R.string.in_text)).append(" ").append(sub_typ_cd.toLowerCase()).append(" ").append(resources.getString(R.string.only_text));
			} else if(sub_typ_cd.equalsIgnoreCase("Online and Store")) {
				stringBuilder.append(resources.getString(R.string.online_and_store));
			} else {
					holder.descText.setVisibility(View.GONE);
				return;
			}
			stringBuilder.append(".");
			holder.descText.setText(stringBuilder.toString());
		} else {
				holder.descText.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the description from the short-term or long-term template, passing the start date and
	 * then the end date. Null dates become empty strings through itemValidityDate. For cash cards
	 * this is where descText gets its text.
	 */
	private void bindValidityText(CardViewHolder holder, WalletItem item) {
		String template = item.isShortTermOffer() ?
				activity.getResources().getString(R.string.kc_short_term_offer_format) :
				activity.getResources().getString(R.string.kc_long_term_offer_format);

		String startDate = itemValidityDate(item.getUiStartDate());
		String endDate = itemValidityDate(item.getUiEndDate());

		holder.descText.setText(String.format(template, startDate, endDate));
	}
	
	/**
	 * Reads the wallet offer type flag from app configuration; returns false when the
	 * configuration utilities or their config are null.
	 */
	private boolean useOrderConfiguration(){
		boolean isOderConfigurationEnable = false;
		ConfigurationUtils configurationUtils = MelvivexPhoneApplication.getInstance().getAppUtils();
		if(configurationUtils!=null){
			ConfigurationVO.PayLoad.Config config = configurationUtils.getConfig();
			if(config!=null){
			isOderConfigurationEnable = config.isShowWalletOfferTypeFeatureEnabled();
			}
		}
		return isOderConfigurationEnable;
	}

	/**
	 * Queries every activity that accepts a plain-text ACTION_SEND. Each one whose activity class
	 * name contains the matched text is launched with a message holding the item id, aimed at that
	 * package and component. The same Intent object is reused, so each match overwrites the
	 * package and component before its launch. A toast is shown when nothing matches or nothing
	 * handles sends, and the share event is tracked in every case.
	 */
	private void shareItem(int position){

		boolean applicationFound = false;
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.name.contains("facebook")) {
					String id  = ((WalletItem) items.get(position)).getId();
					String url = "http://m.retailer.example/wifi/email.html?barcodenum="+id;
					share.putExtra(android.content.Intent.EXTRA_TEXT, "I just received this awesome offer from Example Store!\n" + url);
					share.setPackage(info.activityInfo.packageName.toLowerCase());
					targetedShareIntents.add(share);
					applicationFound = true;

					final ComponentName component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
					share.addCategory(Intent.CATEGORY_LAUNCHER);
					share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					share.setComponent(component);
					activity.startActivityForResult(share, 1);
				}
			}
			if (!applicationFound) {
				ToastHelper.forceShowToastAtActionBar(activity.getString(R.string.facebook_app_is_not_installed_message));
			}
		}else{
			ToastHelper.forceShowToastAtActionBar(activity.getString(R.string.facebook_app_is_not_installed_message));
		}

		AnalyticsTracker.getInstance().trackShare();
	}
	
	/**
	 * true dims the panels and texts to half opacity and the barcode, id and pin to 0.15. false
	 * returns all of them, including the barcode panel, to full opacity.
	 */
	private void setCardAlpha(CardViewHolder viewHolder, boolean isValidCard) {
		if (viewHolder == null) {
			return;
		}

		if (isValidCard) {
			viewHolder.promoPanel.setAlpha(0.5f);
			viewHolder.presentBarcodeText.setAlpha(0.5f);
			viewHolder.expirationTitleText.setAlpha(0.5f);
			viewHolder.expirationText.setAlpha(0.5f);
			viewHolder.usageRemainingGroup.setAlpha(0.5f);
			viewHolder.descText.setAlpha(0.5f);
			viewHolder.barcodeImage.setAlpha(0.15f);
			viewHolder.barcodeIdText.setAlpha(0.15f);
			viewHolder.pinText.setAlpha(0.15f);
		}
		else {
			viewHolder.barcodePanel.setAlpha(1f);
			viewHolder.promoPanel.setAlpha(1f);
			viewHolder.presentBarcodeText.setAlpha(1f);
			viewHolder.expirationTitleText.setAlpha(1f);
			viewHolder.expirationText.setAlpha(1f);
			viewHolder.usageRemainingGroup.setAlpha(1f);
			viewHolder.descText.setAlpha(1f);
			viewHolder.barcodeImage.setAlpha(1f);
			viewHolder.barcodeIdText.setAlpha(1f);
			viewHolder.pinText.setAlpha(1f);
		}
	}

    /**
     * Resets to full opacity first, because holders are rebound with other items, then dims
     * EXPIRED and REDEEMED items.
     */
    private void applyDimming(CardViewHolder holder, WalletItem item) {
		setCardAlpha(holder, false);
		if(item!=null && !TextUtils.isEmpty(item.getStatus()) && (item.getStatus().equalsIgnoreCase("EXPIRED") || item.getStatus().equalsIgnoreCase("REDEEMED"))) {
			setCardAlpha(holder, true);
		}
	}

	/**
	 * Turns null into an empty string, so String.format prints nothing rather than "null".
	 */
	private String itemValidityDate(String date) {
		return Strings.nullToEmpty(date);
	}

	/**
	 * Share buttons appear only for shareable items when assignShareButton is true. Online SUPC
	 * offers get the promo-code share button and all others the regular one; in every other case
	 * both are hidden.
	 */
	private void bindShareButtons(WalletItem item, boolean assignShareButton, CardViewHolder viewHolder) {
		if (item != null && item.getShareable() && assignShareButton) {
			String supcUsed = item.getSupcUsed();
			if(!TextUtils.isEmpty(item.getSubTypeCode()) && item.getSubTypeCode().equalsIgnoreCase(onlineLabel)
					&& !TextUtils.isEmpty(supcUsed) && !supcUsed.equalsIgnoreCase("NON-SUPC")) {
				viewHolder.shareButton.setVisibility(View.GONE);
				viewHolder.sharePromoButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.shareButton.setVisibility(View.VISIBLE);
				viewHolder.sharePromoButton.setVisibility(View.GONE);
			}
		} else {
			viewHolder.shareButton.setVisibility(View.GONE);
			viewHolder.sharePromoButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets status, then the expiration title and date, then the description. bindCashItem relies
	 * on the expiration title having been set here.
	 */
	private void bindCardDetails(CardViewHolder holder, WalletItem item) {
		bindStatus(holder, item);
		bindExpiration(holder,item);
		bindValidityText(holder, item);
	}

	/**
	 * The button is visible only for AVAILABLE or PENDING items, but its listener is set either
	 * way. The item goes into the intent as an extra, which compiles only if WalletItem is
	 * Serializable or Parcelable.
	 */
	private void bindReminderButton(CardViewHolder holder, final WalletItem item) {
		if(!TextUtils.isEmpty(item.getStatus()) && (item.getStatus().equalsIgnoreCase("AVAILABLE") || item.getStatus().equalsIgnoreCase("PENDING"))) {
			holder.setReminderButton.setVisibility(View.VISIBLE);
		} else {
			holder.setReminderButton.setVisibility(View.GONE);
		}
		holder.setReminderButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				AnalyticsTracker.getInstance().trackSetReminder();
				Intent intent = new Intent(activity, ReminderActivity .class);
				intent.putExtra("WalletCollection", item);
				activity.startActivity(intent);
			} 
		});
	}

	/**
	 * Promo cards show neither the reminder button nor the cash image.
	 */
	private void hideReminderViews(CardViewHolder holder) {
		if (holder == null) {
			return;
		}

		holder.setReminderButton.setVisibility(View.GONE);
		holder.cashImage.setVisibility(View.GONE);
	}

	private void bindDisclaimer(CardViewHolder holder, WalletItem item) {
		if(TextUtils.isEmpty(item.getDisclaimer())) {
			holder.termsText.setText(WalletDefaults.getDefaultDisclaimer());

		} else {
			holder.termsText.setText(item.getDisclaimer());
		}
		holder.termsText.setMovementMethod(new ScrollingMovementMethod());
	}

	/**
	 * Binds a gift card or a kmrc item. The value is formatted to two decimals and inserted into
	 * the gift card title format, so a value of 25 fills the template with "25.00". kmrc items,
	 * matched in any letter case, get their own subtitle and images.
	 */
	private void bindGiftCard(int position, CardViewHolder holder) {
		WalletItem item = (WalletItem)items.get(position);
		final Resources resources = activity.getResources();

		final DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String formatStringGC = decimalFormat.format(Float.valueOf(((WalletItem)items.get(position)).getValue()));
		Object[] gcTitleObjects = {formatStringGC};
		String giftCardTitle = String.format(activity.getResources().getString(R.string.gift_card_title_format), gcTitleObjects);
		holder.titleText.setText(giftCardTitle);
		holder.titleBackText.setText(giftCardTitle);
		holder.subTitleText.setVisibility(View.VISIBLE);
		if(item.getTypeOfWalletItem().equalsIgnoreCase("kmrc")) {
			holder.subTitleText.setText(activity.getResources().getString(R.string.merchandise_credit_sub_title));
			holder.cashImage.setImageResource(R.drawable.merchandise_credit);
			holder.cardImageBack.setImageResource(R.drawable.merchandise_credit);
		} else {
			holder.subTitleText.setText(activity.getResources().getString(R.string.gift_card_sub_title));
			holder.cashImage.setImageResource(R.drawable.giftcard_logo);
			holder.cardImageBack.setImageResource(R.drawable.giftcard_logo);
		}
		// Gift cards show no status, expiration, usage or promo panel. The reminder button is
		// hidden, although it still receives a listener.
		holder.stateCircle.setVisibility(View.GONE);
		holder.stateText.setVisibility(View.GONE);
		Calendar endDateTemp = Calendar.getInstance(centralTimeZone); 
		endDateTemp.setTimeInMillis(Long.valueOf(item.getEffectiveEndDate()));	
		// Moves the end date to 23:59 of the same day
		endDateTemp.set(endDateTemp.get(Calendar.YEAR),endDateTemp.get(Calendar.MONTH),endDateTemp.get(Calendar.DAY_OF_MONTH),23,59);		
		holder.cashImage.setVisibility(View.VISIBLE);
		holder.promoPanel.setVisibility(View.GONE);
		holder.expirationTitleText.setVisibility(View.GONE);
		holder.expirationText.setVisibility(View.GONE);
		holder.usageRemainingGroup.setVisibility(View.GONE);
		holder.setReminderButton.setVisibility(View.GONE);
		holder.setReminderButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				AnalyticsTracker.getInstance().trackSetReminder();
				Intent intent = new Intent(activity, ReminderActivity .class);
				intent.putExtra("WalletCollection", item);
				activity.startActivity(intent);
			} 
		});
		if(TextUtils.isEmpty(item.getDisclaimer())) {
			holder.termsText.setText(WalletDefaults.getDefaultDisclaimer());
		} else {
			holder.termsText.setText(item.getDisclaimer());
		}
		holder.promoValueText.setVisibility(View.INVISIBLE);
		holder.presentBarcodeText.setVisibility(View.GONE);
		// The description shows the gift card number.
		holder.descText.setText(item.getGiftCardNum());
		holder.termsText.setMovementMethod(new ScrollingMovementMethod());
		RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) holder.barcodePanel.getLayoutParams();
		rel_btn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rel_btn.topMargin = 100;
		holder.barcodePanel.setLayoutParams(rel_btn);
		holder.titleText.setTextColor(resources.getColor(R.color.wallet_giftcard_title_color));

		// Starts on the front face and draws the id barcode in black regardless of status.
		holder.cardFront.setVisibility(View.VISIBLE);
		holder.cardBack.setVisibility(View.GONE);
		holder.barcodeIdText.setText(item.getId());
		holder.pinText.setText(item.getPin());
		loadBarcode(item.getId(), holder.barcodeImage, Color.BLACK, holder.progressBar);
	}
}
